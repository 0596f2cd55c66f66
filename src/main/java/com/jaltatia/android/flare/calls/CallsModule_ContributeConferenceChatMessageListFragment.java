/*
 * Registers ConferenceChatMessageListFragment for dagger.android injection. The module names its
 * subcomponent, and the binding below puts that subcomponent's factory into the multibound map
 * under the fragment's class. The dispatching injector reads that map when the fragment asks to be
 * injected.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.conferences.ConferenceChatMessageListFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects ConferenceChatMessageListFragment and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_ContributeConferenceChatMessageListFragment.ConferenceChatMessageListFragmentSubcomponent.class)
public abstract class CallsModule_ContributeConferenceChatMessageListFragment {
  private CallsModule_ContributeConferenceChatMessageListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ConferenceChatMessageListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConferenceChatMessageListFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ConferenceChatMessageListFragmentSubcomponent extends AndroidInjector<ConferenceChatMessageListFragment> {
    /**
     * Dagger generates this factory; its create call takes the fragment instance and makes it
     * available inside the new subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConferenceChatMessageListFragment> {}
  }
}
