/*
 * Registers the injector for ContactPickerListActivity. Unlike most of its neighbours, the
 * activity's subcomponent also installs CalendarFragmentsModule, so that module's bindings are
 * available inside this activity's injection scope. The map entry keyed by the activity class
 * holds the subcomponent's factory.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.calendar.ui.CalendarFragmentsModule;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactPickerListActivity.ContactPickerListActivitySubcomponent.class)
abstract public class ContactsModule_ContributeContactPickerListActivity {

    private ContactsModule_ContributeContactPickerListActivity() {
    }
    /**
     * The lookup matches the exact runtime class of the activity.
     */
    @Binds
    @IntoMap
    @ClassKey(ContactPickerListActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactPickerListActivitySubcomponent.Factory builder);

    /**
     * Installing CalendarFragmentsModule here makes its bindings visible only within this
     * activity's subcomponent, not in its siblings.
     */
    @ActivityScoped
    @Subcomponent(modules = CalendarFragmentsModule.class)
    public interface ContactPickerListActivitySubcomponent extends AndroidInjector<ContactPickerListActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ContactPickerListActivity>{}
    }
}
