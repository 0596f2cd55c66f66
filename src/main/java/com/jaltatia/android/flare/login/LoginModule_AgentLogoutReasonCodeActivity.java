/*
 * Backs the agentLogoutReasonCodeActivity declaration in LoginModule by binding an @ActivityScoped
 * subcomponent factory for AgentOperationActivity into the class-keyed injector map.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.voip.agent.AgentOperationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginModule_AgentLogoutReasonCodeActivity.AgentOperationActivitySubcomponent.class)
public abstract class LoginModule_AgentLogoutReasonCodeActivity {
  private LoginModule_AgentLogoutReasonCodeActivity() {}

  /**
   * The key is the activity class, so this entry is the one found when an AgentOperationActivity
   * injects itself; the abstract method itself is never invoked.
   */
  @Binds
  @IntoMap
  @ClassKey(AgentOperationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AgentOperationActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface AgentOperationActivitySubcomponent extends AndroidInjector<AgentOperationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AgentOperationActivity> {}
  }
}
