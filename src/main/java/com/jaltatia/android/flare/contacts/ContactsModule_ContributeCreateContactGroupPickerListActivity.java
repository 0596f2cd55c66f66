/*
 * Wires CreateContactGroupPickerListActivity into map-based Android injection. The activity class
 * keys a map entry whose value is the factory of a subcomponent used only to inject that activity.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.groups.CreateContactGroupPickerListActivity;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeCreateContactGroupPickerListActivity.CreateContactGroupPickerListActivitySubcomponent.class)
public abstract class ContactsModule_ContributeCreateContactGroupPickerListActivity {

  private ContactsModule_ContributeCreateContactGroupPickerListActivity() {}

  /**
   * Bindings marked with this scope are created once per subcomponent, so each injected activity
   * instance gets its own copies.
   */
  @ActivityScoped
  @Subcomponent
  public interface CreateContactGroupPickerListActivitySubcomponent extends AndroidInjector<CreateContactGroupPickerListActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CreateContactGroupPickerListActivity> {}
  }

  /**
   * The wildcard return type lets this factory share one map with factories for other classes.
   */
  @Binds
  @IntoMap
  @ClassKey(CreateContactGroupPickerListActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateContactGroupPickerListActivitySubcomponent.Factory builder);
}
