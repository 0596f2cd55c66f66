package com.jaltatia.android.flare.calls.banner;

/**
 * Represents CallBannerDisplayer responsibilities
 */
public interface CallBannerDisplayer {
}
