package com.jaltatia.android.flare.credentials.oauth2

interface RefreshOAuth2AccessTokenTaskFactory {

    /**
     * Creates a Runnable to refresh an OAuth2 access token for a specific OAuth2 server.
     *
     * @param serverID the OAuth2 server for which the access token refresh task is to be created
     * @param callback the object implementing the callbacks (onSuccess() and onFailure()) to be invoked when access
     *                 token refresh completes
     * @return Runnable that can be started (on a background thread) to refresh OAuth2 access token
     */
    fun createRefreshOAuth2AccessTokenTask(serverID: OAuth2ServerID, callback: RefreshAccessTokenCallback): Runnable

}
