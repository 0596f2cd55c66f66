/*
 * Registers an injector for ContactGroupPickerSelectionFragment. It consists of a fragment-scoped
 * subcomponent and a map entry from the fragment class to that subcomponent's factory. The
 * fragment's members are injected when it asks for injection.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactGroupPickerSelectionFragment.ContactGroupPickerSelectionFragmentSubcomponent.class)
abstract public class ContactsModule_ContributeContactGroupPickerSelectionFragment {

    private ContactsModule_ContributeContactGroupPickerSelectionFragment() {
    }
    /**
     * This entry does nothing until a component installs the module; at that point it is merged
     * with the other class-keyed factories.
     */
    @Binds
    @IntoMap
    @ClassKey(ContactGroupPickerSelectionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactGroupPickerSelectionFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface ContactGroupPickerSelectionFragmentSubcomponent extends AndroidInjector<ContactGroupPickerSelectionFragment> {
        /**
         * Calling create with a fragment returns a fresh subcomponent whose inject call fills that
         * fragment.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ContactGroupPickerSelectionFragment>{}
    }
}
