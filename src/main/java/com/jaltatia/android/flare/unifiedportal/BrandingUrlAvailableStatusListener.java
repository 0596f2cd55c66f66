/*
 * Callback that receives a branding URL when a notifier announces it.
 */
package com.jaltatia.android.flare.unifiedportal;

public interface BrandingUrlAvailableStatusListener {

    void onBrandingUrlAvailable(String presentationBrandingUrl);
}
