/*
 * Dagger module that has dagger-android create an injector for three activities and one fragment,
 * each in the scope given on its method. Only the incoming call feature activity's injector also
 * installs FeaturesModule, so bindings from that module reach that screen alone.
 */
package com.jaltatia.android.flare.voip.fnu;

import com.jaltatia.android.flare.features.FeaturesModule;
import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.voip.fnu.ipo.IPORichCallForwardActivity;
import com.jaltatia.android.flare.voip.fnu.ipo.IPORichCallForwardFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class FnuModule {
    @ActivityScoped
    @ContributesAndroidInjector
    abstract EnhancedCallForwardingActivity enhancedCallForwardingActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = {FeaturesModule.class})
    abstract IncomingCallFeatureActivity incomingCallFeatureActivity();

    /**
     * Fragment scope here, unlike the activity scope on the other three injectors.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract IPORichCallForwardFragment ipoRichCallForwardFragment();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract IPORichCallForwardActivity ipoRichCallForwardActivity();
}
