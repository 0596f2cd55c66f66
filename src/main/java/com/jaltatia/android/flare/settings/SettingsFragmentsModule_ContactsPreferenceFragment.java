/*
 * Registers ContactsPreferenceFragment for injection through a fragment-scoped subcomponent whose
 * factory is stored in the class-keyed injector map.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.fragments.ContactsPreferenceFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsFragmentsModule_ContactsPreferenceFragment.ContactsPreferenceFragmentSubcomponent.class)
public abstract class SettingsFragmentsModule_ContactsPreferenceFragment {

    private SettingsFragmentsModule_ContactsPreferenceFragment() {}

    @Binds @IntoMap @ClassKey(ContactsPreferenceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactsPreferenceFragmentSubcomponent.Factory builder);

    /**
     * Extending AndroidInjector<ContactsPreferenceFragment> gives the subcomponent a single inject
     * method for that type. This is why one subcomponent is declared per class.
     */
    @FragmentScoped
    @Subcomponent
    public interface ContactsPreferenceFragmentSubcomponent extends AndroidInjector<ContactsPreferenceFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ContactsPreferenceFragment> {
        }

    }

}
