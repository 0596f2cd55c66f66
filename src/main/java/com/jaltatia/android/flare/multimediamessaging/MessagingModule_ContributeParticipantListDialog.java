/*
 * Lets ParticipantListDialog be injected: its subcomponent is a child of the including component,
 * and the subcomponent's factory is put in the class-keyed map of injector factories.
 */
package com.jaltatia.android.flare.multimediamessaging;

import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.multimediamessaging.ui.ParticipantListDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MessagingModule_ContributeParticipantListDialog.ParticipantListDialogSubcomponent.class)
public abstract class MessagingModule_ContributeParticipantListDialog {
  private MessagingModule_ContributeParticipantListDialog() {}

  @Binds
  @IntoMap
  @ClassKey(ParticipantListDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ParticipantListDialogSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface ParticipantListDialogSubcomponent
      extends AndroidInjector<ParticipantListDialog> {
    /**
     * Its create method takes the dialog instance, builds a subcomponent for it and returns the
     * injector used on that instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ParticipantListDialog> {}
  }
}
