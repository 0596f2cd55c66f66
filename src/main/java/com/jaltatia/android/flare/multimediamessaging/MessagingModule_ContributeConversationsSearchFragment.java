/*
 * Binds a factory for the ConversationsSearchFragmentSubcomponent into the class-keyed
 * AndroidInjector map, so the search fragment can be injected by looking up its class.
 */
package com.jaltatia.android.flare.multimediamessaging;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.multimediamessaging.search.ConversationsSearchFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Naming the subcomponent here attaches it as a child of the component that includes this module,
 * giving it that parent's bindings.
 */
@dagger.Module(subcomponents = MessagingModule_ContributeConversationsSearchFragment.ConversationsSearchFragmentSubcomponent.class)
public abstract class MessagingModule_ContributeConversationsSearchFragment {
  private MessagingModule_ContributeConversationsSearchFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ConversationsSearchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConversationsSearchFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ConversationsSearchFragmentSubcomponent
      extends AndroidInjector<ConversationsSearchFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConversationsSearchFragment> {}
  }
}
