/*
 * Fills the injected fields of AboutPreferenceFragment, both those it inherits and its own appInfo
 * and deviceIDCalculator. injectMembers draws one value from each of its five providers. It passes
 * the inherited values to the superclasses' static injectors first, then sets the fragment's own
 * fields. The static inject methods each assign a single field and can be called on their own.
 */
package com.jaltatia.android.flare.settings.fragments;

import com.jaltatia.android.flare.app.DeviceIDCalculator;
import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.AppInfo;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AboutPreferenceFragment_MembersInjector implements MembersInjector<AboutPreferenceFragment> {
  /**
   * Providers are held instead of values, so each injectMembers call draws from them again.
   */
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<AppInfo> appInfoProvider;

  private final Provider<DeviceIDCalculator> deviceIDCalculatorProvider;

  public AboutPreferenceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<AppInfo> appInfoProvider,
      Provider<DeviceIDCalculator> deviceIDCalculatorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.appInfoProvider = appInfoProvider;
    this.deviceIDCalculatorProvider = deviceIDCalculatorProvider;
  }

  public static MembersInjector<AboutPreferenceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<AppInfo> appInfoProvider,
      Provider<DeviceIDCalculator> deviceIDCalculatorProvider) {
    return new AboutPreferenceFragment_MembersInjector(
        childFragmentInjectorProvider, preferencesApplierProvider, ttsManagerProvider, appInfoProvider, deviceIDCalculatorProvider);
  }

  @Override
  public void injectMembers(AboutPreferenceFragment instance) {
    // Inherited fields are set first, in class order (child fragment injector, then the
    // preferences applier and the TTS manager), followed by this class's own fields.
    DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    GenericPreferenceFragment_MembersInjector.injectPreferencesApplier(instance, preferencesApplierProvider.get());
    GenericPreferenceFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectAppInfo(instance, appInfoProvider.get());
    injectDeviceIDCalculator(instance, deviceIDCalculatorProvider.get());
  }

  /**
   * A direct field assignment, which works because the field is protected and this class is in the
   * same package.
   */
  public static void injectAppInfo(AboutPreferenceFragment instance, AppInfo appInfo) {
    instance.appInfo = appInfo;
  }

  public static void injectDeviceIDCalculator(AboutPreferenceFragment instance,
      DeviceIDCalculator deviceIDCalculator) {
    instance.deviceIDCalculator = deviceIDCalculator;
  }
}
