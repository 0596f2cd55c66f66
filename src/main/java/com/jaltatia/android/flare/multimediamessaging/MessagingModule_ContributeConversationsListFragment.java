/*
 * Registers the injector for ConversationsListFragment as an AndroidInjector factory in a map
 * keyed by the fragment's class, backed by a fragment-scoped subcomponent.
 */
package com.jaltatia.android.flare.multimediamessaging;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationsListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MessagingModule_ContributeConversationsListFragment.ConversationsListFragmentSubcomponent.class)
public abstract class MessagingModule_ContributeConversationsListFragment {
  /**
   * Private constructor with only abstract methods: Dagger reads the bindings and never creates an
   * instance.
   */
  private MessagingModule_ContributeConversationsListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ConversationsListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConversationsListFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ConversationsListFragmentSubcomponent
      extends AndroidInjector<ConversationsListFragment> {
    /**
     * The factory receives the fragment instance and builds the subcomponent that then injects
     * that same instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConversationsListFragment> {}
  }
}
