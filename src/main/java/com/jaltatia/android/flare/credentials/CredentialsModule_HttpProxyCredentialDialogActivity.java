/*
 * Lets the activity injection machinery inject HttpProxyCredentialDialogActivity. The module
 * declares an activity-scoped subcomponent and binds that subcomponent's Factory into a map keyed
 * by the activity class. A lookup for that class therefore finds this factory and creates the
 * subcomponent that performs the injection.
 */
package com.jaltatia.android.flare.credentials;

import com.jaltatia.android.flare.injection.ActivityScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CredentialsModule_HttpProxyCredentialDialogActivity.HttpProxyCredentialDialogActivitySubcomponent.class)
public abstract class CredentialsModule_HttpProxyCredentialDialogActivity {
  /**
   * The private constructor prevents instantiation; Dagger reads only the abstract declarations.
   */
  private CredentialsModule_HttpProxyCredentialDialogActivity() {}

  @Binds
  @ClassKey(HttpProxyCredentialDialogActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CredentialsModule_HttpProxyCredentialDialogActivity.HttpProxyCredentialDialogActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface HttpProxyCredentialDialogActivitySubcomponent extends AndroidInjector<HttpProxyCredentialDialogActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HttpProxyCredentialDialogActivity> {}
  }
}
