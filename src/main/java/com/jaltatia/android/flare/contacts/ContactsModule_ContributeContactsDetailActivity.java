/*
 * Wires ContactsDetailActivity into dagger-android. Its class keys a map entry whose value is the
 * factory for an activity-scoped subcomponent that injects the activity's members.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactsDetailActivity.ContactsDetailActivitySubcomponent.class)
abstract public class ContactsModule_ContributeContactsDetailActivity {

    private ContactsModule_ContributeContactsDetailActivity() {
    }
    /**
     * Without this entry in the installed graph, injecting this activity fails because no factory
     * is bound for its class.
     */
    @Binds
    @IntoMap
    @ClassKey(ContactsDetailActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactsDetailActivitySubcomponent.Factory builder);

    /**
     * ActivityScoped values are shared only within this activity's subcomponent.
     */
    @ActivityScoped
    @Subcomponent
    public interface ContactsDetailActivitySubcomponent extends AndroidInjector<ContactsDetailActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ContactsDetailActivity>{}
    }
}
