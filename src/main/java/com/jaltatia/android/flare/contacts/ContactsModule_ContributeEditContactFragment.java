/*
 * Wires EditContactFragment into class-keyed injection. Its class maps to the factory of a
 * fragment-scoped subcomponent, which injects each fragment instance.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.edit.EditContactFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeEditContactFragment.EditContactFragmentSubcomponent.class)
public abstract class ContactsModule_ContributeEditContactFragment {

  private ContactsModule_ContributeEditContactFragment() {}

  @FragmentScoped
  @Subcomponent
  public interface EditContactFragmentSubcomponent extends AndroidInjector<EditContactFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EditContactFragment> {}
  }

  /**
   * The key must be the fragment's exact class, because dispatching looks up the runtime class of
   * the instance being injected.
   */
  @Binds
  @IntoMap
  @ClassKey(EditContactFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditContactFragmentSubcomponent.Factory builder);
}
