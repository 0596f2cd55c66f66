// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.common;

import java.util.Set;

/** TLS and certificate policy of the client. */
public class SecurityPolicyConfiguration {
    /**
     * Keeps TLS and certificate policy as plain mutable fields stored unchecked; the cipher-suite
     * getter returns the caller's own set, not a copy, and unset fields stay null, 0 or false.
     */
    private boolean continueOnTlsServerIdentityFailure;
    private boolean privateTrustStoreEnabled;
    private TrustStoreMode trustStoreMode;
    private int certificateRenewalValue;
    private boolean fIPSModeEnabled;
    private TLSProtocolVersion minimumPermittedTLSProtocolVersion;
    private Set<String> blackListedCipherSuites;
    private int minimumRSAKeyLength;
    private SecurityPolicy revocationCheckPolicy;

    public void setContinueOnTlsServerIdentityFailure(boolean continueOnTlsServerIdentityFailure) {
        this.continueOnTlsServerIdentityFailure = continueOnTlsServerIdentityFailure;
    }

    public boolean isContinueOnTlsServerIdentityFailure() {
        return continueOnTlsServerIdentityFailure;
    }

    public void setPrivateTrustStoreEnabled(boolean privateTrustStoreEnabled) {
        this.privateTrustStoreEnabled = privateTrustStoreEnabled;
    }

    public boolean isPrivateTrustStoreEnabled() {
        return privateTrustStoreEnabled;
    }

    public void setTrustStoreMode(TrustStoreMode trustStoreMode) {
        this.trustStoreMode = trustStoreMode;
    }

    public TrustStoreMode getTrustStoreMode() {
        return trustStoreMode;
    }

    public void setCertificateRenewalValue(int certificateRenewalValue) {
        this.certificateRenewalValue = certificateRenewalValue;
    }

    public int getCertificateRenewalValue() {
        return certificateRenewalValue;
    }

    public void setFIPSModeEnabled(boolean fIPSModeEnabled) {
        this.fIPSModeEnabled = fIPSModeEnabled;
    }

    public boolean isFIPSModeEnabled() {
        return fIPSModeEnabled;
    }

    public void setMinimumPermittedTLSProtocolVersion(TLSProtocolVersion minimumPermittedTLSProtocolVersion) {
        this.minimumPermittedTLSProtocolVersion = minimumPermittedTLSProtocolVersion;
    }

    public TLSProtocolVersion getMinimumPermittedTLSProtocolVersion() {
        return minimumPermittedTLSProtocolVersion;
    }

    public void setBlackListedCipherSuites(Set<String> blackListedCipherSuites) {
        this.blackListedCipherSuites = blackListedCipherSuites;
    }

    public Set<String> getBlackListedCipherSuites() {
        return blackListedCipherSuites;
    }

    public void setMinimumRSAKeyLength(int minimumRSAKeyLength) {
        this.minimumRSAKeyLength = minimumRSAKeyLength;
    }

    public int getMinimumRSAKeyLength() {
        return minimumRSAKeyLength;
    }

    public void setRevocationCheckPolicy(SecurityPolicy revocationCheckPolicy) {
        this.revocationCheckPolicy = revocationCheckPolicy;
    }

    public SecurityPolicy getRevocationCheckPolicy() {
        return revocationCheckPolicy;
    }
}
