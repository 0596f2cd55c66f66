/*
 * Sets up injection for SignOutToApplyDialog, a DaggerAppCompatDialogFragment. The class-keyed map
 * gets a factory for a subcomponent that fills the dialog's @Inject active-call detector, which
 * the dialog reads when choosing its message.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.settings.preferences.SignOutToApplyDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SettingsFragmentsModule_SignOutToApplyDialog.SignOutToApplyDialogSubcomponent.class)
public abstract class SettingsFragmentsModule_SignOutToApplyDialog {

    private SettingsFragmentsModule_SignOutToApplyDialog() {}

    /**
     * Keyed by the exact SignOutToApplyDialog class, so only that runtime class finds this
     * factory and subclasses do not.
     */
    @Binds @IntoMap @ClassKey(SignOutToApplyDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignOutToApplyDialogSubcomponent.Factory builder);

    /**
     * A new subcomponent is built each time a dialog attaches; the injection runs then, before
     * onCreateDialog reads the detector.
     */
    @FragmentScoped
    @Subcomponent
    public interface SignOutToApplyDialogSubcomponent extends AndroidInjector<SignOutToApplyDialog> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SignOutToApplyDialog> {
        }

    }

}
