/*
 * Registers ContactsDetailFragment for injection. The fragment class keys a map entry holding the
 * factory of a fragment-scoped subcomponent, which is built for each fragment that requests
 * injection.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactsDetailFragment.ContactsDetailFragmentSubcomponent.class)
abstract public class ContactsModule_ContributeContactsDetailFragment {

    private ContactsModule_ContributeContactsDetailFragment() {
    }
    /**
     * A duplicate key for this class elsewhere in the graph would be rejected at build time.
     */
    @Binds
    @IntoMap
    @ClassKey(ContactsDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactsDetailFragmentSubcomponent.Factory builder);

    /**
     * Objects scoped here live no longer than one fragment's subcomponent.
     */
    @FragmentScoped
    @Subcomponent
    public interface ContactsDetailFragmentSubcomponent extends AndroidInjector<ContactsDetailFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ContactsDetailFragment>{}
    }
}
