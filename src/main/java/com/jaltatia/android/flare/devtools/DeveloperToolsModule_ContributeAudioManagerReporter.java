/*
 * Registers the AudioManagerReporter injector by binding its subcomponent factory into the
 * multibound map under AudioManagerReporter.class, the key AndroidSupportInjection uses for this
 * fragment.
 */
package com.jaltatia.android.flare.devtools;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DeveloperToolsModule_ContributeAudioManagerReporter.AudioManagerReporterSubcomponent.class)
public abstract class DeveloperToolsModule_ContributeAudioManagerReporter {
  private DeveloperToolsModule_ContributeAudioManagerReporter() {}

  @Binds
  @IntoMap
  @ClassKey(AudioManagerReporter.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AudioManagerReporterSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AudioManagerReporterSubcomponent extends AndroidInjector<AudioManagerReporter> {
    /**
     * The factory creates one subcomponent per reporter instance, and that subcomponent's inject
     * fills the reporter's fields.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AudioManagerReporter> {}
  }
}
