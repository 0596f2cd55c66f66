/*
 * Declares a fragment-scoped subcomponent that injects AudioOutputPickerFragment and binds its
 * factory into the injector-factory map under that class.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CallsModule_ContributeAudioOutputPickerFragment.AudioOutputPickerFragmentSubcomponent.class)
public abstract class CallsModule_ContributeAudioOutputPickerFragment {
  private CallsModule_ContributeAudioOutputPickerFragment() {}

  /**
   * Two bindings under the same class key in one map cause a duplicate-key error, so each screen
   * has exactly one such method.
   */
  @Binds
  @IntoMap
  @ClassKey(AudioOutputPickerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AudioOutputPickerFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AudioOutputPickerFragmentSubcomponent extends AndroidInjector<AudioOutputPickerFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<AudioOutputPickerFragment> {}
  }
}
