/*
 * A Dagger module that binds the subcomponent factory of JoinMeetingActivity into the class-keyed
 * injector map, so that injecting the activity finds its factory.
 */
package com.jaltatia.android.flare.meeting;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the activity subcomponent factory of JoinMeetingActivity in the class-keyed injector map, so injecting
 * a JoinMeetingActivity finds its factory.
 */
@dagger.Module(subcomponents = MeetingsModule_JoinMeetingActivity.JoinMeetingActivitySubcomponent.class)
public abstract class MeetingsModule_JoinMeetingActivity {
  /**
   * The module is not meant to be instantiated; it holds only declarations for Dagger.
   */
  private MeetingsModule_JoinMeetingActivity() {}

  /**
   * Enters the factory into the map under the JoinMeetingActivity class key; a duplicate key for
   * that class is rejected.
   */
  @Binds
  @IntoMap
  @ClassKey(JoinMeetingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      JoinMeetingActivitySubcomponent.Factory builder);

  /**
   * ActivityScoped bindings are shared across one instance of this subcomponent.
   */
  @ActivityScoped
  @Subcomponent
  public interface JoinMeetingActivitySubcomponent extends AndroidInjector<JoinMeetingActivity> {
    /**
     * Generated by Dagger; create takes the activity and returns its injector, which is the map
     * value bound above.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<JoinMeetingActivity> {}
  }
}
