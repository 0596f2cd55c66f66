/*
 * Supplies the activity-scoped injector for ConferenceRosterPlusActivity by binding its
 * subcomponent factory into the class-keyed map of injector factories.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.conferences.ConferenceRosterPlusActivity;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CallsModule_ConferenceRosterPlusActivity.ConferenceRosterPlusActivitySubcomponent.class)
public abstract class CallsModule_ConferenceRosterPlusActivity {
  private CallsModule_ConferenceRosterPlusActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ConferenceRosterPlusActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConferenceRosterPlusActivitySubcomponent.Factory builder);

  /**
   * Each Factory.create call takes one activity instance and builds a new subcomponent, so
   * activity-scoped objects are not shared between two instances of this activity.
   */
  @ActivityScoped
  @Subcomponent
  public interface ConferenceRosterPlusActivitySubcomponent extends AndroidInjector<ConferenceRosterPlusActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ConferenceRosterPlusActivity> {}
  }
}
