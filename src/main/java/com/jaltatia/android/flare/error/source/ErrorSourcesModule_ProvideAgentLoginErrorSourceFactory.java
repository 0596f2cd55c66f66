/*
 * Dagger factory for the agent login entry of the error source set. get pulls an
 * AgentLoginErrorSourcePlugin from its provider and passes it through
 * ErrorSourcesModule.provideAgentLoginErrorSource, which returns that same object typed as an
 * ErrorSourcePlugin.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorSourcesModule_ProvideAgentLoginErrorSourceFactory implements Factory<ErrorSourcePlugin> {
  private final Provider<AgentLoginErrorSourcePlugin> errorSourceProvider;

  public ErrorSourcesModule_ProvideAgentLoginErrorSourceFactory(Provider<AgentLoginErrorSourcePlugin> errorSourceProvider) {  
    this.errorSourceProvider = errorSourceProvider;
  }

  @Override
  public ErrorSourcePlugin get() {  
    return provideAgentLoginErrorSource(errorSourceProvider.get());  
  }

  public static ErrorSourcesModule_ProvideAgentLoginErrorSourceFactory create(Provider<AgentLoginErrorSourcePlugin> errorSourceProvider) {  
    return new ErrorSourcesModule_ProvideAgentLoginErrorSourceFactory(errorSourceProvider);
  }

  public static ErrorSourcePlugin provideAgentLoginErrorSource(AgentLoginErrorSourcePlugin errorSource) {  
    // The result is checked for null here, so a module method returning null throws instead of
    // putting null into the set.
    return Preconditions.checkNotNullFromProvides(ErrorSourcesModule.provideAgentLoginErrorSource(errorSource));  
  }

}
