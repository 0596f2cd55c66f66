/*
 * Registers AddContactToGroupConfirmationDialog with the class-keyed injector map, so injecting it
 * creates a fresh subcomponent from the nested factory.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.groups.AddContactToGroupConfirmationDialog;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeAddContactToGroupConfirmationDialog.AddContactToGroupConfirmationDialogSubcomponent.class)
public abstract class ContactsModule_ContributeAddContactToGroupConfirmationDialog {
  private ContactsModule_ContributeAddContactToGroupConfirmationDialog() {}

  @Binds
  @IntoMap
  @ClassKey(AddContactToGroupConfirmationDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddContactToGroupConfirmationDialogSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AddContactToGroupConfirmationDialogSubcomponent extends AndroidInjector<AddContactToGroupConfirmationDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddContactToGroupConfirmationDialog> {}
  }
}
