/*
 * Lets AudioCaptureDialog be injected: the AudioCaptureDialogSubcomponent factory goes into the
 * class-keyed map of AndroidInjector factories that Dagger's Android injection reads.
 */
package com.jaltatia.android.flare.multimediamessaging;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.multimediamessaging.attachment.AudioCaptureDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MessagingModule_ContributeAudioCaptureDialog.AudioCaptureDialogSubcomponent.class)
public abstract class MessagingModule_ContributeAudioCaptureDialog {
  private MessagingModule_ContributeAudioCaptureDialog() {}

  /**
   * The key is the exact class, so a subclass of AudioCaptureDialog needs its own entry, and a
   * second binding for the same key fails when the graph is built.
   */
  @Binds
  @IntoMap
  @ClassKey(AudioCaptureDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AudioCaptureDialogSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AudioCaptureDialogSubcomponent extends AndroidInjector<AudioCaptureDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AudioCaptureDialog> {}
  }
}
