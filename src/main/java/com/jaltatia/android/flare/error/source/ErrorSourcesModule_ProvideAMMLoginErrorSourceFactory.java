/*
 * Dagger factory for the AMM login entry of the error source set. get obtains an
 * AMMLoginErrorSourcePlugin from its provider and passes it through
 * ErrorSourcesModule.provideAMMLoginErrorSource, which returns it unchanged as an
 * ErrorSourcePlugin.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorSourcesModule_ProvideAMMLoginErrorSourceFactory implements Factory<ErrorSourcePlugin> {
  private final Provider<AMMLoginErrorSourcePlugin> errorSourceProvider;

  public ErrorSourcesModule_ProvideAMMLoginErrorSourceFactory(Provider<AMMLoginErrorSourcePlugin> errorSourceProvider) {  
    this.errorSourceProvider = errorSourceProvider;
  }

  @Override
  public ErrorSourcePlugin get() {  
    return provideAMMLoginErrorSource(errorSourceProvider.get());  
  }

  public static ErrorSourcesModule_ProvideAMMLoginErrorSourceFactory create(Provider<AMMLoginErrorSourcePlugin> errorSourceProvider) {  
    return new ErrorSourcesModule_ProvideAMMLoginErrorSourceFactory(errorSourceProvider);
  }

  public static ErrorSourcePlugin provideAMMLoginErrorSource(AMMLoginErrorSourcePlugin errorSource) {  
    // checkNotNullFromProvides throws when the module method returns null, so a null plugin never
    // becomes a set element.
    return Preconditions.checkNotNullFromProvides(ErrorSourcesModule.provideAMMLoginErrorSource(errorSource));  
  }

}
