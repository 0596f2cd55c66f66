/*
 * Fronts the client SDK's certificate manager, which is obtained from a UCClient, and gives the
 * app a certificate API it can use before that manager exists. instantiateService takes the
 * client's manager, registers every remembered status listener on it and returns it. Listener
 * changes and all certificate operations run under the base class lock. Read-style queries fall
 * back to false or null without a manager; writes, deletion, validation and enrollment go through
 * ensureServiceExists.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.common.ScepConfiguration;
import com.jaltatia.clientservices.credentials.EnrollmentCredentialProvider;
import com.jaltatia.clientservices.provider.certificate.AppCertificateStoreException;
import com.jaltatia.clientservices.provider.certificate.AppCertificateStoreNotInUseException;
import com.jaltatia.clientservices.provider.certificate.CertificateEnrollmentCompletionHandler;
import com.jaltatia.clientservices.provider.certificate.CertificateManager;
import com.jaltatia.clientservices.provider.certificate.CertificateStatusListener;
import com.jaltatia.clientservices.provider.certificate.CertificateStoreException;
import com.jaltatia.clientservices.provider.certificate.CertificateValidationCompletionHandler;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Singleton;

/**
 * A helper class for getting and setting certificates.
 */
@Singleton
public class CertificateManagerProxy extends AbstractClientCreationBoundServiceProxy<CertificateManager> implements com.jaltatia.android.flare.csdk.CertificateManager {
    private final Logger log = LoggerFactory.getLogger(CertificateManagerProxy.class);

    /**
     * Created lazily by getCertificateStatusListeners and null until first needed, so read it only
     * through that method.
     */
    private Set<CertificateStatusListener> certificateStatusListeners;

    /**
     * Package-private and without an inject annotation, so code in this package must build it with
     * the notifier.
     */
    CertificateManagerProxy(UCClientCreationNotifier uccNotifier) {
        super(uccNotifier);
    }

    CertificateManager getCertificateManager() {
        // Exposes the raw SDK manager within this package, read without the lock and without any
        // instantiation check.
        return service;
    }

    @Override
    public void addCertificateStatusListener(CertificateStatusListener listener) {
        lock.lock();
        try {
            log.debug("{} adding listener {}", this, listener);

            // The listener is remembered before the live manager is touched, so one added before a
            // manager exists is attached later in instantiateService. Adding it again leaves the
            // set unchanged.
            getCertificateStatusListeners().add(listener);

            if (isServiceInstantiated()) {
                service.addCertificateStatusListener(listener);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void removeCertificateStatusListener(CertificateStatusListener listener) {
        lock.lock();
        try {
            log.debug("{} removing listener {}", this, listener);

            // Taking it out of the set keeps it off any manager obtained later.
            getCertificateStatusListeners().remove(listener);

            if (isServiceInstantiated()) {
                service.removeCertificateStatusListener(listener);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isCertificateStoreInUse() {
        lock.lock();
        try {
            // Without a manager the store is reported as not in use instead of throwing, and the
            // false is returned after finally releases the lock.
            if (isServiceInstantiated()) {
                return service.isCertificateStoreInUse();
            }
            log.debug("{} returning false for isCertificateStoreInUse() because no CertificateManager", this);
        } finally {
            lock.unlock();
        }
        return false;
    }

    @Override
    public X509Certificate[] getCertificates() throws AppCertificateStoreNotInUseException {
        lock.lock();
        try {
            // A null result signals that no manager exists; the declared
            // AppCertificateStoreNotInUseException can come only from the manager's own call.
            if (isServiceInstantiated()) {
                return service.getCertificates();
            }
            log.debug("{} returning null for getCertificates() because no CertificateManager", this);
        } finally {
            lock.unlock();
        }
        return null;
    }

    @Override
    public X509Certificate getClientIdentityCertificate() {
        lock.lock();
        try {
            if (isServiceInstantiated()) {
                return service.getClientIdentityCertificate();
            }
            log.debug("{} returning null for getClientIdentityCertificate() because no CertificateManager", this);
        } finally {
            lock.unlock();
        }
        return null;
    }

    @Override
    public void setClientIdentityCertificateChain(X509Certificate[] certificates, PrivateKey key)
            throws CertificateEncodingException, AppCertificateStoreException, InvalidKeyException {
        lock.lock();
        try {
            // Writes have no quiet fallback: the manager is called only if ensureServiceExists
            // returns normally, and its checked exceptions pass straight to the caller.
            ensureServiceExists();
            service.setClientIdentityCertificateChain(certificates, key);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void deleteCertificateStore() throws AppCertificateStoreNotInUseException {
        lock.lock();
        try {
            ensureServiceExists();
            service.deleteCertificateStore();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void deleteClientIdentityCertificateChain() throws CertificateStoreException {
        lock.lock();
        try {
            ensureServiceExists();
            service.deleteClientIdentityCertificateChain();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void setCertificates(X509Certificate[] certificates) throws AppCertificateStoreException, CertificateEncodingException {
        lock.lock();
        try {
            ensureServiceExists();
            service.setCertificates(certificates);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void validateCertificates(final X509Certificate[] chain, final CertificateValidationCompletionHandler handler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.validateCertificates(chain, handler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void enroll(ScepConfiguration scepConfiguration, EnrollmentCredentialProvider credentialProvider, CertificateEnrollmentCompletionHandler completionHandler) {
        lock.lock();
        try {
            ensureServiceExists();
            service.enroll(scepConfiguration, credentialProvider, completionHandler);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public CertificateManager instantiateService(UCClient client) {
        // The client's manager is seeded with every remembered listener before it is returned, so
        // status events reach listeners registered before the client existed.
        CertificateManager certificateManager = client.getCertificateManager();

        for (CertificateStatusListener listener : getCertificateStatusListeners()) {
            certificateManager.addCertificateStatusListener(listener);
        }

        return certificateManager;
    }

    private Set<CertificateStatusListener> getCertificateStatusListeners() {
        // Lazy creation with no locking of its own; the listener methods call it while holding the
        // lock.
        if (certificateStatusListeners == null) {
            certificateStatusListeners = new CopyOnWriteArraySet<CertificateStatusListener>();
        }
        return certificateStatusListeners;
    }
}
