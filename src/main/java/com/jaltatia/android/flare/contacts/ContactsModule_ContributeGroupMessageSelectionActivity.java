/*
 * Registers injection for GroupMessageMembersSelectionActivity. An activity-scoped subcomponent
 * injects the activity, and the subcomponent's factory is bound into the class-keyed map.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.groups.GroupMessageMembersSelectionActivity;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeGroupMessageSelectionActivity.GroupMessageMembersSelectionActivitySubcomponent.class)
public abstract class ContactsModule_ContributeGroupMessageSelectionActivity {

  private ContactsModule_ContributeGroupMessageSelectionActivity() {}

  /**
   * Each activity instance gets its own subcomponent, so bindings with this scope are not shared
   * between two such activities.
   */
  @ActivityScoped
  @Subcomponent
  public interface GroupMessageMembersSelectionActivitySubcomponent extends AndroidInjector<GroupMessageMembersSelectionActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupMessageMembersSelectionActivity> {}
  }

  /**
   * Injecting an instance of that activity reaches this entry, and its factory then creates a new
   * subcomponent for it.
   */
  @Binds
  @IntoMap
  @ClassKey(GroupMessageMembersSelectionActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GroupMessageMembersSelectionActivitySubcomponent.Factory builder);
}
