// Stand-in for the client SDK's client (no native engine; in memory): see README.
package com.jaltatia.clientservices.client;

import android.content.Context;

import com.jaltatia.clientservices.common.SecurityPolicyConfiguration;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.provider.media.MediaConfiguration;

/** Settings the client is created with. */
public class ClientConfiguration {
    /** How HTTP proxies are found; the application stores the ordinal, so the order is the stored value. */
    public enum ProxyMode {
        NO_PROXY,
        USE_OPERATING_SYSTEM_SETTINGS,
        USE_OPERATING_SYSTEM_SETTINGS_WITH_STUN
    }

    private final Context context;
    private final String dataDirectory;
    private String vendorName;
    private String productName;
    private String userAgentName;
    private String userAgentInstanceId;
    private MediaConfiguration mediaConfiguration;
    private SecurityPolicyConfiguration securityPolicyConfiguration;
    private boolean analyticsEnabled;
    private ProxyMode proxyMode = ProxyMode.NO_PROXY;
    private CredentialProvider proxyCredentialProvider;
    private boolean bindProcessToCellularEnabled;

    public ClientConfiguration(Context context, String dataDirectory) {
        this.context = context;
        this.dataDirectory = dataDirectory;
    }

    public Context getContext() {
        return context;
    }

    public String getDataDirectory() {
        return dataDirectory;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setUserAgentName(String userAgentName) {
        this.userAgentName = userAgentName;
    }

    public String getUserAgentName() {
        return userAgentName;
    }

    public void setUserAgentInstanceId(String userAgentInstanceId) {
        this.userAgentInstanceId = userAgentInstanceId;
    }

    public String getUserAgentInstanceId() {
        return userAgentInstanceId;
    }

    public void setMediaConfiguration(MediaConfiguration mediaConfiguration) {
        this.mediaConfiguration = mediaConfiguration;
    }

    public MediaConfiguration getMediaConfiguration() {
        return mediaConfiguration;
    }

    public void setSecurityPolicyConfiguration(SecurityPolicyConfiguration securityPolicyConfiguration) {
        this.securityPolicyConfiguration = securityPolicyConfiguration;
    }

    public SecurityPolicyConfiguration getSecurityPolicyConfiguration() {
        return securityPolicyConfiguration;
    }

    public void setAnalyticsEnabled(boolean analyticsEnabled) {
        this.analyticsEnabled = analyticsEnabled;
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public void setProxyMode(ProxyMode proxyMode) {
        this.proxyMode = proxyMode;
    }

    public ProxyMode getProxyMode() {
        return proxyMode;
    }

    public void setProxyCredentialProvider(CredentialProvider proxyCredentialProvider) {
        this.proxyCredentialProvider = proxyCredentialProvider;
    }

    public CredentialProvider getProxyCredentialProvider() {
        return proxyCredentialProvider;
    }

    public void setBindProcessToCellularEnabled(boolean bindProcessToCellularEnabled) {
        this.bindProcessToCellularEnabled = bindProcessToCellularEnabled;
    }

    public boolean isBindProcessToCellularEnabled() {
        return bindProcessToCellularEnabled;
    }
}
