/*
 * Sets the two @Inject fields of an existing VoipSessionUnifiedPortalFacadeImpl. It can set both
 * at once through injectMembers, or one at a time through the static setters that the factory
 * calls. The direct field writes work because the fields are protected and this class is in the
 * same package.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.unifiedportal.BrandingUrlAvailableNotifier;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoipSessionUnifiedPortalFacadeImpl_MembersInjector implements MembersInjector<VoipSessionUnifiedPortalFacadeImpl> {
  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<BrandingUrlAvailableNotifier> brandingUrlAvailableNotifierProvider;

  public VoipSessionUnifiedPortalFacadeImpl_MembersInjector(
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<BrandingUrlAvailableNotifier> brandingUrlAvailableNotifierProvider) {
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
    this.brandingUrlAvailableNotifierProvider = brandingUrlAvailableNotifierProvider;
  }

  /**
   * Stores the providers only; neither is called until injectMembers runs.
   */
  public static MembersInjector<VoipSessionUnifiedPortalFacadeImpl> create(
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<BrandingUrlAvailableNotifier> brandingUrlAvailableNotifierProvider) {
    return new VoipSessionUnifiedPortalFacadeImpl_MembersInjector(unifiedPortalRegistrationManagerProvider, brandingUrlAvailableNotifierProvider);
  }

  @Override
  public void injectMembers(VoipSessionUnifiedPortalFacadeImpl instance) {
    // Sets the registration manager first and then the notifier. If the first provider throws, the
    // notifier field is never set.
    injectUnifiedPortalRegistrationManager(instance, unifiedPortalRegistrationManagerProvider.get());
    injectBrandingUrlAvailableNotifier(instance, brandingUrlAvailableNotifierProvider.get());
  }

  /**
   * Plain assignment that overwrites any existing value with no check on the argument; the same
   * holds for the notifier setter below.
   */
  public static void injectUnifiedPortalRegistrationManager(VoipSessionUnifiedPortalFacadeImpl instance, UnifiedPortalRegistrationManager unifiedPortalRegistrationManager) {
    instance.unifiedPortalRegistrationManager = unifiedPortalRegistrationManager;
  }

  public static void injectBrandingUrlAvailableNotifier(VoipSessionUnifiedPortalFacadeImpl instance, BrandingUrlAvailableNotifier brandingUrlAvailableNotifier) {
    instance.brandingUrlAvailableNotifier = brandingUrlAvailableNotifier;
  }
}
