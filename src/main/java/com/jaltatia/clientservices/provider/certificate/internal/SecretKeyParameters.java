/*
 * Builds AES cipher settings for one of three modes. Each instance fixes the algorithm as AES with
 * a 256-bit key, then sets block mode, padding, randomize flag and alias from the chosen type.
 * GetTransformation joins algorithm, mode and padding into a cipher transformation string.
 */
package com.jaltatia.clientservices.provider.certificate.internal;

import android.security.keystore.KeyProperties;

public class SecretKeyParameters {
    /**
     * Type identifier for use when selecting a supported algorithm and configuring it for use.
     */
    public enum Type {
        AES_ECB,
        AES_CBC,
        AES_GCM
    }

    private static final int AES_SECRET_KEY_LENGTH = 256;

    public final String Algorithm;

    public final int KeyLength;
    public String BlockMode;
    public String Padding;
    public boolean DoRandomize;

    public String Alias;

    /**
     * Builds a temporary instance only to read its fields; for example, AES_GCM yields
     * "AES/GCM/NoPadding".
     */
    public static String GetTransformation(Type parametersType) {
        SecretKeyParameters parameters = new SecretKeyParameters(parametersType);
        return parameters.Algorithm + "/" + parameters.BlockMode + "/" + parameters.Padding;
    }

    public SecretKeyParameters(Type parametersType) {
        this.Algorithm = KeyProperties.KEY_ALGORITHM_AES;
        this.KeyLength = AES_SECRET_KEY_LENGTH;

        // There is no default branch, but every Type value sets all four mutable fields. A null
        // type throws NullPointerException here.
        switch(parametersType) {
            case AES_ECB:
                this.BlockMode = KeyProperties.BLOCK_MODE_ECB;
                this.Padding = KeyProperties.ENCRYPTION_PADDING_PKCS7;
                this.DoRandomize = false;
                this.Alias = "JaltatiaClientServicesEncryptionKey";
                break;
            case AES_CBC:
                this.BlockMode = KeyProperties.BLOCK_MODE_CBC;
                this.Padding = KeyProperties.ENCRYPTION_PADDING_PKCS7;
                this.DoRandomize = false;
                this.Alias = "JaltatiaClientServicesEncryptionKeyCBC";
                break;
            // GCM takes no padding, unlike the ECB and CBC cases, which use PKCS7.
            case AES_GCM:
                this.BlockMode = KeyProperties.BLOCK_MODE_GCM;
                this.Padding = KeyProperties.ENCRYPTION_PADDING_NONE;
                this.DoRandomize = false;
                this.Alias = "JaltatiaClientServicesEncryptionKeyGCM";
                break;
        }
    }
}
