/*
 * Builds an Office365OAuth2CredentialsPrompt from eight dependencies, each held as a provider.
 * get() resolves all eight and passes them positionally to the constructor. newInstance takes
 * already resolved values instead. Nothing is cached here, so each get() yields a new prompt.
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

public final class Office365OAuth2CredentialsPrompt_Factory
    implements Factory<Office365OAuth2CredentialsPrompt> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<BrowserDetector> browserDetectorProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  /**
   * Supplies the CredentialProvider passed as the constructor's fourth argument, right after the
   * ErrorRaiser.
   */
  private final Provider<CredentialProvider> httpProxyCredentialProvider;

  private final Provider<AccessTokenManager> accessTokenManagerProvider;

  /**
   * Supplies the OAuth2ServerInfo handed to the prompt.
   */
  private final Provider<OAuth2ServerInfo> serverInfoProvider;

  private final Provider<CredentialsPromptCallback> callbackProvider;

  /**
   * The provider yields a function, not a task. Given a Uri, an AuthorizationClient and a String,
   * it returns a NamedAsyncTask<String, Void, Runnable>. The ? super bounds let a function that
   * accepts wider parameter types fit. The ? extends bound lets it return any subtype of that
   * task.
   */
  private final Provider<Function3<
          ? super Uri, ? super AuthorizationClient, ? super String, ? extends NamedAsyncTask<String, Void, Runnable>>>
      getAccessTokenTaskFactoryProvider;

  /**
   * Only stores the providers. No dependency is resolved until get() runs, so construction order
   * among them does not matter here.
   */
  public Office365OAuth2CredentialsPrompt_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<BrowserDetector> browserDetectorProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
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
    this.serverInfoProvider = serverInfoProvider;
    this.callbackProvider = callbackProvider;
    this.getAccessTokenTaskFactoryProvider = getAccessTokenTaskFactoryProvider;
  }

  @Override
  public Office365OAuth2CredentialsPrompt get() {
    // Each provider's get() runs once per call, in the listed order. The values go to the prompt's
    // constructor in that same order. If any provider throws, no prompt is built and the exception
    // propagates.
    return new Office365OAuth2CredentialsPrompt(
        preferencesProvider.get(),
        browserDetectorProvider.get(),
        errorRaiserProvider.get(),
        httpProxyCredentialProvider.get(),
        accessTokenManagerProvider.get(),
        serverInfoProvider.get(),
        callbackProvider.get(),
        getAccessTokenTaskFactoryProvider.get());
  }

  /**
   * Equivalent to the public constructor. It holds the eight providers for repeated get() calls.
   */
  public static Office365OAuth2CredentialsPrompt_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<BrowserDetector> browserDetectorProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<CredentialProvider> httpProxyCredentialProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<OAuth2ServerInfo> serverInfoProvider,
      Provider<CredentialsPromptCallback> callbackProvider,
      Provider<Function3<
              ? super Uri, ? super AuthorizationClient, ? super String, ? extends NamedAsyncTask<String, Void, Runnable>>>
          getAccessTokenTaskFactoryProvider) {
    return new Office365OAuth2CredentialsPrompt_Factory(
        preferencesProvider,
        browserDetectorProvider,
        errorRaiserProvider,
        httpProxyCredentialProvider,
        accessTokenManagerProvider,
        serverInfoProvider,
        callbackProvider,
        getAccessTokenTaskFactoryProvider);
  }

  /**
   * Skips the providers altogether. The caller supplies every value, including the already
   * obtained token-task function, and gets a prompt built by the same constructor.
   */
  public static Office365OAuth2CredentialsPrompt newInstance(
      SharedPreferences preferences,
      BrowserDetector browserDetector,
      ErrorRaiser errorRaiser,
      CredentialProvider httpProxyCredentialProvider,
      AccessTokenManager accessTokenManager,
      OAuth2ServerInfo serverInfo,
      CredentialsPromptCallback callback,
      Function3<
              ? super Uri, ? super AuthorizationClient, ? super String, ? extends NamedAsyncTask<String, Void, Runnable>>
          getAccessTokenTaskFactory) {
    return new Office365OAuth2CredentialsPrompt(
        preferences,
        browserDetector,
        errorRaiser,
        httpProxyCredentialProvider,
        accessTokenManager,
        serverInfo,
        callback,
        getAccessTokenTaskFactory);
  }
}
