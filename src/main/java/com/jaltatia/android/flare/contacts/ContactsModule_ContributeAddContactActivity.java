/*
 * Lets AddContactActivity be injected by putting its subcomponent factory into the class-keyed
 * injector map; each injection builds a new activity-scoped subcomponent for that activity.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeAddContactActivity.AddContactActivitySubcomponent.class)
public abstract class ContactsModule_ContributeAddContactActivity {
  /**
   * The constructor is private because Dagger only reads this class as a module and never
   * instantiates it.
   */
  private ContactsModule_ContributeAddContactActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AddContactActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddContactActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface AddContactActivitySubcomponent extends AndroidInjector<AddContactActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddContactActivity> {}
  }
}
