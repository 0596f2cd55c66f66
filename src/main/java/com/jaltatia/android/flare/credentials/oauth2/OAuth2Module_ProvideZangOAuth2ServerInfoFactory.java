/*
 * Builds an OAuth2ServerInfo by passing Android Resources to
 * OAuth2Module.provideZangOAuth2ServerInfo. Resources come from a provider on each get(); the
 * static proxy takes them directly.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** A factory that creates customized OAuth2 configuration data for Zang. */
public final class OAuth2Module_ProvideZangOAuth2ServerInfoFactory
    implements Factory<OAuth2ServerInfo> {
  private final OAuth2Module module;

  /**
   * The provider is only queried inside get(), so Resources are resolved per call, not at
   * construction.
   */
  private final Provider<Resources> resourcesProvider;

  public OAuth2Module_ProvideZangOAuth2ServerInfoFactory(
      OAuth2Module module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public OAuth2ServerInfo get() {
    // A null return from the module method raises a NullPointerException here instead of being
    // handed on.
    return Preconditions.checkNotNullFromProvides(
        module.provideZangOAuth2ServerInfo(resourcesProvider.get()));
  }

  public static OAuth2Module_ProvideZangOAuth2ServerInfoFactory create(
      OAuth2Module module, Provider<Resources> resourcesProvider) {
    return new OAuth2Module_ProvideZangOAuth2ServerInfoFactory(module, resourcesProvider);
  }

  /** Proxies {@link OAuth2Module#provideZangOAuth2ServerInfo(Resources)}. */
  public static OAuth2ServerInfo provideZangOAuth2ServerInfo(
      OAuth2Module instance, Resources resources) {
    // Same module call and null check as get(), with no providers involved.
    return Preconditions.checkNotNullFromProvides(
        instance.provideZangOAuth2ServerInfo(resources));
  }
}
