/*
 * Makes IncomingCallActivity injectable through dagger.android. The activity gets its own
 * subcomponent, whose factory is mapped under the activity's class, so every injection of the
 * activity builds a fresh subcomponent.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.incoming.IncomingCallActivity;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects IncomingCallActivity and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_IncomingCallActivity.IncomingCallActivitySubcomponent.class)
public abstract class CallsModule_IncomingCallActivity {
  private CallsModule_IncomingCallActivity() {}

  @Binds
  @IntoMap
  @ClassKey(IncomingCallActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      IncomingCallActivitySubcomponent.Factory builder);

  /**
   * Uses the activity scope, unlike the fragment-scoped modules in this package, so scoped
   * bindings live once per injected activity.
   */
  @ActivityScoped
  @Subcomponent
  public interface IncomingCallActivitySubcomponent extends AndroidInjector<IncomingCallActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<IncomingCallActivity> {}
  }
}
