/*
 * Creates VoipSessionUnifiedPortalFacadeImpl for Dagger. It constructs a bare instance and then
 * sets its two fields from providers through the members injector's static setters. Each get()
 * queries both providers again, so whether the collaborators are shared between instances is
 * decided by the providers. The static create wraps the providers, and newInstance skips
 * injection.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableNotifier;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoipSessionUnifiedPortalFacadeImpl_Factory implements Factory<VoipSessionUnifiedPortalFacadeImpl> {
  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<BrandingUrlAvailableNotifier> brandingUrlAvailableNotifierProvider;

  public VoipSessionUnifiedPortalFacadeImpl_Factory(
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<BrandingUrlAvailableNotifier> brandingUrlAvailableNotifierProvider) {
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
    this.brandingUrlAvailableNotifierProvider = brandingUrlAvailableNotifierProvider;
  }

  @Override
  public VoipSessionUnifiedPortalFacadeImpl get() {
    // newInstance returns an instance with both fields null; the two inject calls below must
    // follow before the instance is usable.
    VoipSessionUnifiedPortalFacadeImpl instance = newInstance();
    VoipSessionUnifiedPortalFacadeImpl_MembersInjector.injectUnifiedPortalRegistrationManager(instance, unifiedPortalRegistrationManagerProvider.get());
    VoipSessionUnifiedPortalFacadeImpl_MembersInjector.injectBrandingUrlAvailableNotifier(instance, brandingUrlAvailableNotifierProvider.get());
    return instance;
  }

  public static VoipSessionUnifiedPortalFacadeImpl_Factory create(
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<BrandingUrlAvailableNotifier> brandingUrlAvailableNotifierProvider) {
    // Only stores the providers; neither is called until get().
    return new VoipSessionUnifiedPortalFacadeImpl_Factory(unifiedPortalRegistrationManagerProvider, brandingUrlAvailableNotifierProvider);
  }

  /**
   * Bypasses injection, so a caller using newInstance directly must set both fields itself.
   */
  public static VoipSessionUnifiedPortalFacadeImpl newInstance() {
    return new VoipSessionUnifiedPortalFacadeImpl();
  }
}
