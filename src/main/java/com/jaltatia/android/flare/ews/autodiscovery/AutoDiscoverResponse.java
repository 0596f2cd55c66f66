/*
 * Holds the outcome of one autodiscover attempt in one of two forms: a full response with the
 * server's error codes, redirect target and EWS URLs, or an error response with only a connection
 * LoginResult. The base class returns neutral defaults (no URLs, no redirect, NULL error), and
 * each subclass overrides only what it carries. The private constructor means only the nested
 * classes can extend it. Callers mostly use derived checks such as isSuccessful, which needs both
 * no error and at least one EWS URL.
 */
package com.jaltatia.android.flare.ews.autodiscovery;

import com.jaltatia.android.flare.login.LoginResult;

import java.net.URL;

abstract class AutoDiscoverResponse {

    private static final String REDIRECT_URL = "RedirectUrl";
    private static final String REDIRECT_ADDRESS = "RedirectAddress";

    /**
     * A redirect is built as a full response whose error code is RedirectUrl, so isRedirectedUrl
     * is true and hasError is also true for it.
     */
    static AutoDiscoverResponse createRedirectResponse(URL url) {
        return new AutoDiscoverFullResponse(url);
    }

    static AutoDiscoverResponse createErrorResponse(LoginResult error) {
        return new AutoDiscoverErrorResponse(error);
    }


    /**
     * Private, so AutoDiscoverFullResponse and AutoDiscoverErrorResponse are the only subclasses.
     */
    private AutoDiscoverResponse() {
    }


    /**
     * NULL means no connection error; only AutoDiscoverErrorResponse overrides this method.
     */
    LoginResult getConnectionError() {
        return LoginResult.NULL;
    }

    /**
     * For example, a full response with both codes set to NoError and only an external URL is
     * successful, while an error response never is, since it has no URLs.
     */
    boolean isSuccessful() {
        return !hasError() && hasEwsUrl();
    }

    boolean isProxyAuthenticationRequired() {
        return getConnectionError() == LoginResult.PROXY_AUTHENTICATION_REQUIRED;
    }

    /**
     * The three credential results are grouped together so callers can handle them with one check.
     */
    boolean isCredentialsError() {
        LoginResult error = getConnectionError();
        return (error == LoginResult.WRONG_CREDENTIALS
                || error == LoginResult.NO_VALID_CREDENTIALS
                || error == LoginResult.LOGIN_FAILED_USER_IS_DISABLED);
    }

    URL getInternalEwsUrl() {
        return null;
    }

    URL getExternalEwsUrl() {
        return null;
    }

    String getRedirectTarget() {
        return null;
    }

    protected abstract boolean hasError();

    boolean hasEwsUrl() {
        return false;
    }

    boolean isRedirectedUrl() {
        return false;
    }

    boolean isRedirectedAddress() {
        return false;
    }

    boolean isServerBusy() {
        return false;
    }


    public static class AutoDiscoverFullResponse extends AutoDiscoverResponse {

        private final String errorCode;
        private final String errorMessage;
        private final String userErrorCode;
        private final String userErrorMessage;

        private final URL internalEwsUrl;
        private final URL externalEwsUrl;

        private final String redirectTarget;


        /**
         * userErrorCode is set to NoError so that errorCode alone marks this as a RedirectUrl
         * response.
         */
        AutoDiscoverFullResponse(URL redirect) {
            super();
            errorCode = REDIRECT_URL;
            redirectTarget = redirect.toString();
            internalEwsUrl = null;
            externalEwsUrl = null;
            errorMessage = null;
            userErrorCode = "NoError";
            userErrorMessage = null;
        }

        /**
         * Every field is taken as given; nulls are allowed and are read as absent by the checks
         * below.
         */
        AutoDiscoverFullResponse(String errorCode, String errorMessage, String userErrorCode,
                                 String userErrorMessage, String redirectTarget, URL externalEwsUrl,
                                 URL internalEwsUrl) {
            super();
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;

            this.userErrorCode = userErrorCode;
            this.userErrorMessage = userErrorMessage;

            this.redirectTarget = redirectTarget;

            this.externalEwsUrl = externalEwsUrl;
            this.internalEwsUrl = internalEwsUrl;
        }

        @Override
        boolean hasEwsUrl() {
            return (externalEwsUrl != null) || (internalEwsUrl != null);
        }

        @Override
        URL getInternalEwsUrl() {
            return internalEwsUrl;
        }

        @Override
        URL getExternalEwsUrl() {
            return externalEwsUrl;
        }

        @Override
        String getRedirectTarget() {
            return redirectTarget;
        }

        @Override
        protected boolean hasError() {
            // Either code being non-null and not NoError means an error; a null code counts as no
            // error. For example, errorCode "ServerBusy" gives hasError true and isServerBusy
            // true.
            return ((errorCode != null) && (!"NoError".equals(errorCode)))
                    || ((userErrorCode != null) && (!"NoError".equals(userErrorCode)));
        }

        @Override
        boolean isRedirectedUrl() {
            // Matches the code in either field, but only when a target is present to redirect to.
            return ((REDIRECT_URL.equals(errorCode) || REDIRECT_URL.equals(userErrorCode))
                    && (redirectTarget != null));
        }

        @Override
        boolean isRedirectedAddress() {
            return ((REDIRECT_ADDRESS.equals(errorCode) || REDIRECT_ADDRESS.equals(userErrorCode))
                    && (redirectTarget != null));
        }

        @Override
        boolean isServerBusy() {
            // Only the top-level errorCode is checked, not userErrorCode.
            return "ServerBusy".equals(errorCode);
        }
    }


    public static class AutoDiscoverErrorResponse extends AutoDiscoverResponse {
        private final LoginResult connectionError;


        AutoDiscoverErrorResponse(LoginResult connectionError) {
            super();
            this.connectionError = connectionError;
        }

        @Override
        LoginResult getConnectionError() {
            return connectionError;
        }

        @Override
        protected boolean hasError() {
            // Any LoginResult other than NULL counts as an error, which is why AutoDiscover never
            // passes NULL here.
            return connectionError != LoginResult.NULL;
        }
    }
}
