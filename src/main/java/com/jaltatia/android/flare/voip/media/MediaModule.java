/*
 * Dagger module that binds two interfaces to their implementations; each method returns the
 * injected implementation unchanged.
 */
package com.jaltatia.android.flare.voip.media;

import com.jaltatia.android.flare.calls.LinkQualityIndicator;
import com.jaltatia.android.flare.calls.LinkQualityIndicatorImpl;

import dagger.Provides;

@dagger.Module
public final class MediaModule {
    
    /**
     * Static, so Dagger can call it without a module instance; requests for LinkQualityIndicator
     * receive the LinkQualityIndicatorImpl Dagger builds.
     */
    @Provides
    public static LinkQualityIndicator provideLinkQualityIndicator(LinkQualityIndicatorImpl linkQualityIndicator) {
        return linkQualityIndicator;
    }

    /**
     * Binds the interface to RingtoneProviderImpl, so requests for RingtoneProvider get the
     * implementation.
     */
    @Provides
    public static RingtoneProvider provideRingtoneProvider(RingtoneProviderImpl ringtoneProvider) {
        return ringtoneProvider;
    }

}
