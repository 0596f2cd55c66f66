package com.jaltatia.android.flare.credentials.provider

/**
 * The internal state of a SipCredentialProvider.
 */
enum class SipCredentialProviderState {
    /* We have got some cached credentials which we think are good */
    HAVE_CACHED,

    /* We have handed out cached credentials and are waiting to see whether they are accepted */
    TRYING_CACHED,

    /* An auto-config refresh is in progress to obtain new credentials */
    REFRESHING_AUTO_CONFIG,

    /* Auto-config has been refreshed; if HA1 authentication fails again the user is directed to
     * enter credentials by hand in Accounts */
    HAVE_REFRESHED,

    /* This is where the user has been asked to manually enter credentials but we are waiting for them */
    QUERYING_USER,

    /* We have handed out manually entered credentials; a further failure refuses the challenge */
    HAVE_QUERIED
}
