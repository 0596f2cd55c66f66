/*
 * A Dagger module that adds the subcomponent factory of MyMeetingDetailsActivity to the
 * class-keyed injector map, so the activity's injection can find its factory by class.
 */
package com.jaltatia.android.flare.meeting;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the activity subcomponent factory of MyMeetingDetailsActivity in the class-keyed injector map, so injecting
 * a MyMeetingDetailsActivity finds its factory.
 */
@dagger.Module(subcomponents = MeetingsModule_MyMeetingDetailsActivity.MyMeetingDetailsActivitySubcomponent.class)
public abstract class MeetingsModule_MyMeetingDetailsActivity {
  /**
   * Private and never called, because Dagger works only from the module's abstract declarations.
   */
  private MeetingsModule_MyMeetingDetailsActivity() {}

  /**
   * Maps the MyMeetingDetailsActivity class to its factory; each class key may appear only once in
   * the map.
   */
  @Binds
  @IntoMap
  @ClassKey(MyMeetingDetailsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyMeetingDetailsActivitySubcomponent.Factory builder);

  /**
   * Objects bound with ActivityScoped are created once for each instance of this subcomponent.
   */
  @ActivityScoped
  @Subcomponent
  public interface MyMeetingDetailsActivitySubcomponent extends AndroidInjector<MyMeetingDetailsActivity> {
    /**
     * Dagger supplies the implementation; given the activity, it builds the injector for its
     * fields.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MyMeetingDetailsActivity> {}
  }
}
