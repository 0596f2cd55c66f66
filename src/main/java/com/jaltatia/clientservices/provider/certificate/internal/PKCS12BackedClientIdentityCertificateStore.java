/*
 * Keeps one PKCS12 key store that holds a client identity private key and its certificate chain,
 * both in memory and as an encrypted file in the app's private files directory. mayLoad logs a
 * note about a legacy file, re-encrypts a file found under an older cipher's name into the current
 * name, then decrypts and loads the current file through the AESEncrypter. The save methods write
 * one entry under a fixed alias and rewrite the whole file through persistKeyStore, and the
 * getters read that entry back from memory. The in-memory store is swapped through setKeyStore
 * under a re-entrant lock, and null there means nothing is loaded.
 */
package com.jaltatia.clientservices.provider.certificate.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jaltatia.clientservices.client.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.DestroyFailedException;

/**
 * The {@link PKCS12BackedClientIdentityCertificateStore} class represents {@link KeyStore} based
 * storage for client identity certificates and associated private key.
 * <p>
 * 
 * The class represents a single wrapper around a PKCS12 key store which is used to store all of the
 * endpoint Identity certificates. The class relies on its encapsulated {@link AESEncrypter} instance to
 * apply encryption to disk persistence.
 * <p>
 * 
 * Any access to the internal PKCS12 key store is restricted to access through a re-entrant lock.
 * 
 */
public class PKCS12BackedClientIdentityCertificateStore
{
    /**
     * Fixed in the constructor from the encrypter's cipher type, so one instance always reads and
     * writes the same file name; the migration step moves older files to this name.
     */
    private final String mKeyStoreLocation;

    /**
     * Only the presence of this preference key is checked, never its value.
     */
    private static final String JALTATIA_ANDROID_KEYSTORE_USED = "JaltatiaAndroidKeystoreUsed";
    /**
     * The single alias for the identity entry: both save paths write it and both getters read it,
     * so each save replaces the previous key and chain.
     */
    private static final String JALTATIA_PRIVATE_KEY_ALIAS_MANUAL_CONFIG = 
                                    "com.jaltatia.clientservices.manual.universal";
    private static final String JALTATIA_PRIVATE_KEY_ALIAS_SCEP_CONFIG = 
                                    "com.jaltatia.clientservices.scep.universal";
    
    // Key store file name used when the Android key store is not in use
    private static final String JALTATIA_ENDPOINT_CERTIFICATE_KEY_STORE_BC = "JaltatiaIdentity";

    /**
     * Guards mPKCS12KeyStore for the save and getter methods; being re-entrant, a holder could
     * call setKeyStore without deadlocking.
     */
    private final Lock                _mKeyStoreLock        = new ReentrantLock();
    /**
     * Null means no store is loaded: the file was missing, it was deleted, or nothing has been
     * loaded or saved yet.
     */
    private KeyStore                  mPKCS12KeyStore       = null;
    /**
     * Serves both as the password given to load and store for the file and as the protection
     * password for the private key entry, so changing it makes existing files and entries
     * unreadable.
     */
    private final char[]              mKeyStoreSecret       = "JaltatiaClientServices@1234".toCharArray();

    private final AESEncrypter        mEncrypter;
    private Context mContext;

    /**
     * Default constructor for the {@link PKCS12BackedClientIdentityCertificateStore} class. The
     * encrypter is used to encrypt the certificate store on disk.
     * 
     * @param context The application context.
     * @param encrypter The encrypter used for the certificate store file.
     */
    public PKCS12BackedClientIdentityCertificateStore(final Context context,
            final AESEncrypter encrypter)
    {
        mContext = context;
        mEncrypter = encrypter;
        
        // Chosen once here, so a change to the cipher type takes effect only for instances built
        // afterwards.
        mKeyStoreLocation = getKeyStoreLocation(encrypter.cipherType);
    }


