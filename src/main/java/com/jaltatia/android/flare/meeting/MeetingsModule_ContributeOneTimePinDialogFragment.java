/*
 * A Dagger module that puts the subcomponent factory of OneTimePinDialogFragment into the
 * class-keyed injector map, so an injection of that dialog fragment finds its factory by class.
 */
package com.jaltatia.android.flare.meeting;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the fragment subcomponent factory of OneTimePinDialogFragment in the class-keyed injector map, so injecting
 * a OneTimePinDialogFragment finds its factory.
 */
@dagger.Module(subcomponents = MeetingsModule_ContributeOneTimePinDialogFragment.OneTimePinDialogFragmentSubcomponent.class)
public abstract class MeetingsModule_ContributeOneTimePinDialogFragment {
  /**
   * No instance of this module is ever created; Dagger uses only its abstract parts.
   */
  private MeetingsModule_ContributeOneTimePinDialogFragment() {}

  /**
   * Keyed by the OneTimePinDialogFragment class; the key must be unique across the map, or the
   * binding fails as a duplicate.
   */
  @Binds
  @IntoMap
  @ClassKey(OneTimePinDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OneTimePinDialogFragmentSubcomponent.Factory builder);

  /**
   * Within one instance of this subcomponent, a FragmentScoped binding yields a single shared
   * object.
   */
  @FragmentScoped
  @Subcomponent
  public interface OneTimePinDialogFragmentSubcomponent extends AndroidInjector<OneTimePinDialogFragment> {
    /**
     * The factory Dagger generates; given the dialog fragment, it creates the injector that fills
     * its fields.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OneTimePinDialogFragment> {}
  }
}
