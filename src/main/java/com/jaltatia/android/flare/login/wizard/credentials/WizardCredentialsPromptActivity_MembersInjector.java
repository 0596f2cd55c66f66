/*
 * A Dagger members injector that fills the fields of the wizard credentials prompt activity. Each
 * dependency comes from its own Provider, held from construction. On every injection,
 * injectMembers calls get on each provider and passes the result to a static setter for one field,
 * starting with the Android injector of the DaggerAppCompatActivity base. The setters are public
 * and static, so a single field can be set without building this class. Whether get returns a
 * shared or a fresh object depends on the binding behind each provider, not on this class.
 */
package com.jaltatia.android.flare.login.wizard.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactory;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerInfo;
import com.jaltatia.android.flare.error.mgr.AASSignInErrorProvider;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class WizardCredentialsPromptActivity_MembersInjector implements MembersInjector<WizardCredentialsPromptActivity> {
  /**
   * Supplies the dispatching injector that the DaggerAppCompatActivity base class holds as its
   * Android injector.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  /**
   * Feeds the activity's credentialsPromptFactory field with an OAuth2 prompt factory.
   */
  private final Provider<OAuth2CredentialsPromptFactory> credentialsPromptFactoryProvider;

  /**
   * Must resolve to the binding selected by the named qualifier on injectOffice365ServerInfo; an
   * unqualified OAuth2ServerInfo binding would not satisfy it.
   */
  private final Provider<OAuth2ServerInfo> office365ServerInfoProvider;

  private final Provider<AASSignInErrorProvider> aasSignInErrorProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers runs.
   */
  public WizardCredentialsPromptActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DataLocker> dataLockerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<OAuth2CredentialsPromptFactory> credentialsPromptFactoryProvider,
      Provider<OAuth2ServerInfo> office365ServerInfoProvider,
      Provider<AASSignInErrorProvider> aasSignInErrorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.credentialsPromptFactoryProvider = credentialsPromptFactoryProvider;
    this.office365ServerInfoProvider = office365ServerInfoProvider;
    this.aasSignInErrorProvider = aasSignInErrorProvider;
  }

  /**
   * Static factory with the constructor's parameter order, returned as the MembersInjector
   * interface so callers depend only on that type.
   */
  public static MembersInjector<WizardCredentialsPromptActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DataLocker> dataLockerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<OAuth2CredentialsPromptFactory> credentialsPromptFactoryProvider,
      Provider<OAuth2ServerInfo> office365ServerInfoProvider,
      Provider<AASSignInErrorProvider> aasSignInErrorProvider) {
    return new WizardCredentialsPromptActivity_MembersInjector(androidInjectorProvider, sharedPreferencesProvider, dataLockerProvider, serviceConfigCheckerProvider, loginManagerProvider, credentialsManagerProvider, credentialsPromptFactoryProvider, office365ServerInfoProvider, aasSignInErrorProvider);
  }

  @Override
  public void injectMembers(WizardCredentialsPromptActivity instance) {
    // The base class's injector field is set first, through DaggerAppCompatActivity's own members
    // injector, before any of this activity's fields.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // get is called here at injection time, so a provider that creates new instances yields a
    // fresh object for each activity injected.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectDataLocker(instance, dataLockerProvider.get());
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    injectCredentialsPromptFactory(instance, credentialsPromptFactoryProvider.get());
    injectOffice365ServerInfo(instance, office365ServerInfoProvider.get());
    injectAasSignInErrorProvider(instance, aasSignInErrorProvider.get());
  }

  /**
   * The qualifier marks which SharedPreferences binding feeds this field; the method body only
   * assigns it.
   */
  @DefaultSharedPreferences
  @InjectedFieldSignature("com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity.sharedPreferences")
  public static void injectSharedPreferences(WizardCredentialsPromptActivity instance,
      SharedPreferences sharedPreferences) {
    // Direct assignment requires the activity field to be visible from this package, so it cannot
    // be private.
    instance.sharedPreferences = sharedPreferences;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity.dataLocker")
  public static void injectDataLocker(WizardCredentialsPromptActivity instance,
      DataLocker dataLocker) {
    instance.dataLocker = dataLocker;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity.serviceConfigChecker")
  public static void injectServiceConfigChecker(WizardCredentialsPromptActivity instance,
      ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity.loginManager")
  public static void injectLoginManager(WizardCredentialsPromptActivity instance,
      LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity.credentialsManager")
  public static void injectCredentialsManager(WizardCredentialsPromptActivity instance,
      CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity.credentialsPromptFactory")
  public static void injectCredentialsPromptFactory(WizardCredentialsPromptActivity instance,
      OAuth2CredentialsPromptFactory credentialsPromptFactory) {
    instance.credentialsPromptFactory = credentialsPromptFactory;
  }

  @Named("Office365")
  @InjectedFieldSignature("com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity.office365ServerInfo")
  public static void injectOffice365ServerInfo(WizardCredentialsPromptActivity instance,
      OAuth2ServerInfo office365ServerInfo) {
    instance.office365ServerInfo = office365ServerInfo;
  }

  /**
   * injectMembers calls this setter last, so this field is assigned after all the others.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity.aasSignInErrorProvider")
  public static void injectAasSignInErrorProvider(WizardCredentialsPromptActivity instance,
      AASSignInErrorProvider aasSignInErrorProvider) {
    instance.aasSignInErrorProvider = aasSignInErrorProvider;
  }
}
