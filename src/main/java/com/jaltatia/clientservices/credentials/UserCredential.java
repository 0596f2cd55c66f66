package com.jaltatia.clientservices.credentials;

import java.util.Date;
import java.util.Objects;

/**
 * The UsernamePasswordCredential provide storage for username via getUsername() and password
 * via getPassword()
 *
 */
public final class UserCredential {

    private final String mUsername;
    private final String mPassword;
    private final String mDomain;
    private final String mHA1String;
    private final String mPortalUserToken;
    private final String mAccessToken;
    private final Date mCredentialExpiry;

    /**
     * Construct a new username/password credentials for host challenges.
     *
     * @param username the username for the credential
     * @param password the password for the credential
     */
    public UserCredential(String username, String password) {
        // A plain username and password gets an empty domain and HA1 string and no expiry.
        this(username, password, "", "", null);
    }


    /**
     * Construct a new username/password credentials for host challenges.
     *
     * @param username the username for the credential
     * @param password the password for the credential
     * @param expiry credential expiry date
     */
    public UserCredential(String username, String password, Date expiry) {
        this(username, password, "", "", expiry);
    }

    /**
     * Construct a new username/password credentials for host challenges.
     *
     * Construct a username/password credential with a specific domain.
     *
     * @param username the username for the credential
     * @param password the password for the credential
     * @param domain the domain for the credential
     */
    public UserCredential(String username, String password, String domain) {

        // This three-argument form goes through the four-argument constructor, which leaves the
        // expiry null.
        this(username, password, domain, "");
    }

    /**
     * Construct a new username/password credentials for host challenges.
     *
     * Construct a username/password credential with a specific domain.
     *
     * @param username the username for the credential
     * @param password the password for the credential
     * @param domain the domain for the credential
     * @param expiry credential expiry date
     */
    public UserCredential(String username, String password, String domain, Date expiry) {

        this(username, password, domain, "", expiry);
    }

    /**
     * Construct a new hash1 credentials for host challenges.
     *
     * @param username the username for the credential
     * @param password the password for the credential
     * @param domain the domain for the credential
     * @param HA1String the H1 for the credential
     */

    public UserCredential(String username, String password, String domain, String HA1String) {
        mUsername = username;
        mPassword = password;
        mDomain = domain;
        mHA1String = HA1String;
        mPortalUserToken = "";
        mAccessToken = "";
        // The HA1 constructor without a date always leaves the credential with no expiry.
        mCredentialExpiry = null;
    }

    /**
     * Construct a new hash1 credentials for host challenges.
     *
     * @param username the username for the credential
     * @param password the password for the credential
     * @param domain the domain for the credential
     * @param HA1String the H1 for the credential
     * @param expiry credential expiry date
     */
    public UserCredential(String username, String password, String domain, String HA1String, Date expiry) {
        mUsername = username;
        mPassword = password;
        mDomain = domain;
        mHA1String = HA1String;
        mPortalUserToken = "";
        mAccessToken = "";
        // The date is cloned so that later changes to the caller's Date cannot change this
        // credential.
        mCredentialExpiry = (expiry == null) ? null : (Date) expiry.clone();
    }


    /**
     * Construct a new credential with a Portal User Token.
     *
     * @param token A Portal User Token is a bearer authentication token or "ticket" provided
     *          by a portal application.
     */
    public UserCredential(String token) {
        // A single string argument is taken as a portal user token, while a string with a Date is
        // taken as an access token. The choice of overload decides which token field is set.
        mUsername = "";
        mPassword = "";
        mDomain = "";
        mHA1String = "";
        mPortalUserToken = token;
        mAccessToken = "";
        mCredentialExpiry = null;
    }

    /**
     * Construct a new credential with an Access Token.
     *
     * @param token An Access Token is a bearer token authentication token issued by
     *              an Authorization Service.
     * @param expiry credential expiry date
     */
    public UserCredential(String token, Date expiry) {
        mUsername = "";
        mPassword = "";
        mDomain = "";
        mHA1String = "";
        mPortalUserToken = "";
        mAccessToken = token;
        // A null expiry is kept as null, meaning the credential has no expiry.
        mCredentialExpiry = (expiry == null) ? null : (Date) expiry.clone();
    }

    /**
     * Get the username for this credential.
     * @return the username
     */
    public String getUsername() {
        return mUsername;
    }

    /**
     * Get the password for this credential.
     * @return the password
     */
    public String getPassword() {
        return mPassword;
    }

    /**
     * Get the domain for this credential.
     * @return the domain
     */
    public String getDomain() {
        return mDomain;
    }

    /**
     * Get the HA1String for this credential.
     * @return the HA1string
     */
    public String getHA1String() {
        return mHA1String;
    }

    /**
     * Get the Portal User Token for this credential.
     * @return the Portal User Token
     */
    public String getPortalUserToken() {
        return mPortalUserToken;
    }

    /**
     * Get the Access Token for this credential.
     * @return the Access Token
     */
    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * Get the expiry of this credential.
     * @return expiry date
     */
    public Date getCredentialExpiry() { return mCredentialExpiry; }

    /**
     * The hash code of the Credential object.
     * @return the hash code
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mUsername == null) ? 0 : mUsername.hashCode());
        result = prime * result + ((mPassword == null) ? 0 : mPassword.hashCode());
        result = prime * result + ((mDomain == null) ? 0 : mDomain.hashCode());
        result = prime * result + ((mHA1String == null) ? 0 : mHA1String.hashCode());
        result = prime * result + ((mPortalUserToken == null) ? 0 : mPortalUserToken.hashCode());
        result = prime * result + ((mAccessToken == null) ? 0 : mAccessToken.hashCode());
        result = prime * result + ((mCredentialExpiry == null) ? 0 : mCredentialExpiry.hashCode());
        return result;
    }

    /**
     * Check if another object is equal to this UserCredential.
     *
     * @param obj the other object
     * @return true if the other object is equal
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        // The exact class is compared, but the class is final, so this matches instanceof.
        if (getClass() != obj.getClass()) {
            return false;
        }

        UserCredential other = (UserCredential) obj;
        if (!Objects.equals(this.mUsername, other.mUsername)) {
            return false;
        }
        if (!Objects.equals(this.mPassword, other.mPassword)) {
            return false;
        }
        if (!Objects.equals(this.mDomain, other.mDomain)) {
            return false;
        }
        if (!Objects.equals(this.mHA1String, other.mHA1String)) {
            return false;
        }
        if (!Objects.equals(this.mPortalUserToken, other.mPortalUserToken)) {
            return false;
        }
        if (!Objects.equals(this.mAccessToken, other.mAccessToken)) {
            return false;
        }
        if (!Objects.equals(this.mCredentialExpiry, other.mCredentialExpiry)) {
            return false;
        }
        return true;
    }

    /**
     * Represent the Credential in a readable form.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder
            .append("UsernamePasswordCredential {username: '").append(mUsername)
            .append("', password ******, domain: '").append(mDomain)
            .append("', HA1String: '").append("******")
            .append("', PortalUserToken: '").append("******")
            .append("', AccessToken: '").append("******")
            .append("', CredentialExpiry: '").append( mCredentialExpiry == null ? 0 : mCredentialExpiry.getTime())
            .append("'}");


        return stringBuilder.toString();
    }
}
