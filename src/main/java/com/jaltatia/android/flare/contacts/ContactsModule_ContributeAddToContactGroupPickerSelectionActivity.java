/*
 * Registers GroupAddContactsSelectionActivity for injection; each injected activity gets a new
 * activity-scoped subcomponent built by the nested factory.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.groups.GroupAddContactsSelectionActivity;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Named after contributeAddToContactGroupPickerSelectionActivity in ContactsModule, not after the
 * activity it keys.
 */
@dagger.Module(subcomponents = ContactsModule_ContributeAddToContactGroupPickerSelectionActivity.GroupAddContactsSelectionActivitySubcomponent.class)
public abstract class ContactsModule_ContributeAddToContactGroupPickerSelectionActivity {
  private ContactsModule_ContributeAddToContactGroupPickerSelectionActivity() {}

  @Binds
  @IntoMap
  @ClassKey(GroupAddContactsSelectionActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GroupAddContactsSelectionActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface GroupAddContactsSelectionActivitySubcomponent extends AndroidInjector<GroupAddContactsSelectionActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupAddContactsSelectionActivity> {}
  }
}