    /**
     * Method used to attempt to load the certificate store from disk for use in the current
     * session.
     * 
     * @throws CertificateStoreException
     */
    public synchronized void mayLoad() throws CertificateStoreException
    {
        // Once a store is in memory, a second call neither rereads nor migrates the file;
        // setEmptyKeyStore also leaves a non-null store, which makes this check return early.
        if (mPKCS12KeyStore != null) {
            Log.d("Identity certificate store is already created.");
            return;
        }
        
        // The conversion check and the cipher upgrade both run before the load, so the load below
        // reads a file already moved to mKeyStoreLocation by the upgrade.
        boolean keystoreConverted = mayConvertKeyStoreEncodingFromBouncyCastleToAndroidKeyStore();
        if (keystoreConverted) {
            Log.d("KeyStore has been converted");
        }
        
        boolean updated = mayUpgradeSecretKeyEncoding();
        if (updated) {
            Log.d("Secret key encoding has been changed");
        }

        KeyStore clientCertificateStore = createEmptyPKCS12KeyStore();
       
        InputStream bufferedInputStream = null; 
        InputStream inputStream = null;

        try
        {
            // openFileInput reads from the app's private files directory, the same place
            // findOldKeyStore probes through getFilesDir.
            inputStream = mContext.openFileInput(mKeyStoreLocation);
            bufferedInputStream = mEncrypter.getPlainTextInputStream(inputStream);

            // A file encrypted with a different key or cipher usually fails here as an
            // IOException, which is wrapped and thrown instead of treated as missing.
            clientCertificateStore.load(bufferedInputStream, mKeyStoreSecret);
        }
        catch (final FileNotFoundException e)
        {
            Log.d("Identity certificate store is either missing or not created.");
            // A missing file is not an error: the store ends up null, getPrivateKey then returns
            // null, and a later save creates a fresh store.
            clientCertificateStore     = null;
        }
        catch (final IOException e)
        {
            Log.d("Exception occurred while reading the keystore. ", e);
            throw new CertificateStoreException(e);
        }
        catch (final NoSuchAlgorithmException e)
        {
            Log.d("Exception occurred while loading the keystore.", e);
            throw new CertificateStoreException(e);
        }
        catch (CertificateException e) {
            Log.d("Exception occurred while loading the keystore. ", e);
            throw new CertificateStoreException(e);
        }
        finally
        {
            try
            {
                if (inputStream != null)
                    inputStream.close();
                 if (bufferedInputStream != null)
                     bufferedInputStream.close();
            }
            catch (final IOException e)
            {
                // Don't care if we can't close.
            }
        }

        if (null != clientCertificateStore)
        {
            Log.d("Setting up an identity keystore in use.");
        }
        // Runs on both outcomes, installing either the loaded store or null.
        setKeyStore(clientCertificateStore);
    }

    /**
     * Returns the file name for the given cipher type. Without the Android key store it is always
     * "JaltatiaIdentity"; with it, AES_ECB (or any other type) gives "JaltatiaIdentityAKS", AES_GCM
     * gives "JaltatiaIdentityAKSGCM" and AES_CBC gives "JaltatiaIdentityAKSCBC".
     */
    private String getKeyStoreLocation(SecretKeyParameters.Type type) {
        if (!AESEncrypter.USE_ANDROID_KEYSTORE) {
            return JALTATIA_ENDPOINT_CERTIFICATE_KEY_STORE_BC;
        }

        String location = JALTATIA_ENDPOINT_CERTIFICATE_KEY_STORE_BC + "AKS";
        
        switch (type) {
        case AES_GCM: location += "GCM"; break;
        case AES_CBC: location += "CBC"; break;
        default:
        }
        
        return location;
    }

    /**
     * Probes a single cipher type's file name and fills the one-element out arrays only on a hit,
     * leaving them as they were on a miss.
     */
    private boolean findOldKeyStore(SecretKeyParameters.Type type, SecretKeyParameters.Type[] newType, String[] newLocation) {
        String location = getKeyStoreLocation(type); 
        File f = new File(mContext.getFilesDir(), location);
        if (f.exists()) {
            newType[0] = type;
            newLocation[0] = location;
            return true;
        }
        return false;
    }

    /**
     * ECB is probed before GCM and CBC is never probed. If both ECB and GCM files exist, ECB wins;
     * for example, with GCM current, the ECB file is re-encrypted into the GCM name and replaces
     * the GCM file.
     */
    private boolean findOldKeyStore(SecretKeyParameters.Type[] newType, String[] newLocation) {
        if (findOldKeyStore(SecretKeyParameters.Type.AES_ECB, newType, newLocation)) {
            Log.d("Found ECB key store");
            return true;
        } else if (findOldKeyStore(SecretKeyParameters.Type.AES_GCM, newType, newLocation)) {
            Log.d("Found GCM key store");
            return true;
        } else {
            Log.d("Key store file is not found");
            return false;
        }
    }

