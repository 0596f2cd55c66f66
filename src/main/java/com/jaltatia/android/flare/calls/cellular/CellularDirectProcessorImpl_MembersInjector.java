/*
 * Fills the field-injected members of an existing CellularDirectProcessorImpl. One path is
 * injectMembers, which draws from three stored providers. The other path is the static setters,
 * which assign one field each. The dialer field always receives a Lazy rather than a dialer, so
 * creating the dialer is deferred until the processor first calls get() on it.
 */
package com.jaltatia.android.flare.calls.cellular;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.recents.mgr.DirectDialHistoryManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CellularDirectProcessorImpl_MembersInjector
    implements MembersInjector<CellularDirectProcessorImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DirectDialHistoryManager> directDialHistoryManagerProvider;

  private final Provider<EC500Dialer> eC500DiallerProvider;

  public CellularDirectProcessorImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DirectDialHistoryManager> directDialHistoryManagerProvider,
      Provider<EC500Dialer> eC500DiallerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.directDialHistoryManagerProvider = directDialHistoryManagerProvider;
    this.eC500DiallerProvider = eC500DiallerProvider;
  }

  public static MembersInjector<CellularDirectProcessorImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DirectDialHistoryManager> directDialHistoryManagerProvider,
      Provider<EC500Dialer> eC500DiallerProvider) {
    return new CellularDirectProcessorImpl_MembersInjector(
        preferencesProvider, directDialHistoryManagerProvider, eC500DiallerProvider);
  }

  /**
   * Sets preferences and the history manager immediately from their providers. The dialer provider
   * is not called here.
   */
  @Override
  public void injectMembers(CellularDirectProcessorImpl instance) {
    instance.preferences = preferencesProvider.get();
    instance.directDialHistoryManager = directDialHistoryManagerProvider.get();
    // A new Lazy is made on every call, so each injected processor caches its own dialer
    // reference.
    instance.lazyEC500Dialler = DoubleCheck.lazy(eC500DiallerProvider);
  }

  /**
   * The qualifier mirrors the one on the field, which selects the default SharedPreferences
   * binding for this setter.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      CellularDirectProcessorImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDirectDialHistoryManager(
      CellularDirectProcessorImpl instance, DirectDialHistoryManager directDialHistoryManager) {
    instance.directDialHistoryManager = directDialHistoryManager;
  }

  public static void injectLazyEC500Dialler(
      CellularDirectProcessorImpl instance, Lazy<EC500Dialer> lazyEC500Dialler) {
    instance.lazyEC500Dialler = lazyEC500Dialler;
  }
}
