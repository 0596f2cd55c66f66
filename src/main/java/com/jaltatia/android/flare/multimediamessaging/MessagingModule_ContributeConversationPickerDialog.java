/*
 * Gives ConversationPickerDialog its own injector: listing the subcomponent in the module
 * annotation makes it a child of the including component, and its factory is filed under the
 * dialog's class.
 */
package com.jaltatia.android.flare.multimediamessaging;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.multimediamessaging.dialog.ConversationPickerDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MessagingModule_ContributeConversationPickerDialog.ConversationPickerDialogSubcomponent.class)
public abstract class MessagingModule_ContributeConversationPickerDialog {
  private MessagingModule_ContributeConversationPickerDialog() {}

  @Binds
  @IntoMap
  @ClassKey(ConversationPickerDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConversationPickerDialogSubcomponent.Factory builder);

  /**
   * FragmentScoped on the subcomponent means any binding marked with the same scope is created
   * once per injected dialog and dropped with it.
   */
  @FragmentScoped
  @Subcomponent
  public interface ConversationPickerDialogSubcomponent
      extends AndroidInjector<ConversationPickerDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ConversationPickerDialog> {}
  }
}