    // Re-encrypts a key store file written with an older cipher type using the current one.
    private boolean mayUpgradeSecretKeyEncoding() {
        if (!AESEncrypter.USE_ANDROID_KEYSTORE) {
            return false;
        }

        // Seeded with the current type, so if nothing is found the comparison at 220 would see no
        // change; in practice the early return at 216 covers that case.
        SecretKeyParameters.Type[] oldType = {mEncrypter.cipherType};
        String[] oldLocation = {""};
        boolean res = false;

        if (!findOldKeyStore(oldType, oldLocation)) {
            return false;
        }

        // A hit on the current cipher's own file means no migration is needed; for example, with
        // GCM current and only the GCM file present, ECB misses, GCM hits, and the method returns
        // false.
        if (oldType[0] == mEncrypter.cipherType)  {
            Log.d("Key store is up to date");
            return false;
        }

        AESCryptoHelper oldEncryption = new HardwareBackedAESCryptoHelper(mContext, oldType[0]);
        AESCryptoHelper newEncryption = new HardwareBackedAESCryptoHelper(mContext, mEncrypter.cipherType);

        try {
            oldEncryption.initialize();
            newEncryption.initialize();
        }
        catch (NoSuchAlgorithmException|NoSuchPaddingException e) {
            // Setup failures become an unchecked AssertionError, which passes straight out of
            // mayLoad instead of becoming a CertificateStoreException.
            throw new AssertionError(e);
        }

        InputStream fisOld = null;
        OutputStream fosNew = null;

        InputStream cisOld = null;
        OutputStream cosNew = null;

        KeyStore newKeyStore = createEmptyPKCS12KeyStore();

        try
        {
            try
            {
                fisOld = mContext.openFileInput(oldLocation[0]);
                // The old file is decrypted with the old cipher type's helper, not with
                // mEncrypter, because it was written under that older type.
                cisOld = new CipherInputStream(fisOld, oldEncryption.getCipher(Cipher.DECRYPT_MODE));
                newKeyStore.load(cisOld, mKeyStoreSecret);

                res = true;
            }
            catch (FileNotFoundException e) {
                Log.e("Error while opening the old file", e);
            }
            catch (NoSuchAlgorithmException | CertificateException | IOException e) {
                Log.e("Error while trying to load KeyStore content", e);
            }

            // Writing happens only when the old content loaded, so a failed load leaves both files
            // untouched and returns false.
            if (res) {
                try {
                    // MODE_PRIVATE truncates any file already at the current location before the
                    // re-encrypted content is written.
                    fosNew = mContext.openFileOutput(mKeyStoreLocation, Context.MODE_PRIVATE);
                    cosNew = new CipherOutputStream(fosNew, newEncryption.getCipher(Cipher.ENCRYPT_MODE));
                    newKeyStore.store(cosNew, mKeyStoreSecret);
                    // Closing the cipher stream here finishes the cipher and flushes the last
                    // block before the old file is deleted; nulling it keeps the finally block
                    // from closing it again.
                    cosNew.close();
                    cosNew = null;

                    res = true;
                }
                catch (FileNotFoundException e) {
                    Log.e("Error while opening the new file", e);
                    res = false;
                }
                catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
                    Log.e("Error while trying to store KeyStore content", e);
                    res = false;
                }
            }

            if (res) {
                // The old file is removed only after both the load and the store succeeded, so on
                // any failure the old file stays and the next mayLoad tries the migration again.
                mContext.deleteFile(oldLocation[0]);
            }
        }
        finally
        {
            try
            {
                if (fisOld != null)
                    fisOld.close();
                if (cisOld != null)
                    cisOld.close();
                if (cosNew != null)
                    cosNew.close();
                if (fosNew != null)
                    fosNew.close();
            }
            catch (final IOException e)
            {
                Log.e("Error while closing the streams", e);
            }
        }

