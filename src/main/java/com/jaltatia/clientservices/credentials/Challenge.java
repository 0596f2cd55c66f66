package com.jaltatia.clientservices.credentials;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * An authentication challenge issued by a {@link CredentialProvider}.
 *
 * This class encapsulates all the information contained within a typical WWW-Authenticate
 * authentication challenge. Properties applicable to the challenge are exposed as getters.
 * {@link #isHashCredentialSupported()}
 */
public class Challenge {

    private final String mRealm;
    private final Map<AuthorizationMethod, List<String>> mRealmsMap;
    private final String mHost;
    private final boolean mHashCredentialSupported;
    private final boolean mPortalUserTokenSupported;
    private final int mFailureCount;
    private final int mRequestId;
    private final boolean mAuthTokenSupported;
    private final boolean mUsernamePasswordSupported;
    /**
     * This is the only field that is not final, because the constructor assigns it in both the try
     * path and the catch path.
     */
    private URI mLocation;

    public enum AuthorizationMethod {
        BASIC, DIGEST, NEGOTIATE, PORTAL_USER_TOKEN, BEARER
    }

    /**
     * Constructs a new Challenge; CSDK applications will not need to instantiate new challenges.
     *
     * @param realm     proposed authentication realm
     * @param host   proposed hostname
     * @param location resource location to be authenticated
     * @param usernamePasswordSupported    whether or not username password credentials are supported by the server
     * @param hashCredentialSupported  whether or not hash1 credentials are supported by the server
     * @param portalUserTokenSupported whether or not portal user tokens are supported by the server
     * @param authTokenSupported       whether or not auth tokens are supported by the server
     * @param failureCount the number of times authentication has failed
     * @param requestId the id of this request
     * @param realmsMap the realms offered for each authorization method
     */
    public Challenge(String realm, String host, String location , boolean usernamePasswordSupported, boolean hashCredentialSupported, boolean portalUserTokenSupported, boolean authTokenSupported, int failureCount, int requestId, Map<AuthorizationMethod, List<String>> realmsMap) {

        mRealm = realm;
        mHost = host;
        mHashCredentialSupported = hashCredentialSupported;
        mPortalUserTokenSupported = portalUserTokenSupported;
        mFailureCount = failureCount;
        mRequestId = requestId;
        mAuthTokenSupported = authTokenSupported;
        mUsernamePasswordSupported = usernamePasswordSupported;
        try {
            // A null or empty location, or one that does not parse as a URI, leaves the location
            // null instead of throwing, so getLocation may return null.
            mLocation = location == null || location.isEmpty() ? null : new URI(location);
        }
        catch (URISyntaxException use) {
            mLocation = null;
        }
        // The map is stored as given. getRealms and equals read it without a null check, so a null
        // map makes them throw.
        mRealmsMap = realmsMap;

    }

    /** Get the realm to be authenticated.
     * @return the realm
     */
    public String getRealm() {
        return mRealm;
    }

    /** Get the realms to be authenticated for the given authorization method.
     * @return the realms, or an empty list if none
     */
    public List<String> getRealms(Challenge.AuthorizationMethod authorizationMethod) {
        // An authorization method missing from the map gives a new empty list, not null.
        if (mRealmsMap.containsKey(authorizationMethod)) {
            return mRealmsMap.get(authorizationMethod);
        }
        return new ArrayList<String>();
    }

    /** Get the host to authenticate.
     * @return the host
     */
    public String getHost() {
        return mHost;
    }

    /** Get whether hash credentials are supported.
     * @return true if hash supported
     */
    public boolean isHashCredentialSupported() {
        return mHashCredentialSupported;
    }

    /**
     * Allow authentication using an externally provided Portal User Token.
     *
     * A Portal User Token is a bearer authentication token or "ticket" provided by a
     * portal application.
     *
     * @return Whether or not portal user tokens are acceptable
     */
    public boolean isPortalUserTokenSupported() {
        return mPortalUserTokenSupported;
    }

    /**
     * Get the number of times authentication has failed.
     * @return the failure count
     */
    public int getFailureCount() {
        return mFailureCount;
    }

    /**
     * Get the id of this request.
     * @return the request id
     */
    private int getRequestId() {
        return mRequestId;
    }

    /**
     * Return whether or not an Authorization token may be used to authorize
     * this challenge.
     *
     * @return Whether or not the auth token is supported
     */
    public boolean isAuthTokenSupported() {
        return mAuthTokenSupported;
    }

    /**
     * Check if Username Password Credentials are accepted
     * @return true if accepted
     */
    public boolean isUsernamePasswordSupported() {
        return mUsernamePasswordSupported;
    }

    /**
     * Returns if available the location of the Portal to which the next authentication
     * is targeted.
     * @return the URI of the portal to be authorized or null
     */
    public URI getLocation() {
        return mLocation;
    }


    /**
     * The hash code of the Challenge object.
     * @return the hash code
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // mFailureCount and mPortalUserTokenSupported are left out of the hash. Both are only
        // extra terms in equals, so objects that are equal still always hash the same.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mRealm == null) ? 0 : mRealm.hashCode());
        result = prime * result + ((mHost == null) ? 0 : mHost.hashCode());
        result = prime * result + (mHashCredentialSupported ? 1 : 0);
        result = prime * result + mRequestId;
        result = prime * result + (mAuthTokenSupported ? 1 : 0);
        result = prime * result + (mUsernamePasswordSupported ? 1 : 0);
        result = prime * result + ((mLocation == null) ? 0 : mLocation.hashCode());
        result = prime * result + (mRealmsMap == null ? 0 : mRealmsMap.hashCode());
        return result;
    }

    /**
     * Check if another object is equal to this Challenge.
     *
     * @param obj the other object
     * @return true if the other object is equal
     */
    @Override
    public boolean equals(Object obj) {

        // The failure count is not compared, so two challenges that differ only in failure count
        // are equal.
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        Challenge other = (Challenge) obj;
        if (!Objects.equals(this.mRealm, other.mRealm)) {
            return false;
        }
        if (!Objects.equals(this.mHost, other.mHost)) {
            return false;
        }
        if (mHashCredentialSupported != other.mHashCredentialSupported) {
            return false;
        }
        if (mPortalUserTokenSupported != other.mPortalUserTokenSupported) {
            return false;
        }
        if (mRequestId != other.mRequestId) {
            return false;
        }
        if (mAuthTokenSupported != other.mAuthTokenSupported) {
            return false;
        }
        if (mUsernamePasswordSupported != other.mUsernamePasswordSupported) {
            return false;
        }
        if (!Objects.equals(this.mLocation, other.mLocation)) {
            return false;
        }
        // This call throws if this object's realm map is null, even though hashCode allows a null
        // map.
        if (!this.mRealmsMap.equals(other.mRealmsMap)){
            return false;
        }
        return true;
    }

    /**
     * Represent the Challenge in a readable form.
     *
     * @return a string representation of the challenge
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(256);
        stringBuilder.append("Challenge {requestid \"").append(mRequestId).append("\", realm \"").append(mRealm)
        .append("\", host \"").append(mHost).append("\", location \"").append(mLocation).append('"');
        if (mUsernamePasswordSupported) {
            stringBuilder.append(", username/password accepted");
        }
        if (mHashCredentialSupported) {
            stringBuilder.append(", hash accepted");
        }
        if (mPortalUserTokenSupported) {
            stringBuilder.append(", portal user token accepted");
        }
        if (mAuthTokenSupported) {
            stringBuilder.append(", auth token accepted");
        }
        // Uses the singular form for exactly one failure, and prints nothing for zero or a
        // negative count.
        if (mFailureCount == 1) {
            stringBuilder.append(", 1 failure");
        }
        else if (mFailureCount > 1) {
            stringBuilder.append(", ").append(mFailureCount).append(" failures");
        }
        stringBuilder.append('}');

        return stringBuilder.toString();
    }
}
