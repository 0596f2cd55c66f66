/*
 * Registers GroupAddContactsListActivity for injection, giving each injected instance its own
 * activity-scoped subcomponent built by the nested factory.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.groups.GroupAddContactsListActivity;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The class name follows the contributing method's name in ContactsModule, not the activity it
 * keys, so searching by the activity name will not find it.
 */
@dagger.Module(subcomponents = ContactsModule_ContributeAddToContactGroupPickerListActivity.GroupAddContactsListActivitySubcomponent.class)
public abstract class ContactsModule_ContributeAddToContactGroupPickerListActivity {
  private ContactsModule_ContributeAddToContactGroupPickerListActivity() {}

  @Binds
  @IntoMap
  @ClassKey(GroupAddContactsListActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GroupAddContactsListActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface GroupAddContactsListActivitySubcomponent extends AndroidInjector<GroupAddContactsListActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupAddContactsListActivity> {}
  }
}
