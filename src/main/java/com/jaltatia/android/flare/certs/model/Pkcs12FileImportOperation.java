/*
 * Imports an identity certificate and private key from a PKCS#12 file given by a content URI.
 * Callers set the URI, the password and optionally a result receiver, then call run(). The file is
 * read whole through the ContentResolver and parsed by the injected IdentityCertificateFactory,
 * and the chain and key it then holds are installed through IdentityCertificateManager. The
 * receiver gets at most one success or failure callback per run, and none if it is null.
 */
package com.jaltatia.android.flare.certs.model;

import android.content.ContentResolver;
import android.net.Uri;

import com.jaltatia.android.flare.util.FileUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.cert.CertificateEncodingException;

import javax.inject.Inject;

/**
 * Steps to perform the import of an identity certificate from a PKCS#12 file
 *
 */
public class Pkcs12FileImportOperation implements Runnable {

    /**
     * 10 * 1024 = 10240, the buffer size handed to FileUtil when the file is read.
     */
    private static final int PKCS12_FILE_BUFFER_SIZE = 10 * 1024;

    @Inject
    protected ContentResolver contentResolver;

    @Inject
    protected IdentityCertificateFactory certificateFactory;

    @Inject
    protected IdentityCertificateManager identityCertificateManager;

    private final Logger log = LoggerFactory.getLogger(Pkcs12FileImportOperation.class);

    private Uri contentUri;
    private String password;
    private Pkcs12ImportResultReceiver resultReceiver;

    @Inject
    public Pkcs12FileImportOperation() {
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setResultReceiver(Pkcs12ImportResultReceiver resultReceiver) {
        this.resultReceiver = resultReceiver;
    }

    @Override
    public void run() {
        byte[] pkcs12Contents = getFileContents();
        // If the file cannot be read, the receiver gets the failure callback.
        if (pkcs12Contents != null) {
            try {
                // The password must be set before run(), since it is converted here with
                // toCharArray(). The factory keeps the parsed result, so this call has to come
                // before the two getters on the next line.
                certificateFactory.extractIdentityCertificateFromPKCS12(pkcs12Contents, password.toCharArray());
                identityCertificateManager.installIdentityCertificate(certificateFactory.getIdentityCertificateChain(),
                        certificateFactory.getIdentityPrivateKey());
                if (resultReceiver != null) {
                    resultReceiver.onPkcs12ImportSuccess();
                }
            // Certificate Factory might throw various exceptions. Log and callback receiver.
            } catch (IdentityCertificateCreationException | CertificateEncodingException | InvalidKeyException e) {
                log.warn("Failed to create identity certificate from contents of PKCS#12 file: {}", e.getMessage());
                if (resultReceiver != null) {
                    resultReceiver.onPkcs12ImportFailure();
                }
            }
        } else if (resultReceiver != null) {
            resultReceiver.onPkcs12ImportFailure();
        }
    }

    /**
     * Returns null, not an empty array, both when the resolver yields no stream and when opening
     * or reading throws IOException; run() treats either case as a failure.
     */
    private byte[] getFileContents() {
        try {
            InputStream inputStream = contentResolver.openInputStream(contentUri);
            if (inputStream != null) {
                return FileUtil.slurpByteStream(inputStream, PKCS12_FILE_BUFFER_SIZE);
            }
        } catch (IOException e) {
            log.warn("IOException reading from PKCS#12 file: {}", e.getMessage());
        }
        return null;
    }
}
