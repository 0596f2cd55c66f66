// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.common;

import java.net.URL;

/** What a SCEP enrollment of an identity certificate asks the server for. */
public class ScepConfiguration {
    /**
     * Holds SCEP enrollment settings as plain fields: each setter stores its argument unchecked,
     * null included, and unset fields keep Java defaults (null, 0, false).
     */
    private URL serverUrl;
    private String certificateCommonName;
    private String certificateDistinguishedName;
    private String cAIdentifier;
    private int certificateKeyLength;
    private boolean requestWaitingApproval;
    private String challengePassword;

    public void setServerUrl(URL serverUrl) {
        this.serverUrl = serverUrl;
    }

    public URL getServerUrl() {
        return serverUrl;
    }

    public void setCertificateCommonName(String certificateCommonName) {
        this.certificateCommonName = certificateCommonName;
    }

    public String getCertificateCommonName() {
        return certificateCommonName;
    }

    public void setCertificateDistinguishedName(String certificateDistinguishedName) {
        this.certificateDistinguishedName = certificateDistinguishedName;
    }

    public String getCertificateDistinguishedName() {
        return certificateDistinguishedName;
    }

    public void setCAIdentifier(String cAIdentifier) {
        this.cAIdentifier = cAIdentifier;
    }

    public String getCAIdentifier() {
        return cAIdentifier;
    }

    public void setCertificateKeyLength(int certificateKeyLength) {
        this.certificateKeyLength = certificateKeyLength;
    }

    public int getCertificateKeyLength() {
        return certificateKeyLength;
    }

    public void setRequestWaitingApproval(boolean requestWaitingApproval) {
        this.requestWaitingApproval = requestWaitingApproval;
    }

    public boolean isRequestWaitingApproval() {
        return requestWaitingApproval;
    }

    public void setChallengePassword(String challengePassword) {
        this.challengePassword = challengePassword;
    }

    public String getChallengePassword() {
        return challengePassword;
    }
}
