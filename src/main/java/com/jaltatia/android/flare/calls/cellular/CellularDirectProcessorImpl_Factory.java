/*
 * Builds a ready CellularDirectProcessorImpl in two phases. First it constructs the object with a
 * TelephonyManager, which fixes whether the device is cellular. Then it fills the preference,
 * history-manager and dialer fields through the members injector's static setters. The four
 * providers are held from construction and are called only when get() runs.
 */
package com.jaltatia.android.flare.calls.cellular;

import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.jaltatia.android.flare.recents.mgr.DirectDialHistoryManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellularDirectProcessorImpl_Factory implements Factory<CellularDirectProcessorImpl> {
  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DirectDialHistoryManager> directDialHistoryManagerProvider;

  private final Provider<EC500Dialer> eC500DiallerProvider;

  public CellularDirectProcessorImpl_Factory(
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<DirectDialHistoryManager> directDialHistoryManagerProvider,
      Provider<EC500Dialer> eC500DiallerProvider) {
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.directDialHistoryManagerProvider = directDialHistoryManagerProvider;
    this.eC500DiallerProvider = eC500DiallerProvider;
  }

  /**
   * Construction comes before field injection because the constructor needs only the
   * TelephonyManager. Each get() yields a new processor with freshly requested dependencies.
   */
  @Override
  public CellularDirectProcessorImpl get() {
    CellularDirectProcessorImpl instance = newInstance(telephonyManagerProvider.get());
    CellularDirectProcessorImpl_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    CellularDirectProcessorImpl_MembersInjector.injectDirectDialHistoryManager(
        instance, directDialHistoryManagerProvider.get());
    // DoubleCheck.lazy wraps the provider, so no EC500Dialer is requested until the processor's
    // first lazy get(). After that, the same dialer is reused for this processor.
    CellularDirectProcessorImpl_MembersInjector.injectLazyEC500Dialler(
        instance, DoubleCheck.lazy(eC500DiallerProvider));
    return instance;
  }

  /**
   * Static entry point that just wraps the four providers; it resolves none of them.
   */
  public static CellularDirectProcessorImpl_Factory create(
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<DirectDialHistoryManager> directDialHistoryManagerProvider,
      Provider<EC500Dialer> eC500DiallerProvider) {
    return new CellularDirectProcessorImpl_Factory(
        telephonyManagerProvider,
        preferencesProvider,
        directDialHistoryManagerProvider,
        eC500DiallerProvider);
  }

  /**
   * Bypasses field injection, so the returned object has null preferences, history manager and
   * dialer until they are set.
   */
  public static CellularDirectProcessorImpl newInstance(TelephonyManager telephonyManager) {
    return new CellularDirectProcessorImpl(telephonyManager);
  }
}
