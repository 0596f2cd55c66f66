/*
 * Makes AddressValidationOptInDialogFragment injectable through Dagger's Android support: its
 * subcomponent factory is bound into the map of AndroidInjector factories keyed by class, where
 * injection looks up the factory for a fragment's exact class.
 */
package com.jaltatia.android.flare.multimediamessaging;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidationOptInDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MessagingModule_ContributeAddressValidationOptInDialogFragment.AddressValidationOptInDialogFragmentSubcomponent.class)
public abstract class MessagingModule_ContributeAddressValidationOptInDialogFragment {
  private MessagingModule_ContributeAddressValidationOptInDialogFragment() {}

  /**
   * Binds the subcomponent's Factory into that map; the parameter only names the source type for
   * the binding and is never called here.
   */
  @Binds
  @IntoMap
  @ClassKey(AddressValidationOptInDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddressValidationOptInDialogFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AddressValidationOptInDialogFragmentSubcomponent
      extends AndroidInjector<AddressValidationOptInDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddressValidationOptInDialogFragment> {}
  }
}
