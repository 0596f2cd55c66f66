package com.jaltatia.clientservices.uccl.autoconfig;

import java.net.URL;

/**
 * The automatic configuration could not be completed: the settings file could not be parsed or
 * applied, or something it refers to (a certificate, say) could not be retrieved. When it is known,
 * the result code and the URL concerned are carried.
 */
public class AutoConfigException extends Exception {

    private static final long serialVersionUID = 4375240736615418221L;

    private final RetrieveConfigurationResultCode resultCode;
    private final transient URL url;

    public AutoConfigException(String message) {
        super(message);
        this.resultCode = null;
        this.url = null;
    }

    public AutoConfigException(Throwable cause) {
        super(cause);
        this.resultCode = null;
        this.url = null;
    }

    public AutoConfigException(RetrieveConfigurationResultCode resultCode, URL url) {
        super(resultCode + (url != null ? ": " + url : ""));
        this.resultCode = resultCode;
        this.url = url;
    }

    /**
     * @return the result the failure amounts to, or null when not given
     */
    public RetrieveConfigurationResultCode getResultCode() {
        return resultCode;
    }

    /**
     * @return the URL whose retrieval failed, or null when not given
     */
    public URL getUrl() {
        return url;
    }
}
