/*
 * Registers the injector factory for ClientCertificatePasswordDialogFragment in the class-keyed
 * map of injector factories. AndroidSupportInjection.inject in that fragment then finds its
 * subcomponent by the fragment's class. The subcomponent is fragment-scoped, and its Factory
 * receives the fragment instance and builds the injector for it.
 */
package com.jaltatia.android.flare.certs.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CertsModule_ContributeClientCertificatePasswordDialogFragment.ClientCertificatePasswordDialogFragmentSubcomponent.class)
public abstract class CertsModule_ContributeClientCertificatePasswordDialogFragment {
  /**
   * The module is never instantiated; only its abstract binding is read.
   */
  private CertsModule_ContributeClientCertificatePasswordDialogFragment() {}

  /**
   * Binds the specific Factory under the wildcard type the map expects; a second binding for the
   * same class key would clash.
   */
  @Binds
  @IntoMap
  @ClassKey(ClientCertificatePasswordDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ClientCertificatePasswordDialogFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ClientCertificatePasswordDialogFragmentSubcomponent extends AndroidInjector<ClientCertificatePasswordDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ClientCertificatePasswordDialogFragment> {}
  }
}
