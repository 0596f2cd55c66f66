/*
 * Supplies CloudServiceDiscoveryEmailFragment's injected fields through Dagger. The constructor
 * stores seven providers. injectMembers first sets the inherited Android injector through
 * dagger.android's DaggerFragment injector. It then sets the cloud services discovery, login
 * manager, email detector, shared preferences, HTTP proxy credential provider and Equinox meetings
 * accounts through this class's static methods. Two of those fields are qualified, so the
 * providers for them must come from the matching qualified bindings rather than any binding of the
 * same type.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.servicediscovery.CloudServicesDiscovery;
import com.jaltatia.android.flare.servicediscovery.EquinoxMeetingsAccounts;
import com.jaltatia.android.flare.settings.EmailDetector;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Unlike the preference fragments' injectors, this one injects a DaggerFragment, so it inherits
 * only the Android injector and none of the preferences applier or TTS fields.
 */
public final class CloudServiceDiscoveryEmailFragment_MembersInjector implements MembersInjector<CloudServiceDiscoveryEmailFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CloudServicesDiscovery> cloudServicesDiscoveryProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<EmailDetector> emailDetectorProvider;

  /**
   * This provider carries the SharedPreferences binding qualified with DefaultSharedPreferences,
   * matching the annotation on injectPreferences below.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * This provider carries the CredentialProvider bound under the name "HTTP Proxy". Another
   * CredentialProvider binding would be a different key.
   */
  private final Provider<CredentialProvider> httpProxyCredentialProvider;

  private final Provider<EquinoxMeetingsAccounts> equinoxMeetingsAccountsProvider;

  /**
   * The seven parameters line up with the seven fields and with create's parameters.
   */
  public CloudServiceDiscoveryEmailFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, 
      Provider<CloudServicesDiscovery> cloudServicesDiscoveryProvider, 
      Provider<LoginManager> loginManagerProvider, 
      Provider<EmailDetector> emailDetectorProvider, 
      Provider<SharedPreferences> preferencesProvider, 
      Provider<CredentialProvider> httpProxyCredentialProvider, 
      Provider<EquinoxMeetingsAccounts> equinoxMeetingsAccountsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.cloudServicesDiscoveryProvider = cloudServicesDiscoveryProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.emailDetectorProvider = emailDetectorProvider;
    this.preferencesProvider = preferencesProvider;
    this.httpProxyCredentialProvider = httpProxyCredentialProvider;
    this.equinoxMeetingsAccountsProvider = equinoxMeetingsAccountsProvider;
  }

  /**
   * A static factory that returns a new injector with the same providers, in the same order as the
   * constructor.
   */
  public static MembersInjector<CloudServiceDiscoveryEmailFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, 
      Provider<CloudServicesDiscovery> cloudServicesDiscoveryProvider, 
      Provider<LoginManager> loginManagerProvider, 
      Provider<EmailDetector> emailDetectorProvider, 
      Provider<SharedPreferences> preferencesProvider, 
      Provider<CredentialProvider> httpProxyCredentialProvider, 
      Provider<EquinoxMeetingsAccounts> equinoxMeetingsAccountsProvider) {
    return new CloudServiceDiscoveryEmailFragment_MembersInjector(
        androidInjectorProvider, 
        cloudServicesDiscoveryProvider, 
        loginManagerProvider, 
        emailDetectorProvider, 
        preferencesProvider, 
        httpProxyCredentialProvider, 
        equinoxMeetingsAccountsProvider);
  }

  @Override
  public void injectMembers(CloudServiceDiscoveryEmailFragment instance) {
    // The base DaggerFragment field is injected before any of this fragment's own fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The six fragment fields follow in declaration order. Each provider is asked for its value
    // only when its field is assigned.
    injectCloudServicesDiscovery(instance, cloudServicesDiscoveryProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectEmailDetector(instance, emailDetectorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectHttpProxyCredentialProvider(instance, httpProxyCredentialProvider.get());
    injectEquinoxMeetingsAccounts(instance, equinoxMeetingsAccountsProvider.get());
  }

  /**
   * The annotation names the fully qualified field written, which ties this method to that field.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.settings.fragments.CloudServiceDiscoveryEmailFragment.cloudServicesDiscovery")
  public static void injectCloudServicesDiscovery(CloudServiceDiscoveryEmailFragment instance,
      CloudServicesDiscovery cloudServicesDiscovery) {
    instance.cloudServicesDiscovery = cloudServicesDiscovery;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.settings.fragments.CloudServiceDiscoveryEmailFragment.loginManager")
  public static void injectLoginManager(CloudServiceDiscoveryEmailFragment instance,
      LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.settings.fragments.CloudServiceDiscoveryEmailFragment.emailDetector")
  public static void injectEmailDetector(CloudServiceDiscoveryEmailFragment instance,
      EmailDetector emailDetector) {
    instance.emailDetector = emailDetector;
  }

  /**
   * The qualifier here repeats the one on the field, which records that the value is the default
   * SharedPreferences binding rather than any other SharedPreferences.
   */
  @DefaultSharedPreferences
  @InjectedFieldSignature("com.jaltatia.android.flare.settings.fragments.CloudServiceDiscoveryEmailFragment.preferences")
  public static void injectPreferences(CloudServiceDiscoveryEmailFragment instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The Named qualifier repeats the field's qualifier, marking this as the "HTTP Proxy" credential
   * provider rather than another CredentialProvider.
   */
  @Named("HTTP Proxy")
  @InjectedFieldSignature("com.jaltatia.android.flare.settings.fragments.CloudServiceDiscoveryEmailFragment.httpProxyCredentialProvider")
  public static void injectHttpProxyCredentialProvider(CloudServiceDiscoveryEmailFragment instance,
      CredentialProvider httpProxyCredentialProvider) {
    instance.httpProxyCredentialProvider = httpProxyCredentialProvider;
  }

  /**
   * The last field is assigned directly, with no null check, like the other setters.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.settings.fragments.CloudServiceDiscoveryEmailFragment.equinoxMeetingsAccounts")
  public static void injectEquinoxMeetingsAccounts(CloudServiceDiscoveryEmailFragment instance,
      EquinoxMeetingsAccounts equinoxMeetingsAccounts) {
    instance.equinoxMeetingsAccounts = equinoxMeetingsAccounts;
  }
}
