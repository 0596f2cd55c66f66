/*
 * A Dagger module that puts the subcomponent factory of JoinMeetingFromWebPortalDialog into the
 * class-keyed map of injector factories, which is how injecting that dialog finds its factory.
 */
package com.jaltatia.android.flare.meeting;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the fragment subcomponent factory of JoinMeetingFromWebPortalDialog in the class-keyed injector map, so injecting
 * a JoinMeetingFromWebPortalDialog finds its factory.
 */
@dagger.Module(subcomponents = MeetingsModule_ContributeJoinMeetingFromWebPortalDialog.JoinMeetingFromWebPortalDialogSubcomponent.class)
public abstract class MeetingsModule_ContributeJoinMeetingFromWebPortalDialog {
  /**
   * Never constructed; the module exists only for its abstract binding and subcomponent
   * declaration.
   */
  private MeetingsModule_ContributeJoinMeetingFromWebPortalDialog() {}

  /**
   * The class key must match the dialog's class exactly, because the map is looked up by the class
   * of the object being injected.
   */
  @Binds
  @IntoMap
  @ClassKey(JoinMeetingFromWebPortalDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      JoinMeetingFromWebPortalDialogSubcomponent.Factory builder);

  /**
   * Objects bound under FragmentScoped live as long as one instance of this subcomponent.
   */
  @FragmentScoped
  @Subcomponent
  public interface JoinMeetingFromWebPortalDialogSubcomponent extends AndroidInjector<JoinMeetingFromWebPortalDialog> {
    /**
     * Built by Dagger; create takes the dialog and returns its injector, and this is the type
     * bound into the map above.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<JoinMeetingFromWebPortalDialog> {}
  }
}
