/*
 * Supplies LinkQualityIndicator by requesting a LinkQualityIndicatorImpl from its provider and
 * passing it through the module method. Nothing is cached here, so each get asks the provider
 * again.
 */
package com.jaltatia.android.flare.voip.media;

import com.jaltatia.android.flare.calls.LinkQualityIndicator;
import com.jaltatia.android.flare.calls.LinkQualityIndicatorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_ProvideLinkQualityIndicatorFactory implements Factory<LinkQualityIndicator> {
  private final Provider<LinkQualityIndicatorImpl> linkQualityIndicatorProvider;

  public MediaModule_ProvideLinkQualityIndicatorFactory(
      Provider<LinkQualityIndicatorImpl> linkQualityIndicatorProvider) {
    this.linkQualityIndicatorProvider = linkQualityIndicatorProvider;
  }

  @Override
  public LinkQualityIndicator get() {
    // The static proxy below is what adds the null check on the module's result.
    return provideLinkQualityIndicator(linkQualityIndicatorProvider.get());
  }

  public static MediaModule_ProvideLinkQualityIndicatorFactory create(
      Provider<LinkQualityIndicatorImpl> linkQualityIndicatorProvider) {
    return new MediaModule_ProvideLinkQualityIndicatorFactory(linkQualityIndicatorProvider);
  }

  /**
   * Proxies {@link MediaModule#provideLinkQualityIndicator(LinkQualityIndicatorImpl)}.
   */
  public static LinkQualityIndicator provideLinkQualityIndicator(
      LinkQualityIndicatorImpl linkQualityIndicator) {
    // Throws NullPointerException if the module method returns null, since the binding is not
    // marked nullable.
    return Preconditions.checkNotNullFromProvides(
        MediaModule.provideLinkQualityIndicator(linkQualityIndicator));
  }
}
