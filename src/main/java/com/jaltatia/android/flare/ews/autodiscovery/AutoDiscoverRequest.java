package com.jaltatia.android.flare.ews.autodiscovery;

import com.jaltatia.android.flare.login.LoginResult;

import java.net.URL;

/**
 * Mutable state for one autodiscover attempt; result starts UNEXECUTED and is updated by its
 * caller.
 */
class AutoDiscoverRequest {
    private final String domain;
    private final URL url;
    private String mailbox;
    private AutoDiscoverResultEnum result;
    private LoginResult responseError = LoginResult.NULL;


    /**
     * Creates a new AutoDiscoverRequest representing a new autodiscover attempt
     * for the specified email address at the specified domain.
     *
     * @param domain the domain name for the autodiscover attempt
     * @param url the URL for the autodiscover attempt
     */
    AutoDiscoverRequest(String domain, URL url, String mailboxAddress) {

        this.domain = domain;
        this.url = url;

        // May be null, in which case AutoDiscover generates it on first use.
        mailbox = mailboxAddress;

        result = AutoDiscoverResultEnum.UNEXECUTED;
    }


    /**
     * Creates a new AutoDiscoverRequest representing a re-attempt of an
     * autodiscover request following a redirect to the specified URL.
     *
     * @param url the redirect URL
     * @param request the original authorization request attempt
     */
    AutoDiscoverRequest(URL url, AutoDiscoverRequest request) {
        // Redirect copy: keeps domain and mailbox but resets result, and responseError starts
        // again at NULL rather than being copied.
        domain = request.domain;
        this.url = url;
        mailbox = request.mailbox;

        result = AutoDiscoverResultEnum.UNEXECUTED;
    }


    public String getDomain() {
        return domain;
    }

    URL getUrl() {
        return url;
    }

    String getMailbox() {
        return mailbox;
    }

    void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    AutoDiscoverResultEnum getResult() {
        return result;
    }

    void setResult(AutoDiscoverResultEnum result) {
        this.result = result;
    }

    LoginResult getResponseError() {
        return responseError;
    }

    void setResponseError(LoginResult error) {
        responseError = error;
    }

    @Override
    public String toString() {
        return url + ", " + mailbox + ", " + result;
    }

    enum AutoDiscoverResultEnum {
        UNEXECUTED,
        SUCCESSFUL,
        FAILED,
        /**
         * Two busy states allow a server to be reported busy on more than one attempt.
         */
        SERVER_BUSY_1,
        SERVER_BUSY_2
    }
}
