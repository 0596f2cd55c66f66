/*
 * Makes ConversationDetailsActivity injectable: an activity-scoped subcomponent is declared and
 * its factory is bound into the class-keyed AndroidInjector map that activity injection reads.
 */
package com.jaltatia.android.flare.multimediamessaging;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationDetailsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MessagingModule_ConversationDetailsActivity.ConversationDetailsActivitySubcomponent.class)
public abstract class MessagingModule_ConversationDetailsActivity {
  private MessagingModule_ConversationDetailsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ConversationDetailsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConversationDetailsActivitySubcomponent.Factory builder);

  /**
   * ActivityScoped here rather than FragmentScoped, so scoped bindings live as long as one
   * injected activity instance.
   */
  @ActivityScoped
  @Subcomponent
  public interface ConversationDetailsActivitySubcomponent
      extends AndroidInjector<ConversationDetailsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConversationDetailsActivity> {}
  }
}
