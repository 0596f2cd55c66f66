/*
 * Puts the injector factory for IdentityCertificateFragment into the map that dagger.android looks
 * up by the fragment's class. Each injection of that fragment gets a fragment-scoped subcomponent,
 * built by the nested Factory from the fragment instance.
 */
package com.jaltatia.android.flare.certs.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CertsModule_ContributeIdentityCertificateFragment.IdentityCertificateFragmentSubcomponent.class)
public abstract class CertsModule_ContributeIdentityCertificateFragment {
  private CertsModule_ContributeIdentityCertificateFragment() {}

  /**
   * The class key must be the fragment's own class, because injection looks up the factory by the
   * runtime class of the object being injected.
   */
  @Binds
  @IntoMap
  @ClassKey(IdentityCertificateFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      IdentityCertificateFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface IdentityCertificateFragmentSubcomponent extends AndroidInjector<IdentityCertificateFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<IdentityCertificateFragment> {}
  }
}
