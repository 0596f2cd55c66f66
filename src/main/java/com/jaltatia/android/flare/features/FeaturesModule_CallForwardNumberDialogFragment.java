/*
 * When a CallForwardNumberDialogFragment requests injection, dagger.android looks up its class in
 * the injector factory map. It gets this subcomponent's factory, which builds a fragment-scoped
 * subcomponent to inject that instance.
 */
package com.jaltatia.android.flare.features;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.voip.fnu.CallForwardNumberDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the {@link CallForwardNumberDialogFragmentSubcomponent} factory into the dagger.android injector map
 * for {@link CallForwardNumberDialogFragment}, as declared by {@link FeaturesModule#callForwardNumberDialogFragment()}.
 */
@Module(subcomponents = FeaturesModule_CallForwardNumberDialogFragment.CallForwardNumberDialogFragmentSubcomponent.class)
public abstract class FeaturesModule_CallForwardNumberDialogFragment {

    /**
     * The private constructor leaves no way to create an instance. The module holds only abstract
     * binding declarations.
     */
    private FeaturesModule_CallForwardNumberDialogFragment() {}

    @Binds
    @IntoMap
    @ClassKey(CallForwardNumberDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CallForwardNumberDialogFragmentSubcomponent.Factory builder);

    @FragmentScoped
    @Subcomponent
    public interface CallForwardNumberDialogFragmentSubcomponent extends AndroidInjector<CallForwardNumberDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CallForwardNumberDialogFragment> {}
    }
}
