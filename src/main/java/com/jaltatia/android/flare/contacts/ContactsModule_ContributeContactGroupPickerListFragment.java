/*
 * Makes ContactGroupPickerListFragment injectable. Dagger adds this module's subcomponent factory
 * to the class-keyed injector map. The injection lookup then uses the fragment's class to find
 * that factory, create a subcomponent and fill the fragment's injected fields.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactGroupPickerListFragment.ContactGroupPickerListFragmentSubcomponent.class)
abstract public class ContactsModule_ContributeContactGroupPickerListFragment {

    /**
     * Private so the holder cannot be instantiated; Dagger needs only its annotations.
     */
    private ContactsModule_ContributeContactGroupPickerListFragment() {
    }
    @Binds
    @IntoMap
    @ClassKey(ContactGroupPickerListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactGroupPickerListFragmentSubcomponent.Factory builder);

    /**
     * Each injected fragment gets its own subcomponent, so FragmentScoped bindings are not shared
     * across fragments.
     */
    @FragmentScoped
    @Subcomponent
    public interface ContactGroupPickerListFragmentSubcomponent extends AndroidInjector<ContactGroupPickerListFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ContactGroupPickerListFragment>{}
    }
}
