/*
 * Registers GroupConferenceMembersSelectionActivity for injection; each injected activity gets a
 * new activity-scoped subcomponent built by the nested factory.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.groups.GroupConferenceMembersSelectionActivity;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Named after contributeCallGroupMembersSelectionActivity in ContactsModule, so the word Call
 * stands where the keyed type says Conference.
 */
@dagger.Module(subcomponents = ContactsModule_ContributeCallGroupMembersSelectionActivity.GroupConferenceMembersSelectionActivitySubcomponent.class)
public abstract class ContactsModule_ContributeCallGroupMembersSelectionActivity {
  private ContactsModule_ContributeCallGroupMembersSelectionActivity() {}

  @Binds
  @IntoMap
  @ClassKey(GroupConferenceMembersSelectionActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GroupConferenceMembersSelectionActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface GroupConferenceMembersSelectionActivitySubcomponent extends AndroidInjector<GroupConferenceMembersSelectionActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupConferenceMembersSelectionActivity> {}
  }
}
