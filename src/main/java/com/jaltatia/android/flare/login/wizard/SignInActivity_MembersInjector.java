/*
 * Dagger members injector that fills a SignInActivity's injected fields. injectMembers takes one
 * value from each stored provider and writes it into the activity. The Android injector field of
 * the Dagger base activity is set first, through that class's own injector, then the login manager
 * and then the credentials manager. The constructor and create only store the providers, so
 * nothing is fetched until injectMembers runs.
 */
package com.jaltatia.android.flare.login.wizard;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.login.manager.LoginManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  public SignInActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  public static MembersInjector<SignInActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new SignInActivity_MembersInjector(
        androidInjectorProvider, loginManagerProvider, credentialsManagerProvider);
  }

  @Override
  public void injectMembers(SignInActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    // Each provider's get() runs once per injection, so the provider's binding decides whether the
    // activity gets a shared or a fresh instance.
    injectLoginManager(instance, loginManagerProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
  }

  /**
   * Writes straight into the activity's field, which works only because both classes are in the
   * same package and the field is not private.
   */
  public static void injectLoginManager(SignInActivity instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectCredentialsManager(
      SignInActivity instance, CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }
}
