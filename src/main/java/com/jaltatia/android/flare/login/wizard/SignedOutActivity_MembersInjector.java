/*
 * Dagger members injector for SignedOutActivity. It holds one provider per injected dependency,
 * and injectMembers takes a value from each and writes it into the activity's fields. The Android
 * injector field of the Dagger base activity is set first, through that class's own injector. The
 * login manager, capabilities, local user manager and client SDK facade follow, in that order.
 * create and the constructor only store the providers, so values are fetched only when
 * injectMembers runs. A provider that throws therefore fails at injection time, with the earlier
 * fields already written.
 */
package com.jaltatia.android.flare.login.wizard;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.login.manager.LoginManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class SignedOutActivity_MembersInjector implements MembersInjector<SignedOutActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<LocalUserManager> localUserManagerProvider;

  private final Provider<ClientSdkFacadeImpl> clientSdkFacadeProvider;

  public SignedOutActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<ClientSdkFacadeImpl> clientSdkFacadeProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.localUserManagerProvider = localUserManagerProvider;
    this.clientSdkFacadeProvider = clientSdkFacadeProvider;
  }

  public static MembersInjector<SignedOutActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<ClientSdkFacadeImpl> clientSdkFacadeProvider) {
    return new SignedOutActivity_MembersInjector(
        androidInjectorProvider,
        loginManagerProvider,
        capabilitiesProvider,
        localUserManagerProvider,
        clientSdkFacadeProvider);
  }

  @Override
  public void injectMembers(SignedOutActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    // The order of these calls fixes the order in which the providers are asked for instances.
    injectLoginManager(instance, loginManagerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectLocalUserManager(instance, localUserManagerProvider.get());
    injectClientSdkFacade(instance, clientSdkFacadeProvider.get());
  }

  /**
   * Each static setter writes one protected field of the activity directly, which the shared
   * package allows. The setters can also be called on their own with a chosen instance and value.
   */
  public static void injectLoginManager(SignedOutActivity instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  public static void injectCapabilities(SignedOutActivity instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectLocalUserManager(
      SignedOutActivity instance, LocalUserManager localUserManager) {
    instance.localUserManager = localUserManager;
  }

  public static void injectClientSdkFacade(
      SignedOutActivity instance, ClientSdkFacadeImpl clientSdkFacade) {
    instance.clientSdkFacade = clientSdkFacade;
  }
}
