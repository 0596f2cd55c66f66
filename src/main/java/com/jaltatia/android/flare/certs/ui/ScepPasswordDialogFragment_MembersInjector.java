/*
 * Fills the fragment's three injected fields from Dagger providers. injectMembers calls get on
 * each provider once per injection, in the order preferences, enroller, credentials cache, and
 * passes each result to the matching static setter. The static setters can also set one field
 * directly, without the providers.
 */
package com.jaltatia.android.flare.certs.ui;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.certs.model.ScepEnroller;
import com.jaltatia.android.flare.credentials.cache.ScepCredentialsCache;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScepPasswordDialogFragment_MembersInjector implements MembersInjector<ScepPasswordDialogFragment> {
  /**
   * Each provider supplies a new or shared instance on every get call, as its binding decides.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ScepEnroller> scepEnrollerProvider;

  private final Provider<ScepCredentialsCache> scepCredentialsCacheProvider;

  public ScepPasswordDialogFragment_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ScepEnroller> scepEnrollerProvider,
      Provider<ScepCredentialsCache> scepCredentialsCacheProvider) {
    this.preferencesProvider = preferencesProvider;
    this.scepEnrollerProvider = scepEnrollerProvider;
    this.scepCredentialsCacheProvider = scepCredentialsCacheProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<ScepPasswordDialogFragment> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ScepEnroller> scepEnrollerProvider,
      Provider<ScepCredentialsCache> scepCredentialsCacheProvider) {
    return new ScepPasswordDialogFragment_MembersInjector(
        preferencesProvider, scepEnrollerProvider, scepCredentialsCacheProvider);
  }

  @Override
  public void injectMembers(ScepPasswordDialogFragment instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectScepEnroller(instance, scepEnrollerProvider.get());
    injectScepCredentialsCache(instance, scepCredentialsCacheProvider.get());
  }

  /**
   * The qualifier marks which SharedPreferences binding this setter expects.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      ScepPasswordDialogFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectScepEnroller(
      ScepPasswordDialogFragment instance, ScepEnroller scepEnroller) {
    instance.scepEnroller = scepEnroller;
  }

  public static void injectScepCredentialsCache(
      ScepPasswordDialogFragment instance, ScepCredentialsCache scepCredentialsCache) {
    instance.scepCredentialsCache = scepCredentialsCache;
  }
}
