/*
 * Registers CallBannerFragmentImpl, from the banner package, for member injection by binding its
 * subcomponent's factory into the class-keyed injector map.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.banner.CallBannerFragmentImpl;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = CallsModule_ContributeCallBannerFragmentImpl.CallBannerFragmentImplSubcomponent.class)
public abstract class CallsModule_ContributeCallBannerFragmentImpl {
  private CallsModule_ContributeCallBannerFragmentImpl() {}

  @Binds
  @IntoMap
  @ClassKey(CallBannerFragmentImpl.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CallBannerFragmentImplSubcomponent.Factory builder);

  /**
   * Fragment scope here limits any scoped bindings to the one banner fragment that the
   * subcomponent was created for.
   */
  @FragmentScoped
  @Subcomponent
  public interface CallBannerFragmentImplSubcomponent extends AndroidInjector<CallBannerFragmentImpl> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<CallBannerFragmentImpl> {}
  }
}
