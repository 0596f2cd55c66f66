/*
 * Supplies an OAuth2CredentialsPrompt by passing a ZangCredentialsPrompt, taken from its provider,
 * through OAuth2Module.provideZangCredentialsPrompt. The instance path (get) and the static proxy
 * both run the module method and then a non-null check.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A factory that creates the {@link OAuth2CredentialsPrompt} correctly customized for Zang.
 */
public final class OAuth2Module_ProvideZangCredentialsPromptFactory implements Factory<OAuth2CredentialsPrompt> {
  private final OAuth2Module module;

  /**
   * The provider is read lazily: nothing is requested from it until get() runs.
   */
  private final Provider<ZangCredentialsPrompt> zangCredentialsPromptProvider;

  public OAuth2Module_ProvideZangCredentialsPromptFactory(
      OAuth2Module module, Provider<ZangCredentialsPrompt> zangCredentialsPromptProvider) {
    this.module = module;
    this.zangCredentialsPromptProvider = zangCredentialsPromptProvider;
  }

  @Override
  public OAuth2CredentialsPrompt get() {
    // Each call asks the provider for a ZangCredentialsPrompt and hands it to the module. A null
    // result from the module fails here with a NullPointerException rather than reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(
        module.provideZangCredentialsPrompt(zangCredentialsPromptProvider.get()));
  }

  /**
   * Holds the given module and provider for later get() calls; it builds nothing at this point.
   */
  public static OAuth2Module_ProvideZangCredentialsPromptFactory create(
      OAuth2Module module, Provider<ZangCredentialsPrompt> zangCredentialsPromptProvider) {
    return new OAuth2Module_ProvideZangCredentialsPromptFactory(
        module, zangCredentialsPromptProvider);
  }

  /** Proxies {@link OAuth2Module#provideZangCredentialsPrompt(ZangCredentialsPrompt)}. */
  public static OAuth2CredentialsPrompt provideZangCredentialsPrompt(
      OAuth2Module instance, ZangCredentialsPrompt credentialsPrompt) {
    // Gets the same result as get() when the caller already has both objects, with the same null
    // check.
    return Preconditions.checkNotNullFromProvides(
        instance.provideZangCredentialsPrompt(credentialsPrompt));
  }
}
