/*
 * Registers CallbackAlertDialog for Android injection: a fragment-scoped subcomponent whose
 * factory is placed in the injector-factory map under the dialog's class key.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CallsModule_ContributeCallbackAlertDialog.CallbackAlertDialogSubcomponent.class)
abstract public class CallsModule_ContributeCallbackAlertDialog {
    private CallsModule_ContributeCallbackAlertDialog() {
    }

    /**
     * The map key is CallbackAlertDialog.class, so injecting that dialog uses this subcomponent's
     * factory.
     */
    @Binds
    @IntoMap
    @ClassKey(CallbackAlertDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CallbackAlertDialogSubcomponent.Factory builder);

    @Subcomponent
    @FragmentScoped
    public interface CallbackAlertDialogSubcomponent extends AndroidInjector<CallbackAlertDialog> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CallbackAlertDialog> {
        }
    }
}
