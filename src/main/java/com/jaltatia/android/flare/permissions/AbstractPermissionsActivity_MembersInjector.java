/*
 * Fills the injected fields of an AbstractPermissionsActivity. injectMembers first passes the
 * dispatching Android injector from its provider to the DaggerAppCompatActivity injector, then
 * stores the SharedPreferences from the second provider in the activity's protected preferences
 * field. get() is called on each provider once per injectMembers call.
 */
package com.jaltatia.android.flare.permissions;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AbstractPermissionsActivity_MembersInjector implements MembersInjector<AbstractPermissionsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public AbstractPermissionsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<AbstractPermissionsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new AbstractPermissionsActivity_MembersInjector(androidInjectorProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(AbstractPermissionsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The field is assigned directly, so preferences stays null until this runs, yet onPostResume
    // and onRequestPermissionsResult in the activity both read it.
    injectPreferences(instance, preferencesProvider.get());
  }

  @DefaultSharedPreferences
  public static void injectPreferences(AbstractPermissionsActivity instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
