/*
 * Supplies the injector binding for AccountsActivity: an @ActivityScoped subcomponent whose
 * factory is placed in the map of injector factories under AccountsActivity.class.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_ContributeAccountsActivity.AccountsActivitySubcomponent.class)
public abstract class LoginModule_ContributeAccountsActivity {
  /**
   * The private constructor keeps this holder of abstract bindings from being instantiated; Dagger
   * reads only its annotations.
   */
  private LoginModule_ContributeAccountsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AccountsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountsActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface AccountsActivitySubcomponent extends AndroidInjector<AccountsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountsActivity> {}
  }
}
