/*
 * Makes ContactPickerListFragment injectable. A fragment-scoped subcomponent is declared, and its
 * factory is placed in the injector map keyed by the fragment class, where the injection lookup
 * finds it.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactPickerListFragment.ContactPickerListFragmentSubcomponent.class)
abstract public class ContactsModule_ContributeContactPickerListFragment {

    /**
     * Abstract holder that Dagger reads and never instantiates.
     */
    private ContactsModule_ContributeContactPickerListFragment() {
    }
    /**
     * Binds needs no method body; the factory itself becomes the map value.
     */
    @Binds
    @IntoMap
    @ClassKey(ContactPickerListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactPickerListFragmentSubcomponent.Factory builder);

    /**
     * Each injected fragment gets a fresh subcomponent.
     */
    @FragmentScoped
    @Subcomponent
    public interface ContactPickerListFragmentSubcomponent extends AndroidInjector<ContactPickerListFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ContactPickerListFragment>{}
    }
}
