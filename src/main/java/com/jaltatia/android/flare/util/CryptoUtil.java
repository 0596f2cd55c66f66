package com.jaltatia.android.flare.util;

import android.content.Context;
import android.util.Base64;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.credentials.CredentialsStoreException;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Static helpers for keys, keystores, certificates, digests and Base64; the class is never
 * instantiated.
 */
public final class CryptoUtil {
    private static final int AES_KEY_LENGTH = 256;
    private static final String CHARACTER_ENCODING = "UTF-8";
    private static final String SHA_256 = "SHA-256";

    private static final Logger LOG = LoggerFactory.getLogger(CryptoUtil.class);
    private static final Pattern ESCAPED_COMMA = Pattern.compile("\\,", Pattern.LITERAL);

    private CryptoUtil() {
        // Nothing
    }

    /**
     * Generates a new AES256 key.
     */
    public static SecretKey generateAesKey() throws NoSuchAlgorithmException {
        SecureRandom secureRandom = new SecureRandom();
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(AES_KEY_LENGTH, secureRandom);
        return keyGenerator.generateKey();
    }

    /**
     * Read a certificate from an {@link InputStream}.
     */
    public static X509Certificate readX509CertificateFromStream(InputStream stream) throws CertificateException {
        BufferedInputStream bufferedStream = new BufferedInputStream(stream);
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Certificate certificate = certificateFactory.generateCertificate(bufferedStream);
        return (X509Certificate) certificate;
    }

    /**
     * Create an empty keystore and load the provided certificates.
     */
    public static KeyStore createKeyStoreForCertificates(Certificate[] certificates) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        KeyStore trustedKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null makes an empty, initialized keystore; setCertificateEntry throws if
        // the store is not initialized.
        trustedKeyStore.load(null, null);

        for (int i = 0; i < certificates.length; i++) {
            // Aliases are array indexes ("0", "1", ...), so each call makes a keystore whose
            // aliases match the array order.
            trustedKeyStore.setCertificateEntry(String.valueOf(i), certificates[i]);
        }

