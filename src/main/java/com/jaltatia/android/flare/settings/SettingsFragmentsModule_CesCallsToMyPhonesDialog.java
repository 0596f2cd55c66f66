/*
 * Supplies the subcomponent and injector-map entry for CesCallsToMyPhonesDialog, so that dialog is
 * injected the same way as the settings fragments.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsFragmentsModule_CesCallsToMyPhonesDialog.CesCallsToMyPhonesDialogSubcomponent.class)
public abstract class SettingsFragmentsModule_CesCallsToMyPhonesDialog {

    private SettingsFragmentsModule_CesCallsToMyPhonesDialog() {}

    @Binds @IntoMap @ClassKey(CesCallsToMyPhonesDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CesCallsToMyPhonesDialogSubcomponent.Factory builder);

    /**
     * Being a dialog does not change the wiring: it is scoped and keyed exactly as the preference
     * fragments are, so its injector is found the same way.
     */
    @FragmentScoped
    @Subcomponent
    public interface CesCallsToMyPhonesDialogSubcomponent extends AndroidInjector<CesCallsToMyPhonesDialog> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CesCallsToMyPhonesDialog> {
        }

    }

}
