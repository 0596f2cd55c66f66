/*
 * Base for challenge verifiers that each serve one CredentialsType. It keeps that type and a
 * CredentialsManager. Its helpers read the user credential, save a validity flag or reset validity
 * for that type by delegating to the manager, and log each call. Subclasses supply the challenge
 * callbacks of CredentialChallengeVerifier.
 */
package com.jaltatia.android.flare.credentials;

import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

public abstract class AbstractCredentialChallengeVerifier implements CredentialChallengeVerifier {
    /**
     * getClass makes the logger named after the concrete subclass rather than this base class.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());
    private final CredentialsType credentialsType;
    protected final CredentialsManager credentialsManager;

    protected AbstractCredentialChallengeVerifier(CredentialsManager credentialsManager, CredentialsType credentialsType) {
        this.credentialsManager = credentialsManager;
        this.credentialsType = credentialsType;
    }

    @Override
    public CredentialsType getCredentialsType() {
        return credentialsType;
    }

    protected UserCredential getUserCredential() {
        log.debug("getUserCredential() called for {}", credentialsType);
        return credentialsManager.getUserCredentials(credentialsType);
    }

    protected void setCredentialValidity(boolean valid) {
        log.debug("saveCredentialValidity() {} for {}", valid, credentialsType);
        credentialsManager.saveCredentialValidity(credentialsType, valid);
    }

    protected void resetCredentialValidity() {
        log.debug("resetCredentialValidity() for {}", credentialsType);
        credentialsManager.resetCredentialValidity(credentialsType);
    }
}
