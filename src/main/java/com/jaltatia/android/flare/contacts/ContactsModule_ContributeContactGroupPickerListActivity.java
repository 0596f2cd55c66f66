/*
 * Wires ContactGroupPickerListActivity into Android injection. The map entry keyed by its class
 * points to a factory, which builds an activity-scoped subcomponent that then injects the
 * activity's members.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactGroupPickerListActivity.ContactGroupPickerListActivitySubcomponent.class)
abstract public class ContactsModule_ContributeContactGroupPickerListActivity {

    private ContactsModule_ContributeContactGroupPickerListActivity() {
    }
    @Binds
    @IntoMap
    @ClassKey(ContactGroupPickerListActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactGroupPickerListActivitySubcomponent.Factory builder);

    /**
     * ActivityScoped objects live as long as this subcomponent, so everything injected into the
     * same activity shares one instance.
     */
    @ActivityScoped
    @Subcomponent
    public interface ContactGroupPickerListActivitySubcomponent extends AndroidInjector<ContactGroupPickerListActivity> {
        /**
         * Dagger implements this factory, and its create call takes the activity instance so it
         * can be injected in the subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ContactGroupPickerListActivity>{}
    }
}
