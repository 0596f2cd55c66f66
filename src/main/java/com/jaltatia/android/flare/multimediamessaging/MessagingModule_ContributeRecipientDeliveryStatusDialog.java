/*
 * Registers RecipientDeliveryStatusDialog for injection by storing its subcomponent factory in the
 * AndroidInjector map under the dialog's class, which the lookup matches exactly.
 */
package com.jaltatia.android.flare.multimediamessaging;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.multimediamessaging.ui.RecipientDeliveryStatusDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MessagingModule_ContributeRecipientDeliveryStatusDialog.RecipientDeliveryStatusDialogSubcomponent.class)
public abstract class MessagingModule_ContributeRecipientDeliveryStatusDialog {
  private MessagingModule_ContributeRecipientDeliveryStatusDialog() {}

  @Binds
  @IntoMap
  @ClassKey(RecipientDeliveryStatusDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RecipientDeliveryStatusDialogSubcomponent.Factory builder);

  /**
   * Fragment scope ties scoped bindings to one injected dialog; a new dialog instance gets a new
   * subcomponent and new scoped objects.
   */
  @FragmentScoped
  @Subcomponent
  public interface RecipientDeliveryStatusDialogSubcomponent
      extends AndroidInjector<RecipientDeliveryStatusDialog> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecipientDeliveryStatusDialog> {}
  }
}
