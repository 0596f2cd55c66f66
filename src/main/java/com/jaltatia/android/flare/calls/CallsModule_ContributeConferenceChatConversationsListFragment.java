/*
 * Wires ConferenceChatConversationsListFragment into dagger.android. The subcomponent named in the
 * module annotation is made by the factory bound below. The class-key map entry lets the
 * dispatching injector find that factory from the fragment's runtime class and build a fresh
 * subcomponent for each injection.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.conferences.ConferenceChatConversationsListFragment;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the subcomponent that injects ConferenceChatConversationsListFragment and registers its factory under the class key.
 */
@dagger.Module(subcomponents = CallsModule_ContributeConferenceChatConversationsListFragment.ConferenceChatConversationsListFragmentSubcomponent.class)
public abstract class CallsModule_ContributeConferenceChatConversationsListFragment {
  private CallsModule_ContributeConferenceChatConversationsListFragment() {}

  /**
   * Dagger implements this from the parameter type alone; a second module using the same class key
   * would be rejected at compile time as a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(ConferenceChatConversationsListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConferenceChatConversationsListFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ConferenceChatConversationsListFragmentSubcomponent extends AndroidInjector<ConferenceChatConversationsListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConferenceChatConversationsListFragment> {}
  }
}
