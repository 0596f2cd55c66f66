/*
 * Sets the injectable fields of an existing SIPPresenceAccessControlList. It assigns the protected
 * fields directly, which works because it lives in the same package. The factory calls its static
 * setters one by one. injectMembers does the same thing for an instance that was built elsewhere,
 * using values from all three providers.
 */
package com.jaltatia.android.flare.presence;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.presence.PresenceService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SIPPresenceAccessControlList_MembersInjector
    implements MembersInjector<SIPPresenceAccessControlList> {
  private final Provider<PresenceService> presenceServiceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  public SIPPresenceAccessControlList_MembersInjector(
      Provider<PresenceService> presenceServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider) {
    this.presenceServiceProvider = presenceServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<SIPPresenceAccessControlList> create(
      Provider<PresenceService> presenceServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider) {
    return new SIPPresenceAccessControlList_MembersInjector(
        presenceServiceProvider, preferencesProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(SIPPresenceAccessControlList instance) {
    injectPresenceService(instance, presenceServiceProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectResources(instance, resourcesProvider.get());
  }

  public static void injectPresenceService(
      SIPPresenceAccessControlList instance, PresenceService presenceService) {
    // init() reads this field to check that the service is available, so it must be set before
    // init is called.
    instance.presenceService = presenceService;
  }

  /**
   * The qualifier matches the field's annotation, so the bound SharedPreferences is the one
   * selected as the default.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      SIPPresenceAccessControlList instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The qualifier matches the field, so the resources set here are the application-wide ones.
   */
  @ApplicationResources
  public static void injectResources(
      SIPPresenceAccessControlList instance, Resources resources) {
    instance.resources = resources;
  }
}
