/*
 * Fills the three injectable fields of a WizardOAuth2AuthenticationActivity from providers. The
 * Android injector is handed to the base activity's injector, and the auto-configuration facade
 * and OAuth2 credentials prompt factory are written straight into the activity's fields.
 * injectMembers calls get() on each provider at injection time, not when the injector is built, so
 * every injected activity receives whatever its providers return at that moment. The static inject
 * methods let a caller set one field on its own without building an injector.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactory;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class WizardOAuth2AuthenticationActivity_MembersInjector implements MembersInjector<WizardOAuth2AuthenticationActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider;

  private final Provider<OAuth2CredentialsPromptFactory> credentialsPromptFactoryProvider;

  public WizardOAuth2AuthenticationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider, Provider<OAuth2CredentialsPromptFactory> credentialsPromptFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.autoConfigurationFacadeProvider = autoConfigurationFacadeProvider;
    this.credentialsPromptFactoryProvider = credentialsPromptFactoryProvider;
  }

  /**
   * Plain factory that passes the three providers through unchanged, with no null checks, so a
   * null provider only fails later when injectMembers calls get() on it.
   */
  public static MembersInjector<WizardOAuth2AuthenticationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<AutoConfigurationFacade> autoConfigurationFacadeProvider, Provider<OAuth2CredentialsPromptFactory> credentialsPromptFactoryProvider) {
    return new WizardOAuth2AuthenticationActivity_MembersInjector(androidInjectorProvider, autoConfigurationFacadeProvider, credentialsPromptFactoryProvider);
  }

  @Override
  public void injectMembers(WizardOAuth2AuthenticationActivity instance) {
    // The base activity's field is filled through its own injector, so this class never touches
    // that field directly.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAutoConfigurationFacade(instance, autoConfigurationFacadeProvider.get());
    injectCredentialsPromptFactory(instance, credentialsPromptFactoryProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field that this method writes.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.login.wizard.autoconfig.WizardOAuth2AuthenticationActivity.autoConfigurationFacade")
  public static void injectAutoConfigurationFacade(WizardOAuth2AuthenticationActivity instance,
      AutoConfigurationFacade autoConfigurationFacade) {
    instance.autoConfigurationFacade = autoConfigurationFacade;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.login.wizard.autoconfig.WizardOAuth2AuthenticationActivity.credentialsPromptFactory")
  public static void injectCredentialsPromptFactory(WizardOAuth2AuthenticationActivity instance,
      OAuth2CredentialsPromptFactory credentialsPromptFactory) {
    instance.credentialsPromptFactory = credentialsPromptFactory;
  }
}
