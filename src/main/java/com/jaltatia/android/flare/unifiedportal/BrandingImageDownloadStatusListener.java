package com.jaltatia.android.flare.unifiedportal;

/**
 * The listener interface for be notified when branding image download
 */

public interface BrandingImageDownloadStatusListener {
    /**
     * filePath is the local path of the extracted image.
     */
    void onBrandingImageAvailable(String filePath);
}
