/*
 * Builds a ZangCredentialsPrompt from nine dependencies held as providers. get() resolves all nine
 * in order and passes them to the constructor, while newInstance takes the resolved values
 * directly. The dependency set matches the Office365 prompt's, plus an
 * OAuth2CredentialsPromptFactory inserted before the server info. No instance is cached, so each
 * get() creates a new prompt.
 */
package com.jaltatia.android.flare.credentials.oauth2;

import android.content.SharedPreferences;
import android.net.Uri;

import com.jaltatia.android.flare.credentials.CredentialsPromptCallback;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.util.NamedAsyncTask;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function3;

public final class ZangCredentialsPrompt_Factory implements Factory<ZangCredentialsPrompt> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<BrowserDetector> browserDetectorProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<CredentialProvider> httpProxyCredentialProvider;

  private final Provider<AccessTokenManager> accessTokenManagerProvider;

  /**
   * The one dependency the Office365 prompt does not take. It goes in sixth position, between the
   * AccessTokenManager and the OAuth2ServerInfo.
   */
  private final Provider<OAuth2CredentialsPromptFactory> credentialsPromptFactoryProvider;

  /**
   * Supplies the OAuth2ServerInfo passed to the prompt; which server info arrives depends on how
   * that type is bound.
   */
  private final Provider<OAuth2ServerInfo> serverInfoProvider;

  private final Provider<CredentialsPromptCallback> callbackProvider;

  /**
   * Yields a function that, given a Uri, an AuthorizationClient and a String, produces a
   * NamedAsyncTask<String, Void, Runnable>. The wildcard bounds accept functions with wider
   * parameters or a narrower task type.
   */
  private final Provider<Function3<
          ? super Uri, ? super AuthorizationClient, ? super String, ? extends NamedAsyncTask<String, Void, Runnable>>>
      getAccessTokenTaskFactoryProvider;

  /**
   * Stores the providers only. Dependencies are resolved per get(), so a provider that returns new
   * objects gives each prompt its own.
   */
  public ZangCredentialsPrompt_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<BrowserDetector> browserDetectorProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<OAuth2CredentialsPromptFactory> credentialsPromptFactoryProvider,
      Provider<OAuth2ServerInfo> serverInfoProvider,
      Provider<CredentialsPromptCallback> callbackProvider,
      Provider<Function3<
              ? super Uri, ? super AuthorizationClient, ? super String, ? extends NamedAsyncTask<String, Void, Runnable>>>
          getAccessTokenTaskFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.browserDetectorProvider = browserDetectorProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.httpProxyCredentialProvider = httpProxyCredentialProvider;
    this.accessTokenManagerProvider = accessTokenManagerProvider;
    this.credentialsPromptFactoryProvider = credentialsPromptFactoryProvider;
    this.serverInfoProvider = serverInfoProvider;
    this.callbackProvider = callbackProvider;
    this.getAccessTokenTaskFactoryProvider = getAccessTokenTaskFactoryProvider;
  }

  @Override
  public ZangCredentialsPrompt get() {
    // Each of the nine providers is asked once per call, in the listed order. The arguments follow
    // the constructor's parameter order, so inserting or moving a dependency means updating this
    // list, create, and newInstance together.
    return new ZangCredentialsPrompt(
        preferencesProvider.get(),
        browserDetectorProvider.get(),
        errorRaiserProvider.get(),
        httpProxyCredentialProvider.get(),
        accessTokenManagerProvider.get(),
        credentialsPromptFactoryProvider.get(),
        serverInfoProvider.get(),
        callbackProvider.get(),
        getAccessTokenTaskFactoryProvider.get());
  }

  /**
   * Same as the public constructor; kept for callers that assemble the factory statically.
   */
  public static ZangCredentialsPrompt_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<BrowserDetector> browserDetectorProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<OAuth2CredentialsPromptFactory> credentialsPromptFactoryProvider,
      Provider<OAuth2ServerInfo> serverInfoProvider,
      Provider<CredentialsPromptCallback> callbackProvider,
      Provider<Function3<
              ? super Uri, ? super AuthorizationClient, ? super String, ? extends NamedAsyncTask<String, Void, Runnable>>>
          getAccessTokenTaskFactoryProvider) {
    return new ZangCredentialsPrompt_Factory(
        preferencesProvider,
        browserDetectorProvider,
        errorRaiserProvider,
        httpProxyCredentialProvider,
        accessTokenManagerProvider,
        credentialsPromptFactoryProvider,
        serverInfoProvider,
        callbackProvider,
        getAccessTokenTaskFactoryProvider);
  }

  /**
   * Builds the prompt from values the caller already holds, with no provider calls and no null
   * checks.
   */
  public static ZangCredentialsPrompt newInstance(
      SharedPreferences preferences,
      BrowserDetector browserDetector,
      ErrorRaiser errorRaiser,
      CredentialProvider httpProxyCredentialProvider,
      AccessTokenManager accessTokenManager,
      OAuth2CredentialsPromptFactory credentialsPromptFactory,
      OAuth2ServerInfo serverInfo,
      CredentialsPromptCallback callback,
      Function3<
              ? super Uri, ? super AuthorizationClient, ? super String, ? extends NamedAsyncTask<String, Void, Runnable>>
          getAccessTokenTaskFactory) {
    return new ZangCredentialsPrompt(
        preferences,
        browserDetector,
        errorRaiser,
        httpProxyCredentialProvider,
        accessTokenManager,
        credentialsPromptFactory,
        serverInfo,
        callback,
        getAccessTokenTaskFactory);
  }
}
