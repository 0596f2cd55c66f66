package com.jaltatia.clientservices.uccl.autoconfig;

import java.net.URL;
import java.util.Objects;

/**
 * RetrieveConfigurationResult indicates the result of retrieving configuration from a given configuration source.
 */
public class RetrieveConfigurationResult {

    /**
     * Not used by any code in this class.
     */
    public static final int RESULT_RELOAD_CONFIG = 258;
    public static final RetrieveConfigurationResult SUCCESS = new RetrieveConfigurationResult();
    public static final RetrieveConfigurationResult SUCCESS_CONFIGURATION_NOT_CHANGED = new RetrieveConfigurationResult(RetrieveConfigurationResultCode.CONFIGURATION_NOT_CHANGED);
    /**
     * This "success" constant carries the SCEP_WRONG_PASSWORD code, so isSuccess() is false for
     * it.
     */
    public static final RetrieveConfigurationResult SUCCESS_NEED_TO_RECONFIGURE = new RetrieveConfigurationResult(RetrieveConfigurationResultCode.SCEP_WRONG_PASSWORD);
    public static final RetrieveConfigurationResult SCEP_FAILURE = new RetrieveConfigurationResult(RetrieveConfigurationResultCode.SCEP_FAILURE);

    private final RetrieveConfigurationResultCode resultCode;
    private final URL url;

    /**
     * Only used for SUCCESS, which has code OK and no URL.
     */
    private RetrieveConfigurationResult() {
        resultCode = RetrieveConfigurationResultCode.OK;
        url = null;
    }

    public RetrieveConfigurationResult(RetrieveConfigurationResultCode result) {
        resultCode = result;
        url = null;
    }

    public RetrieveConfigurationResult(RetrieveConfigurationResultCode result, URL url) {
        resultCode = result;
        this.url = url;
    }

    /**
     *
     * @return resultCode The resulting code from the retrieve configuration call.  This should be one of the codes listed in the RetrieveConfigurationResultCode
     */
    public RetrieveConfigurationResultCode getResultCode() {
        return resultCode;
    }

    /**
     *
     * @return url The fetched URL.  This may be null.
     */
    public URL getUrl() {
        return url;
    }

    /**
     * Convenience method to check if the call has succeeded.
     * @return boolean true or false depending on if the call has succeeded or not.
     */
    public boolean isSuccess() {
        return resultCode == RetrieveConfigurationResultCode.OK;
    }

    /**
     * Convenience method similar to isSuccess, but differs in that when configuration has not changed, the resultCode is not OK.
     * @return true if configuration not changed
     */
    public boolean isSuccessWithoutChanges() {
        return resultCode == RetrieveConfigurationResultCode.CONFIGURATION_NOT_CHANGED;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;
        final RetrieveConfigurationResult that = (RetrieveConfigurationResult) o;
        // Two results are equal only when both the code and the URL match, with null URLs equal to
        // each other.
        return ((resultCode != that.resultCode) || (!Objects.equals(url, that.url))) ? false : true;
    }

    @Override
    public int hashCode() {
        int result = resultCode.hashCode();
        // Combines code and URL using 31 as multiplier, matching equals(); a null URL counts as 0.
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // An OK result prints "OK" even when it has a URL.
        if (isSuccess()) {
            return "OK";
        }
        final StringBuilder buffer = new StringBuilder(256);
        buffer.append(resultCode);
        if (url != null) {
            buffer.append(" for <").append(url).append('>');
        }
        return buffer.toString();
    }
}
