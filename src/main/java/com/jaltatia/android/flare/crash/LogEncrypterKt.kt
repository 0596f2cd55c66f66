@file:JvmName("LogEncrypterKt")

package com.jaltatia.android.flare.crash

import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * This function encrypts a given file by creating an input stream from file which is to be encrypted and
 * passing it to encrypt() function. The encrypted stream is written to an output file at the same path.
 * In case any exception occurs while encrypting/creating the output file then the file is deleted.
 * @param destZipFile : should be absolute path of the zipped file.
 * @param passphrase : passphrase to be used for encryption.
 */
fun encryptFile(destZipFile: String, passphrase: String) {
    try {
        val zipFile = File(destZipFile)
        val encryptedStream = encrypt(passphrase, FileInputStream(zipFile))
        zipFile.delete()
        convertInputStreamToFile(encryptedStream, destZipFile)
    } catch (fileNotFoundException: FileNotFoundException) {
        log.warn("error generated because file was not found{}", fileNotFoundException.message)
        deleteFile(destZipFile)
    } catch (generalSecurityException: GeneralSecurityException) {
        log.warn("General security error {}", generalSecurityException.message)
        deleteFile(destZipFile)
    } catch (ioException: IOException) {
        log.warn("Read/write error {}", ioException.message)
        deleteFile(destZipFile)
    }

}

fun deleteFile(destZipFile: String) {
    val decryptedFile = File(destZipFile)
    decryptedFile.delete()
}

/**
 * This function is used to create the file in location provided using the filePath.
 * @param inputStream : this is the input stream which is to be written in the file.
 * @param encryptFile : the path of the output file.
 */
private fun convertInputStreamToFile(inputStream: InputStream, encryptFile: String) {
    val file = File(encryptFile)
    FileOutputStream(file).use { output ->
        val buffer = ByteArray(1024)
        var bytesRead = inputStream.read(buffer)
        while (bytesRead != -1) {
            output.write(buffer, 0, bytesRead)
            bytesRead = inputStream.read(buffer)
        }
    }
}

/**
 * This function encrypts the data stream. It generates a random salt and creates the cipher from a key derived
 * from the passphrase and the salt. The returned ComboInputStream starts with a "Salted__" header followed by
 * the salt, then the encrypted data.
 * @param data : is input stream of data which is to be encrypted
 * @param pwd :  is the passphrase to be used for encryption.
 */
private fun encrypt(pwd: String, data: InputStream): InputStream {
    val salt = ByteArray(8)
    val number: SecureRandom = SecureRandom.getInstance(ENCRYPTION_ALGORITHM)
    number.nextBytes(salt)
    val cipher = generateEncryptionCipher(getSha256Key(pwd, salt))
    val output = CipherInputStream(data, cipher)
    val encryption = ByteArray(16)
    val saltedByteArray = "Salted__".toByteArray()
    System.arraycopy(saltedByteArray, 0, encryption, 0, saltedByteArray.size)
    System.arraycopy(salt, 0, encryption, saltedByteArray.size, salt.size)
    val headerStream = ByteArrayInputStream(encryption)
    return ComboInputStream(headerStream, output)
}

/**
 * Generating the key from pwd and salt using SHA-256 algorithm and return the secret key value.
 * @param  password : is the passphrase to be used for encryption.
 * @param  salt : salt is used for increasing the security of encryption.
 */
private fun getSha256Key(password: String, salt: ByteArray?): DerivedKey {
    val md = MessageDigest.getInstance(SECURITY_HASH)
    val data = password.toByteArray()
    md.reset()
    val key = ByteArray(keySize / 8 + ivSize / 8)
    var index = 0
    while (index < key.size) {
        md.update(data)
        salt?.let {
            md.update(it, 0, 8)
        }
        var keyBlock = md.digest()
        if (keyBlock.size > key.size - index) {
            val byteArray = ByteArray(key.size - index)
            System.arraycopy(keyBlock, 0, byteArray, 0, key.size - index)
            keyBlock = byteArray
        }
        System.arraycopy(keyBlock, 0, key, index, keyBlock.size)
        index += keyBlock.size
        if (index < key.size) {
            md.reset()
            md.update(keyBlock)
        }
    }
    val keyGen = ByteArray(keySize / 8)
    val ivGen = ByteArray(ivSize / 8)
    System.arraycopy(key, 0, keyGen, 0, keyGen.size)
    System.arraycopy(key, keyGen.size, ivGen, 0, ivGen.size)
    return DerivedKey(keyGen, ivGen)
}

private fun generateEncryptionCipher(dk: DerivedKey): Cipher {
    val cipherKey = SecretKeySpec(dk.key, "AES")
    val cipher = Cipher.getInstance("AES/CTR/NoPadding")
    val encryptedKey = IvParameterSpec(dk.iv)
    cipher.init(Cipher.ENCRYPT_MODE, cipherKey, encryptedKey)
    return cipher
}

private val log: Logger = LoggerFactory.getLogger(SendLogsActivity::class.java)

private const val ENCRYPTION_ALGORITHM = "SHA1PRNG"

private const val SECURITY_HASH = "SHA-256"

private const val keySize = 256

private const val ivSize = 128
