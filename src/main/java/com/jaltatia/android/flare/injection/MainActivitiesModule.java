/*
 * Declares a ContributesAndroidInjector method for each of nine activity classes. For each one,
 * Dagger generates an ActivityScoped subcomponent plus an injector factory keyed by the activity
 * class. Only MainActivity and LocalUserActivity add modules, TopOfMindFragmentsModule and
 * PresenceModule respectively. Those modules' bindings become visible inside that activity's
 * subcomponent alone. The other activities get subcomponents without modules that use only
 * bindings inherited from the parent component.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.ErrorDialogActivity;
import com.jaltatia.android.flare.EulaActivity;
import com.jaltatia.android.flare.LocalUserActivity;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.ModeSelectionActivity;
import com.jaltatia.android.flare.SplashScreenActivity;
import com.jaltatia.android.flare.home.TopOfMindFragmentsModule;
import com.jaltatia.android.flare.permissions.PermissionsActivity;
import com.jaltatia.android.flare.presence.PresenceModule;
import com.jaltatia.android.flare.voip.agent.AgentServiceActivity;
import com.jaltatia.android.flare.voip.agent.AgentSkillsActivity;

import dagger.android.ContributesAndroidInjector;

/**
 * This module binds all {@link android.app.Activity}s.
 */
@dagger.Module
public abstract class MainActivitiesModule {
    /**
     * ActivityScoped is carried over to the generated subcomponent, so ActivityScoped bindings
     * live as long as one subcomponent instance for this activity.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = TopOfMindFragmentsModule.class)
    abstract MainActivity mainActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract SplashScreenActivity splashScreenActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract EulaActivity eulaActivity();

    @ActivityScoped
    @ContributesAndroidInjector(modules = PresenceModule.class)
    abstract LocalUserActivity localUserActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract AgentServiceActivity agentServiceActivity();

    /**
     * The method name sets the generated module's name,
     * MainActivitiesModule_AgentSkillsetActivity, even though the activity class is
     * AgentSkillsActivity.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    abstract AgentSkillsActivity agentSkillsetActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract ErrorDialogActivity errorDialogActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract ModeSelectionActivity modeSelectionActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract PermissionsActivity permissionsActivity();
}
