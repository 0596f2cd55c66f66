/*
 * Fills the injected fields of an OutgoingCallModeActivity with values taken from five Providers
 * stored at construction. injectMembers asks each Provider once per call. It first hands the
 * DispatchingAndroidInjector to the DaggerAppCompatActivity base-class injector, then assigns
 * callOrigination, loginManager, sharedPreferences and viewModelFactory through the static inject
 * methods. Each static method writes one field, so it can also be called directly with a ready
 * value. These direct assignments from another class mean the activity's fields must not be
 * private.
 */
package com.jaltatia.android.flare.callOrigination;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.manager.LoginManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class OutgoingCallModeActivity_MembersInjector implements MembersInjector<OutgoingCallModeActivity> {
  /**
   * Supplies the DispatchingAndroidInjector that the DaggerAppCompatActivity base class holds and
   * exposes for injecting its child Android components.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public OutgoingCallModeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Same as calling the constructor: it only stores the Providers and resolves none of them until
   * injectMembers runs.
   */
  public static MembersInjector<OutgoingCallModeActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new OutgoingCallModeActivity_MembersInjector(androidInjectorProvider, callOriginationProvider, loginManagerProvider, sharedPreferencesProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OutgoingCallModeActivity instance) {
    // The base-class field is set before the subclass fields, in superclass-first order. Whether
    // each get() builds a new object or returns a shared one depends on the scope of the binding
    // behind that Provider.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCallOrigination(instance, callOriginationProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.OutgoingCallModeActivity.callOrigination")
  public static void injectCallOrigination(OutgoingCallModeActivity instance,
      CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.OutgoingCallModeActivity.loginManager")
  public static void injectLoginManager(OutgoingCallModeActivity instance,
      LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  /**
   * The qualifier only records which SharedPreferences binding the field expects; the method
   * itself assigns whatever value it is given.
   */
  @DefaultSharedPreferences
  @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.OutgoingCallModeActivity.sharedPreferences")
  public static void injectSharedPreferences(OutgoingCallModeActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.callOrigination.OutgoingCallModeActivity.viewModelFactory")
  public static void injectViewModelFactory(OutgoingCallModeActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
