/*
 * Adds AgentSkillsActivity to the class-keyed AndroidInjector.Factory map, using the nested
 * ActivityScoped subcomponent to inject it. The subcomponent has no modules, so it draws every
 * dependency from the parent graph.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.voip.agent.AgentSkillsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivitiesModule_AgentSkillsetActivity.AgentSkillsActivitySubcomponent.class)
public abstract class MainActivitiesModule_AgentSkillsetActivity {
  private MainActivitiesModule_AgentSkillsetActivity() {}

  /**
   * The key is AgentSkillsActivity.class, so lookups by that activity's class reach this factory
   * even though the module is named for a skillset.
   */
  @Binds
  @ClassKey(AgentSkillsActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AgentSkillsActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface AgentSkillsActivitySubcomponent extends AndroidInjector<AgentSkillsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AgentSkillsActivity> {}
  }
}
