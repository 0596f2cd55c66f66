package com.jaltatia.android.flare.util;

/**
 * Encrypts strings into Base64 text and back; decrypt must accept what encrypt produced.
 */
public interface DataLocker {

     /**
      * Encrypt input string and return as base64
      *
      * @param inPlainText the plain text to encrypt
      * @return a string containing the base64-encoded encrypted data
      * @throws DataLockerException if an error occurs during encryption
      */
     String encryptAsBase64String(String inPlainText) throws DataLockerException;

     /**
      * Decrypt input base64encoded data and decrypt contents
      *
      * @param inDataAsBase64String the base64-encoded encrypted data to be decrypted
      * @return the decrypted string
      * @throws DataLockerException if an error occurs during decryption
      */
     String decryptFromBase64String(String inDataAsBase64String) throws DataLockerException;

}
