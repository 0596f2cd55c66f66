/*
 * Wires MakeContactAsEquinoxContactFragment, a class in this package, into class-keyed injection.
 * Its subcomponent injects the fragment's members, and the subcomponent factory is bound into the
 * map under the fragment class.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeMakeContactAsEquinoxContactFragment.MakeContactAsEquinoxContactFragmentSubcomponent.class)
public abstract class ContactsModule_ContributeMakeContactAsEquinoxContactFragment {

  private ContactsModule_ContributeMakeContactAsEquinoxContactFragment() {}

  @FragmentScoped
  @Subcomponent
  public interface MakeContactAsEquinoxContactFragmentSubcomponent extends AndroidInjector<MakeContactAsEquinoxContactFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MakeContactAsEquinoxContactFragment> {}
  }

  /**
   * Dagger writes the implementation; this declaration only tells it which factory to store and
   * under which key.
   */
  @Binds
  @IntoMap
  @ClassKey(MakeContactAsEquinoxContactFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MakeContactAsEquinoxContactFragmentSubcomponent.Factory builder);
}
