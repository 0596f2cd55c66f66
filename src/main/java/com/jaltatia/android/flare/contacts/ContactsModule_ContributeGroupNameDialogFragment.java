/*
 * Lets GroupNameDialogFragment, which comes from the dialogs package, be injected through this
 * contacts module. Its class keys a map entry that holds the factory of a fragment-scoped
 * subcomponent.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.dialogs.GroupNameDialogFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeGroupNameDialogFragment.GroupNameDialogFragmentSubcomponent.class)
public abstract class ContactsModule_ContributeGroupNameDialogFragment {

  private ContactsModule_ContributeGroupNameDialogFragment() {}

  @FragmentScoped
  @Subcomponent
  public interface GroupNameDialogFragmentSubcomponent extends AndroidInjector<GroupNameDialogFragment> {
    /**
     * Each create call yields a new subcomponent, so two dialogs never share state held in scoped
     * bindings.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupNameDialogFragment> {}
  }

  @Binds
  @IntoMap
  @ClassKey(GroupNameDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupNameDialogFragmentSubcomponent.Factory builder);
}
