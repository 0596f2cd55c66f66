/*
 * When a MobileLinkActivity asks dagger.android for injection, its class is looked up in the map
 * of injector factories, the factory bound here creates an activity-scoped subcomponent, and that
 * subcomponent fills the activity's @Inject members.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.conferences.MobileLinkActivity;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects MobileLinkActivity and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_MobileLinkActivity.MobileLinkActivitySubcomponent.class)
public abstract class CallsModule_MobileLinkActivity {
  /**
   * The module holds only abstract binding declarations, so it is never instantiated.
   */
  private CallsModule_MobileLinkActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MobileLinkActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MobileLinkActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface MobileLinkActivitySubcomponent extends AndroidInjector<MobileLinkActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MobileLinkActivity> {}
  }
}
