/*
 * Populates DeveloperToolsFragment's four Lazy fields. Each provider is wrapped by
 * DoubleCheck.lazy, which gives the fragment a Lazy that calls the provider on its first get() and
 * returns that same object afterwards. The public static inject methods assign the protected
 * fields directly, so any Lazy can be set without going through the stored providers.
 */
package com.jaltatia.android.flare.devtools;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DeveloperToolsFragment_MembersInjector implements MembersInjector<DeveloperToolsFragment> {
  /**
   * The providers are stored unwrapped, and the Lazy wrapping happens anew on each injectMembers
   * call.
   */
  private final Provider<ApplicationDataDirectories> directoriesLazyProvider;

  private final Provider<ApplicationExitProcessor> applicationExitProcessorLazyProvider;

  private final Provider<Capabilities> capabilitiesLazyProvider;

  private final Provider<FakeHistory> fakeHistoryLazyProvider;

  public DeveloperToolsFragment_MembersInjector(Provider<ApplicationDataDirectories> directoriesLazyProvider, Provider<ApplicationExitProcessor> applicationExitProcessorLazyProvider, Provider<Capabilities> capabilitiesLazyProvider, Provider<FakeHistory> fakeHistoryLazyProvider) {
    this.directoriesLazyProvider = directoriesLazyProvider;
    this.applicationExitProcessorLazyProvider = applicationExitProcessorLazyProvider;
    this.capabilitiesLazyProvider = capabilitiesLazyProvider;
    this.fakeHistoryLazyProvider = fakeHistoryLazyProvider;
  }

  public static MembersInjector<DeveloperToolsFragment> create(Provider<ApplicationDataDirectories> directoriesLazyProvider, Provider<ApplicationExitProcessor> applicationExitProcessorLazyProvider, Provider<Capabilities> capabilitiesLazyProvider, Provider<FakeHistory> fakeHistoryLazyProvider) {
    return new DeveloperToolsFragment_MembersInjector(directoriesLazyProvider, applicationExitProcessorLazyProvider, capabilitiesLazyProvider, fakeHistoryLazyProvider);
  }

  @Override
  public void injectMembers(DeveloperToolsFragment instance) {
    // No get() is called while injecting, so none of the four dependencies is built here, and the
    // order of these assignments has no effect.
    injectDirectoriesLazy(instance, DoubleCheck.lazy(directoriesLazyProvider));
    injectApplicationExitProcessorLazy(instance, DoubleCheck.lazy(applicationExitProcessorLazyProvider));
    injectCapabilitiesLazy(instance, DoubleCheck.lazy(capabilitiesLazyProvider));
    injectFakeHistoryLazy(instance, DoubleCheck.lazy(fakeHistoryLazyProvider));
  }

  public static void injectDirectoriesLazy(DeveloperToolsFragment instance, Lazy<ApplicationDataDirectories> directoriesLazy) {
    // Direct field writes work because this class is in the fragment's package.
    instance.directoriesLazy = directoriesLazy;
  }

  public static void injectApplicationExitProcessorLazy(DeveloperToolsFragment instance, Lazy<ApplicationExitProcessor> applicationExitProcessorLazy) {
    instance.applicationExitProcessorLazy = applicationExitProcessorLazy;
  }

  public static void injectCapabilitiesLazy(DeveloperToolsFragment instance, Lazy<Capabilities> capabilitiesLazy) {
    instance.capabilitiesLazy = capabilitiesLazy;
  }

  public static void injectFakeHistoryLazy(DeveloperToolsFragment instance, Lazy<FakeHistory> fakeHistoryLazy) {
    instance.fakeHistoryLazy = fakeHistoryLazy;
  }
}
