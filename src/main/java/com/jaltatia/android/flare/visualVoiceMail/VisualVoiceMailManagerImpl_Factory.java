/*
 * Builds VisualVoiceMailManagerImpl instances for Dagger from two providers, one for the voicemail
 * service and one for the application data directories. create stores the providers. Each get call
 * pulls a value from both and hands them to newInstance, which only calls the constructor. Whether
 * the results are shared depends on the providers passed in.
 */
package com.jaltatia.android.flare.visualVoiceMail;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VisualVoiceMailManagerImpl_Factory implements Factory<VisualVoiceMailManagerImpl> {
  private final Provider<VisualVoiceMailService> visualVoiceMailServiceProvider;

  private final Provider<ApplicationDataDirectories> applicationDirectoriesProvider;

  public VisualVoiceMailManagerImpl_Factory(
      Provider<VisualVoiceMailService> visualVoiceMailServiceProvider,
      Provider<ApplicationDataDirectories> applicationDirectoriesProvider) {
    this.visualVoiceMailServiceProvider = visualVoiceMailServiceProvider;
    this.applicationDirectoriesProvider = applicationDirectoriesProvider;
  }

  @Override
  public VisualVoiceMailManagerImpl get() {
    // Both providers are read on every call rather than cached here, so this factory adds no
    // scoping of its own.
    return newInstance(visualVoiceMailServiceProvider.get(), applicationDirectoriesProvider.get());
  }

  public static VisualVoiceMailManagerImpl_Factory create(
      Provider<VisualVoiceMailService> visualVoiceMailServiceProvider,
      Provider<ApplicationDataDirectories> applicationDirectoriesProvider) {
    return new VisualVoiceMailManagerImpl_Factory(visualVoiceMailServiceProvider, applicationDirectoriesProvider);
  }

  public static VisualVoiceMailManagerImpl newInstance(VisualVoiceMailService visualVoiceMailService,
      ApplicationDataDirectories applicationDirectories) {
    return new VisualVoiceMailManagerImpl(visualVoiceMailService, applicationDirectories);
  }
}
