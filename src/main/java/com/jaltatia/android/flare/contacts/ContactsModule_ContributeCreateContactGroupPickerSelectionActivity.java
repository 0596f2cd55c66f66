/*
 * Supplies the injection entry for CreateContactGroupPickerSelectionActivity. It declares a
 * subcomponent for the activity and binds that subcomponent's factory into the multibound map
 * under the activity's class.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.groups.CreateContactGroupPickerSelectionActivity;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeCreateContactGroupPickerSelectionActivity.CreateContactGroupPickerSelectionActivitySubcomponent.class)
public abstract class ContactsModule_ContributeCreateContactGroupPickerSelectionActivity {

  private ContactsModule_ContributeCreateContactGroupPickerSelectionActivity() {}

  @ActivityScoped
  @Subcomponent
  public interface CreateContactGroupPickerSelectionActivitySubcomponent extends AndroidInjector<CreateContactGroupPickerSelectionActivity> {
    /**
     * Dagger implements this factory, and callers obtain the subcomponent only through its create
     * call.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CreateContactGroupPickerSelectionActivity> {}
  }

  /**
   * Dagger stores the bound factory itself as the map value, whatever the parameter is named.
   */
  @Binds
  @IntoMap
  @ClassKey(CreateContactGroupPickerSelectionActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateContactGroupPickerSelectionActivitySubcomponent.Factory builder);
}
