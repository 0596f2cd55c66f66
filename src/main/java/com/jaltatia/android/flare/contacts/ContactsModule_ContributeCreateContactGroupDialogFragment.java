/*
 * Registers injection for CreateContactGroupDialogFragment by declaring a subcomponent that fills
 * the fragment's injected members. That subcomponent's factory is stored in a map under the
 * fragment's class, so a dispatching injector can find it at runtime.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.groups.CreateContactGroupDialogFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeCreateContactGroupDialogFragment.CreateContactGroupDialogFragmentSubcomponent.class)
public abstract class ContactsModule_ContributeCreateContactGroupDialogFragment {

  private ContactsModule_ContributeCreateContactGroupDialogFragment() {}

  @FragmentScoped
  @Subcomponent
  public interface CreateContactGroupDialogFragmentSubcomponent extends AndroidInjector<CreateContactGroupDialogFragment> {
    /**
     * create receives the fragment being injected and binds it, so other objects inside the new
     * subcomponent can depend on it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CreateContactGroupDialogFragment> {}
  }

  /**
   * Dagger supplies the body. If two modules add the same class key to one map, the build fails.
   */
  @Binds
  @IntoMap
  @ClassKey(CreateContactGroupDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateContactGroupDialogFragmentSubcomponent.Factory builder);
}
