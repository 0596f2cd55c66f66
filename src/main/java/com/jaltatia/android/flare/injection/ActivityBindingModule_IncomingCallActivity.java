/*
 * Adds the IncomingCallActivity injector factory to the Dagger map that is keyed by activity
 * class, so injecting that activity looks up its subcomponent there. The subcomponent installs
 * IncomingCallModule under ActivityScoped.
 */
package com.jaltatia.android.flare.injection;

import android.app.Activity;

import com.jaltatia.android.flare.calls.IncomingCallModule;
import com.jaltatia.android.flare.calls.incoming.IncomingCallActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_IncomingCallActivity.IncomingCallActivitySubcomponent.class)
public abstract class ActivityBindingModule_IncomingCallActivity {

    private ActivityBindingModule_IncomingCallActivity() {}

    /**
     * Binds the subcomponent Builder as the map value under the IncomingCallActivity key. A second
     * binding with the same key would be a duplicate map entry.
     */
    @Binds
    @IntoMap
    @ActivityKey(IncomingCallActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(IncomingCallActivitySubcomponent.Builder builder);

    @Subcomponent(modules = IncomingCallModule.class)
    @ActivityScoped
    public interface IncomingCallActivitySubcomponent extends AndroidInjector<IncomingCallActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<IncomingCallActivity> {}
    }

}