        return trustedKeyStore;
    }

    /**
     * Parse the DN of a certificate and return the Common Name (CN), or an empty string if there is none.
     */
    public static String getCertificateCommonName(X509Certificate x509Certificate) {
        final Map<String, String> principal = parseDistinguishedName(x509Certificate.getSubjectX500Principal().getName());
        // Returns "" when the subject has no CN.
        return (principal.containsKey("CN")) ? principal.get("CN") : "";
    }

    /**
     * Parse a Distinguished Name into a Map of key values.
     */
    public static Map<String, String> parseDistinguishedName(String distinguishedName) {
        final Map<String, String> retMap = new HashMap<>();
        char del = '=';

        int firstKey = 0;
        int it = distinguishedName.indexOf(del, firstKey);

        while (it != -1) {
            String key = distinguishedName.substring(firstKey, it).trim();
            firstKey = it + 1;
            it = distinguishedName.indexOf(del, firstKey);

            String val;

            // If this is last pair of key and value
            if (it == -1) {
                val = distinguishedName.substring(firstKey).trim();
            } else {
                // Text between this '=' and the next one holds this value and the next key
                String sub_string = distinguishedName.substring(firstKey, it);

                // After this key it have to have ',' or '+' sign
                int ind = Math.max(sub_string.lastIndexOf(','), sub_string.lastIndexOf('+'));

                // The value ends at the last comma or plus before the next key
                val = sub_string.substring(0, ind).trim();

                // Next key will be at new index
                firstKey += ind + 1;
            }

            // Only escaped commas are unescaped; other DN escapes are left as they are.
            val = unescapeCommas(val);
            retMap.put(key, val);
        }
        return retMap;
    }

    private static String unescapeCommas(CharSequence input) {
        return ESCAPED_COMMA.matcher(input).replaceAll(",");
    }

    /**
     * Checks whether a KeyStore file exists
     */
    public static boolean doesKeyStoreFileExist(final Context context, final String fileName) {
        FileInputStream fis = null;
        try {
            // Opening the file succeeds only if it exists, and the stream is closed at once.
            fis = context.openFileInput(fileName);
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LOG.warn("IOException closing file", e);
                }
            }
        }
    }

    /**
     * Derives the keystore password from part of the device serial number.
     */
    private static char[] getKeyStoreSerialNumber() {
        int start = 9;
        int end = 30;
        char[] deviceSerialNumber = FlareApplication.getDeviceSerialNumber();
        char[] partialSerialNumber = Arrays.copyOfRange(deviceSerialNumber, start, end);
        char[] currentSerialNumber = new char[(end - start) / 2 + 1];

        int count = 0;
        for (int i = 0; i < partialSerialNumber.length; i++) {
            if (i % 2 == 0) {
                currentSerialNumber[count++] = partialSerialNumber[i];
            }
        }

        return currentSerialNumber;
    }

    /**
     * Loads a key from a keystore file in internal app storage.
     *
     * @param alias Alias that the key is stored under
     * @param fileName Name of the keystore file
     * @return the stored key, or null if the key doesn't exist
     */
    public static SecretKey getKeyFromKeystore(final Context context, final String alias, final String fileName) throws CredentialsStoreException {
        KeyStore keystore = loadKeyStoreFromFile(context, fileName);
        // Null if no entry has this alias; ClassCastException if the entry is not a secret key.
        return (SecretKey) getKeyFromKeystore(keystore, alias);
    }

    private static Key getKeyFromKeystore(KeyStore keystore, String alias) throws CredentialsStoreException {
        try {
            return keystore.getKey(alias, getKeyStoreSerialNumber());
        } catch (UnrecoverableKeyException e) {
            throw new CredentialsStoreException(e);
        } catch (KeyStoreException e) {
            throw new CredentialsStoreException(e);
        } catch (NoSuchAlgorithmException e) {
            LOG.error("Error retrieving key from keystore", e);
            // An algorithm missing from the platform is treated as impossible rather than
            // recoverable.
            throw new AssertionError(e);
        }
    }

    /**
     * Stores a key in a new keystore file in internal app storage.
     *
     * @param key Key to be stored
     * @param alias Alias to store the key under
     * @param fileName Name to use for the keystore file
     */
    public static void saveKeyInNewKeyStoreFile(final Context context, final SecretKey key, final String alias, final String fileName) throws CredentialsStoreException {
        try {
            KeyStore keyStore = createEmptyKeyStore();
            // The same serial-derived password protects both the entry and the file.
            keyStore.setEntry(alias, new KeyStore.SecretKeyEntry(key), new KeyStore.PasswordProtection(getKeyStoreSerialNumber()));
            saveKeyStoreToFile(context, keyStore, fileName);
        } catch (KeyStoreException e) {
            LOG.error("Error storing generated key in keystore", e);
            throw new AssertionError(e);
        }
    }

    /**
     * Saves a keystore to file.
     *
     * @param keyStore  The keystore to save
     */
    private static void saveKeyStoreToFile(final Context context, final KeyStore keyStore, final String name) throws CredentialsStoreException {
        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE limits the file to this app and truncates it if it exists.
            outputStream = context.openFileOutput(name, Context.MODE_PRIVATE);
            keyStore.store(outputStream, getKeyStoreSerialNumber());
        } catch (KeyStoreException e) {
            LOG.error("Error saving keystore to file", e);
            throw new AssertionError(e);
        } catch (NoSuchAlgorithmException e) {
            LOG.error("Error encrypting keystore file", e);
            throw new AssertionError(e);
        } catch (CertificateException e) {
            throw new CredentialsStoreException(e);
        } catch (IOException e) {
            throw new CredentialsStoreException(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LOG.warn("IOException closing file", e);
                }
            }
        }
    }

    /**
     * Loads a keystore from a file in internal app storage.
     *
     * @param fileName Name of the keystore file
     * @return the loaded keystore
     */
    public static KeyStore loadKeyStoreFromFile(final Context context, final String fileName) throws CredentialsStoreException {
        return loadKeyStoreFromFile(context, fileName, getKeyStoreSerialNumber());
    }

    /**
     * Loads a keystore from a file in internal app storage.
     *
     * @param fileName  Name of the keystore file
     * @param password  to use to decrypt the keystore
     * @return the loaded keystore
     */
    public static KeyStore loadKeyStoreFromFile(final Context context, final String fileName, final char[] password) throws CredentialsStoreException {
        FileInputStream inputStream = null;
        try {
            inputStream = context.openFileInput(fileName);
            KeyStore keyStore = createEmptyKeyStore();
            // A wrong password or a corrupt file shows up as an IOException and becomes a
            // CredentialsStoreException.
            keyStore.load(inputStream, password);
            return keyStore;
        } catch (FileNotFoundException e) {
            // A missing file fails with an AssertionError, not a checked exception;
            // doesKeyStoreFileExist can be used to check first.
            LOG.error("Keystore file does not exist", e);
            throw new AssertionError(e);
        } catch (NoSuchAlgorithmException e) {
            LOG.error("Error decrypting keystore file", e);
            throw new AssertionError(e);
        } catch (CertificateException e) {
            throw new CredentialsStoreException(e);
        } catch (IOException e) {
            throw new CredentialsStoreException(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LOG.warn("IOException closing file", e);
                }
            }
        }
    }

    /**
     * Loads a keystore from in-memory PKCS#12 data.
     *
     * @param pkcs12Data   raw PKCS#12 data
     * @param password     password that protects the data
     * @return the loaded keystore
     * @throws Pkcs12ImportException if data or password are invalid
     */
    public static KeyStore loadKeyStoreFromPkcs12Data(final byte[] pkcs12Data, final char[] password) throws Pkcs12ImportException {
        KeyStore pkcs12KeyStore = createPkcs12KeyStore();
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(pkcs12Data);
            pkcs12KeyStore.load(inputStream, password);
            return pkcs12KeyStore;
        } catch (IOException | NoSuchAlgorithmException | CertificateException | ClassCastException e) {
            LOG.warn("Crypto error reading from PKCS#12 data: {}", e.getMessage());
            throw new Pkcs12ImportException(e);
        }
    }

    /**
     * Creates an empty keystore, initialized without any data.
     */
    private static KeyStore createEmptyKeyStore() throws CredentialsStoreException {
        try {
            KeyStore keyStore = KeyStore.getInstance(determineKeyStoreType());
            // Null input initializes an empty store so entries can be added.
            keyStore.load(null, null);
            return keyStore;
        } catch (KeyStoreException e) {
            LOG.error("Error creating keystore", e);
            throw new AssertionError(e);
        } catch (NoSuchAlgorithmException e) {
            LOG.error("Error creating keystore", e);
            throw new AssertionError(e);
        } catch (CertificateException e) {
            LOG.error("Error creating keystore", e);
            throw new AssertionError(e);
        } catch (IOException e) {
            throw new CredentialsStoreException(e);
        }
    }

    /**
     * Creates an empty PKCS#12 keystore.
     * The created keystore will be uninitialized, and will need to be loaded using
     * {@link KeyStore#load(java.io.InputStream, char[])} before use.
     */
    private static KeyStore createPkcs12KeyStore() {
        try {
            return KeyStore.getInstance("pkcs12");
        } catch (KeyStoreException e) {
            LOG.error("Error creating PKCS#12 keystore", e);
            throw new AssertionError(e);
        }
    }

    /**
     * Determines the type of keystore to be used.
     * JCEKS is used instead when the default type is JKS or PKCS12.
     */
    private static String determineKeyStoreType() {
        String defaultType = KeyStore.getDefaultType();
        if ("JKS".equalsIgnoreCase(defaultType) || "PKCS12".equalsIgnoreCase(defaultType)) {
            return "JCEKS";
        } else {
            return defaultType;
        }
    }


    // ------------------------------------------------------------------------------------
    // Below are essentially just utility wrappers around APIs from android.util.Base64 and
    // other crypto-related APIs.
    // ------------------------------------------------------------------------------------

    /**
     *  Base64Encode a byte array
     */
    public static String base64Encode(byte[] bytes) {
        // trim removes the trailing newline that DEFAULT adds; lines inside longer output stay
        // wrapped every 76 characters.
        return Base64.encodeToString(bytes,Base64.DEFAULT).trim();
    }

    /**
     * Base64 Decode a String
     */
    public static byte[] base64Decode(String encoded) {
        return Base64.decode(encoded,Base64.DEFAULT);
    }

    /**
     * Encode a String using UTF-8.
     */
    public static byte[] encodeUTF8(String data) {
        byte[] result;
        try {
            result = data.getBytes(CHARACTER_ENCODING);
        } catch (UnsupportedEncodingException e) {
            LOG.error("Error encrypting data", e);
            throw new AssertionError(e);
        }
        return result;
    }

    /**
     * Decode a byte array using UTF-8
     */
    public static String decodeUTF8(byte[] data) {
        String result;
        try {
            result = new String(data, CHARACTER_ENCODING);
        } catch (UnsupportedEncodingException e) {
            LOG.error("Error decrypting data", e);
            throw new AssertionError(e);
        }
        return result;
    }

    /**
     * Compute a base64-encoded SHA-256 digest string from un-encoded string input.
     */
    public static String base64EncodedSha256Digest(String in) {
        return base64EncodedSha256Digest(sha256Digest(in));
    }

    /**
     * Compute a base64-encoded SHA-256 digest string from an already-encoded crypto byte array input.
     */
    public static String base64EncodedSha256Digest(byte[] in) {
        // The input is encoded as it is, not hashed. NO_WRAP and NO_PADDING give one line with no
        // '=', e.g. 32 bytes give 43 characters.
        return Base64.encodeToString(in, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Calculate a SHA-256 digest for a given string.
     */
    public static byte[] sha256Digest(String data) {
        return sha256Digest(encodeUTF8(data));
    }

    /**
     * Calculate a SHA-256 digest for a given byte array.
     */
    public static byte[] sha256Digest(byte[] data) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(SHA_256);
        } catch (NoSuchAlgorithmException e) {
            LOG.error("Unable to get SHA-256 message digest: {}", e.getMessage());
            throw new AssertionError(e);
        }
        return digest.digest(data);
    }

    /**
     * Returns default X.509 Certificate Factory.
     */
    public static CertificateFactory getX509CertificateFactory() {
        try {
            return CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            LOG.error("Failed to instantiate X.509 certificate factory", e);
            throw new AssertionError(e);
        }
    }

    public static class Pkcs12ImportException extends Exception {

        private static final long serialVersionUID = 966835089947623398L;

        public Pkcs12ImportException(final String msg) {
            super(msg);
        }

        public Pkcs12ImportException(final Throwable cause) {
            super(cause);
        }

    }

}
