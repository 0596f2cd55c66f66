/*
 * Dagger factory for the AAS login entry of the error source set. get asks its provider for an
 * AASSignInErrorSourcePlugin and passes it through ErrorSourcesModule.provideAASLoginErrorSource,
 * which returns it unchanged as an ErrorSourcePlugin.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorSourcesModule_ProvideAASLoginErrorSourceFactory implements Factory<ErrorSourcePlugin> {
  private final Provider<AASSignInErrorSourcePlugin> errorSourceProvider;

  public ErrorSourcesModule_ProvideAASLoginErrorSourceFactory(Provider<AASSignInErrorSourcePlugin> errorSourceProvider) {  
    this.errorSourceProvider = errorSourceProvider;
  }

  @Override
  public ErrorSourcePlugin get() {  
    return provideAASLoginErrorSource(errorSourceProvider.get());  
  }

  public static ErrorSourcesModule_ProvideAASLoginErrorSourceFactory create(Provider<AASSignInErrorSourcePlugin> errorSourceProvider) {  
    return new ErrorSourcesModule_ProvideAASLoginErrorSourceFactory(errorSourceProvider);
  }

  public static ErrorSourcePlugin provideAASLoginErrorSource(AASSignInErrorSourcePlugin errorSource) {  
    // checkNotNullFromProvides throws if the module method returns null, so a null plugin cannot
    // enter the set.
    return Preconditions.checkNotNullFromProvides(ErrorSourcesModule.provideAASLoginErrorSource(errorSource));  
  }

}