        return res;
    }

    /**
     * This never converts anything and always returns false. It only logs a warning when the old
     * "JaltatiaIdentity" file exists and the preference flag was never written.
     */
    private boolean mayConvertKeyStoreEncodingFromBouncyCastleToAndroidKeyStore()
    {
        if (!AESEncrypter.USE_ANDROID_KEYSTORE) {
            return false;
        }

        SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(mContext);
        
        File f = new File(mContext.getFilesDir(), JALTATIA_ENDPOINT_CERTIFICATE_KEY_STORE_BC);
        if (f.exists()) {
            if (!prefs.contains(JALTATIA_ANDROID_KEYSTORE_USED)) {
                Log.w("The certificates are stored in the Bouncy Castle keystore. CSDK considers it untrusted and won't use it.");
            }
        }

        return false;
    }

    /**
     * Method used to save the obtained x509 identity certificate into the certificate store.
     * 
     * @param chain An array of identity certificates to save
     * @param privKey the PrivateKey to save
     * @throws CertificateStoreException
     */
    public void saveCertificateChainAndKey(final X509Certificate[] chain, final PrivateKey privKey)
            throws CertificateStoreException
    {
        // Stays null if an exception is thrown, but then the method leaves by a throw, so
        // setKeyStore at the end only ever receives a real store.
        KeyStore clientCertificateStore = null;

        try
        {
            _mKeyStoreLock.lock();

            // Reuse the existing keystore if there is one, otherwise create a new one
            if (null == mPKCS12KeyStore)
            {
                Log.d("KeyStore is null, create new one...");
                clientCertificateStore = createEmptyPKCS12KeyStore();
            }
            else
            {
                Log.d("KeyStore is already exists with certificates, overwritting...");
                clientCertificateStore = mPKCS12KeyStore;
            }

            // setKeyEntry replaces any entry already under this alias, so only one identity is
            // held at a time.
            clientCertificateStore.setKeyEntry(JALTATIA_PRIVATE_KEY_ALIAS_MANUAL_CONFIG, privKey, mKeyStoreSecret, chain);
            
            persistKeyStore(clientCertificateStore);
        }
        catch (final KeyStoreException e)
        {
            Log.d("Failed to save the certificate to the keystore. ", e);
            throw new CertificateStoreException(e);
        }
        catch (final CertificateStoreException e)
        {
            Log.d("Failed to save the certificate to the keystore.", e);
            throw new CertificateStoreException(e);
        }
        catch (CertificateException e) {
            Log.d("Failed to save the certificate to the keystore.", e);
            throw new CertificateStoreException(e);
        }
        finally
        {
            _mKeyStoreLock.unlock();
        }

        // For a reused store this sets the same object again; for a new one it installs the store
        // that was just written to disk.
        setKeyStore(clientCertificateStore);
        Log.d("Successfully saved the identity certificates and associated key.");
    }

    /**
     * Method used to save or replace the identity certificate and associated private key contained
     * in the certificate store.
     * 
     * @param pemCertificateChain An array of Strings containing PEM encoded certificates
     * @param pemPrivateKey A char array which contains PEM encoded private key
     * @throws CertificateException
     * @throws CertificateStoreException
     */
    public void saveCertificateChainAndKey(final String[] pemCertificateChain, final char[] pemPrivateKey)
            throws CertificateException, CertificateStoreException
    {
        // The key is decoded before any certificate, so a bad key fails the call before the chain
        // is examined.
        final PrivateKey privKey = CertificateUtils.convertPKCS8StringToRSAPrivateKey(pemPrivateKey);
        if (null == privKey)
        {
            final String message = "Failed to decode private key.";
            Log.d(message);
            throw new CertificateException(message);
        }

        // The array keeps the order of the PEM strings, and one undecodable entry fails the whole
        // call, so a partial chain is never saved.
        final X509Certificate[] chain = new X509Certificate[pemCertificateChain.length];
        for (int i = 0; i < pemCertificateChain.length; i++)
        {
            final X509Certificate certificate = CertificateUtils.convertToX509Certificate(pemCertificateChain[i]);
            if (null == certificate)
            {
                final String message = "Failed to decode the certificate chain.";
                Log.d(message);
                throw new CertificateException(message);
            }
            chain[i] = certificate;
        }

        saveCertificateChainAndKey(chain, privKey);
    }

    /**
     * Deletes the certificate store from the disk.
     * 
     * @throws CertificateStoreException
     */
    public void deleteCertificateStore() throws CertificateStoreException
    {
        try
        {
            // Passing null to persistKeyStore deletes the file and clears the in-memory store.
            persistKeyStore(null);
        }
        catch (final CertificateStoreException e)
        {
            Log.d("Failed to delete client certificate store.", e);
            throw new CertificateStoreException(e);
        }
        catch (CertificateException e) {
            Log.d("Failed to delete client certificate store.", e);
            throw new CertificateStoreException(e);
        }
        finally {
            try {
                // Runs even if deleting the store failed. A DestroyFailedException thrown here
                // replaces any exception from the try block.
                mEncrypter.destroyKeys();
            }
            catch (DestroyFailedException e) {
                Log.d("Failed to delete identity certificate store.", e);
                throw new CertificateStoreException(e);
            }
        }

        Log.d("Client certificate store deleted successfully.");
    }

    /**
     * Returns null when no store is loaded, and also when the alias is missing, since
     * KeyStore.getKey returns null for an unknown alias.
     */
    public PrivateKey getPrivateKey() throws CertificateStoreException
    {
        PrivateKey pvtKey = null;
        try
        {
            _mKeyStoreLock.lock();

            if (null != mPKCS12KeyStore)
            {
                // For now we only support single certificate store for single account

                pvtKey = (PrivateKey) mPKCS12KeyStore.getKey(JALTATIA_PRIVATE_KEY_ALIAS_MANUAL_CONFIG, 
                                                                    mKeyStoreSecret);
            }
        }
        catch (final KeyStoreException e)
        {
            Log.e("Private key retrieval error. ", e);
            throw new CertificateStoreException(e);
        }
        catch (final UnrecoverableKeyException e)
        {
            Log.e("Private key retrieval error. ", e);
            throw new CertificateStoreException(e);
        }
        catch (final NoSuchAlgorithmException e)
        {
            Log.e("Private key retrieval error. ", e);
            throw new CertificateStoreException(e);
        }
        finally
        {
            _mKeyStoreLock.unlock();
        }

        return pvtKey;
    }

    /**
     * Every CertificateStoreException is logged and swallowed, so callers see null instead of an
     * exception when the key cannot be read.
     */
    public String getPEMEncodedPrivateKeyString()
    {
        String pemEncodedPrivKey = null;
        try
        {
            PrivateKey pvtKey = getPrivateKey();
            pemEncodedPrivKey = CertificateUtils.convertPrivateKeyToPEMString(pvtKey);
        }
        catch (CertificateStoreException csex)
        {
            Log.d("Bad Private key.", csex);
        }

        return pemEncodedPrivKey;
    }

    /**
     * Method used to retrieve the identity certificates from the certificate store.
     * 
     * @return the identity certificates that could be read from the store
     */
    public X509Certificate[] getIdentityCertificateChain() throws CertificateStoreException
    {
        final List<X509Certificate> certList = new ArrayList<X509Certificate>();
        try
        {
            _mKeyStoreLock.lock();

            if (null == mPKCS12KeyStore)
            {
                throw new KeyStoreException("Endpoint certificate store is not available.");
            }

            // For now we only support single certificate store for single account
            final Certificate[] certificates = mPKCS12KeyStore.getCertificateChain(
                                                    JALTATIA_PRIVATE_KEY_ALIAS_MANUAL_CONFIG);
            if (null == certificates)
            {
                throw new KeyStoreException("No identity certificates in the store.");
            }

            Log.d("Number of identity certificates retrieved = " + certificates.length);

            for (int i = 0; i < certificates.length; i++)
            {
                X509Certificate x509Cert = null;
                try
                {
                    // Each stored certificate is re-parsed from its encoded bytes. Any certificate
                    // that fails is logged and skipped, so the result can be shorter than the
                    // stored chain: with three stored and the middle one failing, a two-element
                    // array of the first and third is returned.
                    x509Cert = CertificateUtils.generateX509Certificate(certificates[i].getEncoded());
                    if (null == x509Cert)
                    {
                        throw new CertificateException();
                    }
                    else
                    {
                        Log.d("Client identity certificate = " + x509Cert.getSubjectX500Principal().getName());
                        certList.add(x509Cert);
                    }
                }
                catch (CertificateEncodingException cee)
                {
                    Log.e("Unable to retrieve client identity certificate", cee);
                }
                catch (CertificateException ce)
                {
                    Log.e("Unable to retrieve client identity certificate", ce);
                }
            }
        }
        catch (final KeyStoreException e)
        {
            Log.d("Certificates retrieval error. ", e);
        }
        finally
        {
            _mKeyStoreLock.unlock();
        }

        // Holds only the certificates that parsed, in their stored order, and is never null.
        return certList.toArray(new X509Certificate[certList.size()]);
    }

    /**
     * Method used to retrieve the identity certificates chain in PEM string array format.
     * 
     * @return the identity certificates as PEM strings
     * @throws CertificateEncodingException 
     * @throws CertificateStoreException 
     */
    public String[] getIdentityCertificateChainAsPEMStringArray() throws CertificateEncodingException, CertificateStoreException
    {
        // An empty chain, from a missing store or missing entry, gives an empty PEM array rather
        // than an exception.
        final X509Certificate[] x509Certs = getIdentityCertificateChain();

        final String[] pemCertChain = new String[x509Certs.length];
        for (int i = 0; i < x509Certs.length; ++i)
        {
            // A null conversion fails the whole call, so the returned array never contains null
            // elements.
            final String pemCert = CertificateUtils.convertRawCertificateToPEM(x509Certs[i].getEncoded());
            if (null != pemCert)
            {
                pemCertChain[i] = pemCert;
            }
            else
            {
                Log.d("Certificate encoding error.");
                throw new CertificateEncodingException();
            }
        }

        return pemCertChain;
    }

    /**
     * Method used to persist the key store to disk.
     * 
     * @param clientCertStore the key store to save, or null to delete the stored one
     * @throws CertificateStoreException
     * @throws CertificateException 
     */
    private void persistKeyStore(final KeyStore clientCertStore) throws CertificateStoreException, CertificateException
    {
        OutputStream bufferedOutputStream = null; 
        OutputStream outputStream = null;

        // The null case deletes the file and clears memory at once, so deleteCertificateStore and
        // the save path share this one method.
        if (null == clientCertStore) {
            // Delete from the disk
            mContext.deleteFile(mKeyStoreLocation);
            setKeyStore(null);
            Log.i("Deleted identity certificate store.");
            return;
        }
        
        try
        {
            // Save the client certificate store to disk
            outputStream = mContext.openFileOutput(mKeyStoreLocation, Context.MODE_PRIVATE);
            bufferedOutputStream = mEncrypter.getCipherOutputStream(outputStream);

            // A failure after the file was opened can leave it truncated or partly written, and
            // the next mayLoad would then most likely fail with an IOException.
            clientCertStore.store(bufferedOutputStream, mKeyStoreSecret);
            Log.d("Successfully saved identity store.");
        }
        catch (final FileNotFoundException e)
        {
            Log.d("Persist error. ", e);
            throw new CertificateStoreException(e);
        }
        catch (final IOException e)
        {
            Log.d("Persist error. ", e);
            throw new CertificateStoreException(e);
        }
        catch (final KeyStoreException e)
        {
            Log.d("Persist error. ", e);
            throw new CertificateStoreException(e);
        }
        catch (final NoSuchAlgorithmException e)
        {
            Log.d("Persist error. ", e);
            throw new CertificateStoreException(e);
        }
        finally
        {
            try
            {
                // The encrypting wrapper is closed before the raw stream so its final block is
                // flushed into the file first.
                if (bufferedOutputStream != null)
                    bufferedOutputStream.close();
                if (outputStream != null)
                    outputStream.close();
            }
            catch (final IOException e)
            {
                // Don't care if we can't close.
            }
        }
    }

    private KeyStore createEmptyPKCS12KeyStore()
    {
        KeyStore pkcs12KeyStore = null;

        try
        {
            pkcs12KeyStore = KeyStore.getInstance("PKCS12");
            // Loading with a null stream starts an empty key store, which is required before
            // entries can be set.
            pkcs12KeyStore.load(null, null);
        }
        catch (final KeyStoreException e)
        {
            Log.w("Create keystore failed.", e);
        }
        catch (final NoSuchAlgorithmException e)
        {
            Log.w("Create keystore failed.", e);
        }
        catch (final CertificateException e)
        {
            Log.w("Create keystore failed.", e);
        }
        catch (final IOException e)
        {
            Log.w("Create keystore failed.", e);
        }

        // Returns null if any step fails; the failure is only logged, not thrown.
        return pkcs12KeyStore;
    }

    /**
     * The assignment happens under the same lock the getters and the save path hold, so they never
     * see the store change partway through their work.
     */
    private void setKeyStore(final KeyStore keyStore) {
        this._mKeyStoreLock.lock();
        this.mPKCS12KeyStore = keyStore;
        this._mKeyStoreLock.unlock();
    }
    
    /**
     * Deletes the file and destroys the encrypter keys, then installs an empty store in memory. A
     * later save then reuses that empty store, and mayLoad returns early because the store is not
     * null.
     */
    public void setEmptyKeyStore() {

        deleteCertificateStore();
        this.setKeyStore(createEmptyPKCS12KeyStore());
    }
    
}
