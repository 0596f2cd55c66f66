/*
 * Declares the subcomponent that injects ContactGroupPickerSelectionActivity and registers its
 * factory in the map keyed by activity class. The lookup matches the exact runtime class, so a
 * subclass of this activity would not find this entry.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactGroupPickerSelectionActivity.ContactGroupPickerSelectionActivitySubcomponent.class)
abstract public class ContactsModule_ContributeContactGroupPickerSelectionActivity {

    private ContactsModule_ContributeContactGroupPickerSelectionActivity() {
    }
    /**
     * The parameter type names the factory Dagger implements, and binding it to the wildcard
     * factory type lets it sit in the shared map.
     */
    @Binds
    @IntoMap
    @ClassKey(ContactGroupPickerSelectionActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactGroupPickerSelectionActivitySubcomponent.Factory builder);

    /**
     * No modules are listed, so only bindings from parent components plus the activity instance
     * can be reached here.
     */
    @ActivityScoped
    @Subcomponent
    public interface ContactGroupPickerSelectionActivitySubcomponent extends AndroidInjector<ContactGroupPickerSelectionActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ContactGroupPickerSelectionActivity>{}
    }
}
