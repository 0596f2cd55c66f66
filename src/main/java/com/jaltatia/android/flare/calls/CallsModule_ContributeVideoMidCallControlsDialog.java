/*
 * Registers VideoMidCallControlsDialog with dagger.android. It declares a fragment-scoped
 * subcomponent and binds its factory into the injector map under the dialog's class, so injecting
 * a dialog builds one subcomponent for that dialog alone.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects VideoMidCallControlsDialog and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_ContributeVideoMidCallControlsDialog.VideoMidCallControlsDialogSubcomponent.class)
public abstract class CallsModule_ContributeVideoMidCallControlsDialog {
  private CallsModule_ContributeVideoMidCallControlsDialog() {}

  /**
   * Dagger builds this binding from the types alone; the same class key bound in another module
   * would fail at compile time as a duplicate.
   */
  @Binds
  @IntoMap
  @ClassKey(VideoMidCallControlsDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VideoMidCallControlsDialogSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface VideoMidCallControlsDialogSubcomponent extends AndroidInjector<VideoMidCallControlsDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VideoMidCallControlsDialog> {}
  }
}
