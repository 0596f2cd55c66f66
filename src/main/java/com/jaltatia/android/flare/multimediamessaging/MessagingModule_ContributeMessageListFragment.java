/*
 * Provides the injector for MessageListFragment through a fragment-scoped subcomponent whose
 * factory is stored under the fragment's class in the AndroidInjector map.
 */
package com.jaltatia.android.flare.multimediamessaging;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.multimediamessaging.ui.MessageListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MessagingModule_ContributeMessageListFragment.MessageListFragmentSubcomponent.class)
public abstract class MessagingModule_ContributeMessageListFragment {
  private MessagingModule_ContributeMessageListFragment() {}

  /**
   * Binds rather than provides: the map value is the subcomponent Factory itself, declared by the
   * abstract method's parameter type.
   */
  @Binds
  @IntoMap
  @ClassKey(MessageListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MessageListFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface MessageListFragmentSubcomponent extends AndroidInjector<MessageListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MessageListFragment> {}
  }
}
