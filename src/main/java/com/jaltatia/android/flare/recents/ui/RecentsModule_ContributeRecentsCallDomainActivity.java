/*
 * Declares the subcomponent that injects a RecentsCallDomainActivity and registers its factory in
 * the class-keyed map of injector factories, from which a DispatchingAndroidInjector picks the one
 * for that activity.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.injection.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = RecentsModule_ContributeRecentsCallDomainActivity.RecentsCallDomainActivitySubcomponent.class
)
public abstract class RecentsModule_ContributeRecentsCallDomainActivity {
  @ActivityScope
  @Subcomponent
  public interface RecentsCallDomainActivitySubcomponent extends AndroidInjector<RecentsCallDomainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecentsCallDomainActivity> {}
  }

  /**
   * The class is abstract and this constructor private, so no instance is made; only its
   * annotations are read.
   */
  private RecentsModule_ContributeRecentsCallDomainActivity() {}

  /**
   * Adds the factory under RecentsCallDomainActivity.class; a second entry with the same key in
   * that map is a duplicate-key error.
   */
  @Binds
  @IntoMap
  @ClassKey(RecentsCallDomainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RecentsCallDomainActivitySubcomponent.Factory builder);
}
