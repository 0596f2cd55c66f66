/*
 * Registers the injector for VideoCaptureActivity, keyed by its class, through an activity-scoped
 * subcomponent that is a child of the component including this module.
 */
package com.jaltatia.android.flare.multimediamessaging;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.multimediamessaging.attachment.VideoCaptureActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MessagingModule_VideoCaptureActivity.VideoCaptureActivitySubcomponent.class)
public abstract class MessagingModule_VideoCaptureActivity {
  private MessagingModule_VideoCaptureActivity() {}

  /**
   * A second entry under the same class key in this map would make the graph fail to build.
   */
  @Binds
  @IntoMap
  @ClassKey(VideoCaptureActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VideoCaptureActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface VideoCaptureActivitySubcomponent extends AndroidInjector<VideoCaptureActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VideoCaptureActivity> {}
  }
}
