/*
 * Wires UnifiedSearchActivity into class-keyed injection. An activity-scoped subcomponent performs
 * the injection, and its factory sits in the map under the activity class.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.search.UnifiedSearchActivity;
import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeUnifiedSearchActivity.UnifiedSearchActivitySubcomponent.class)
public abstract class ContactsModule_ContributeUnifiedSearchActivity {

  /**
   * The private constructor blocks instantiation, which Dagger never needs because the module's
   * single binding is abstract.
   */
  private ContactsModule_ContributeUnifiedSearchActivity() {}

  @ActivityScoped
  @Subcomponent
  public interface UnifiedSearchActivitySubcomponent extends AndroidInjector<UnifiedSearchActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UnifiedSearchActivity> {}
  }

  @Binds
  @IntoMap
  @ClassKey(UnifiedSearchActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UnifiedSearchActivitySubcomponent.Factory builder);
}
