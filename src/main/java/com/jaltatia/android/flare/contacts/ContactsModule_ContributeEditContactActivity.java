/*
 * Wires EditContactActivity into class-keyed injection through a dedicated activity-scoped
 * subcomponent. That subcomponent's factory is stored in the injector map under the activity
 * class.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.edit.EditContactActivity;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeEditContactActivity.EditContactActivitySubcomponent.class)
public abstract class ContactsModule_ContributeEditContactActivity {

  private ContactsModule_ContributeEditContactActivity() {}

  @ActivityScoped
  @Subcomponent
  public interface EditContactActivitySubcomponent extends AndroidInjector<EditContactActivity> {
    /**
     * create takes the activity instance and binds it inside the new subcomponent, so other
     * objects built there can depend on that activity.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EditContactActivity> {}
  }

  @Binds
  @IntoMap
  @ClassKey(EditContactActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditContactActivitySubcomponent.Factory builder);
}
