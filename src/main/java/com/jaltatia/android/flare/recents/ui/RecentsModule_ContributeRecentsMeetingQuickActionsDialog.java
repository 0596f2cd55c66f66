/*
 * Declares the subcomponent that injects a RecentsMeetingQuickActionsDialog and puts its factory
 * in the class-keyed map used by a DispatchingAndroidInjector, which then fills the dialog through
 * its members injector.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = RecentsModule_ContributeRecentsMeetingQuickActionsDialog.RecentsMeetingQuickActionsDialogSubcomponent.class
)
public abstract class RecentsModule_ContributeRecentsMeetingQuickActionsDialog {
  @FragmentScoped
  @Subcomponent
  public interface RecentsMeetingQuickActionsDialogSubcomponent extends AndroidInjector<RecentsMeetingQuickActionsDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecentsMeetingQuickActionsDialog> {}
  }

  /**
   * Private constructor on an abstract class, so no instance exists; only the annotations are
   * used.
   */
  private RecentsModule_ContributeRecentsMeetingQuickActionsDialog() {}

  /**
   * Keyed by RecentsMeetingQuickActionsDialog.class; lookup needs that exact class, and a repeated
   * key is rejected.
   */
  @Binds
  @IntoMap
  @ClassKey(RecentsMeetingQuickActionsDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RecentsMeetingQuickActionsDialogSubcomponent.Factory builder);
}
