/*
 * Contract for registering listeners and broadcasting a newly available branding URL to them.
 */
package com.jaltatia.android.flare.unifiedportal;

public interface BrandingUrlAvailableNotifier {

    void addListener(BrandingUrlAvailableStatusListener brandingUrlAvailableStatusListener);

    void removeListener(BrandingUrlAvailableStatusListener brandingUrlAvailableStatusListener);

    void notifyBrandingUrlAvailable(String brandingUrl);
}
