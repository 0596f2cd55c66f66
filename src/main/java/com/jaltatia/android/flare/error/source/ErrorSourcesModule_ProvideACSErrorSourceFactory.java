/*
 * Dagger factory for the ACS entry of the error source set. get fetches an ACSErrorSourcePlugin
 * from its provider and routes it through ErrorSourcesModule.provideACSErrorSource, which hands it
 * back unchanged as an ErrorSourcePlugin.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorSourcesModule_ProvideACSErrorSourceFactory implements Factory<ErrorSourcePlugin> {
  private final Provider<ACSErrorSourcePlugin> errorSourceProvider;

  public ErrorSourcesModule_ProvideACSErrorSourceFactory(Provider<ACSErrorSourcePlugin> errorSourceProvider) {  
    this.errorSourceProvider = errorSourceProvider;
  }

  @Override
  public ErrorSourcePlugin get() {  
    return provideACSErrorSource(errorSourceProvider.get());  
  }

  public static ErrorSourcesModule_ProvideACSErrorSourceFactory create(Provider<ACSErrorSourcePlugin> errorSourceProvider) {  
    return new ErrorSourcesModule_ProvideACSErrorSourceFactory(errorSourceProvider);
  }

  public static ErrorSourcePlugin provideACSErrorSource(ACSErrorSourcePlugin errorSource) {  
    // The module result is null-checked here, so a null return fails at once rather than being
    // added to the set.
    return Preconditions.checkNotNullFromProvides(ErrorSourcesModule.provideACSErrorSource(errorSource));  
  }

}
