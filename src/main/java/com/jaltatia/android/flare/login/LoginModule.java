/*
 * Declares which login-related activities and fragments can receive members injection through
 * dagger.android. Each abstract method is only a declaration: @ContributesAndroidInjector makes
 * Dagger build a subcomponent for the returned type and bind its factory into a map keyed by that
 * class, as the LoginModule_ classes below show. Ten activities are bound with @ActivityScoped and
 * fourteen fragments with @FragmentScoped. A scoped binding inside one of them therefore lives as
 * long as that screen's subcomponent.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.login.unified.JaltatiaAuthAccountFragment;
import com.jaltatia.android.flare.login.unified.UnifiedLoginFragment;
import com.jaltatia.android.flare.login.wizard.SignInActivity;
import com.jaltatia.android.flare.login.wizard.SignedOutActivity;
import com.jaltatia.android.flare.login.wizard.autoconfig.AutoConfigFragmentImpl;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardAuthenticationActivity;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardEmailPromptActivity;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardMeetingAddressPromptActivity;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardOAuth2AuthenticationActivity;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardWebAddressPromptActivity;
import com.jaltatia.android.flare.login.wizard.credentials.PasswordCredentialsPromptFragment;
import com.jaltatia.android.flare.login.wizard.credentials.PlaceholderCredentialsPromptFragment;
import com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity;
import com.jaltatia.android.flare.voip.agent.AgentOperationActivity;
import com.jaltatia.android.flare.voip.agent.AgentOperationCodesListFragment;

import dagger.android.ContributesAndroidInjector;

/**
 * Dagger module for binding activities and fragments associated with login.
 */
@dagger.Module
public abstract class LoginModule {

    /**
     * Method bodies are never called and take no parameters; only the return type and scope
     * annotation matter. The method name fixes the name of the companion module class, for example
     * contributeAccountsActivity gives LoginModule_ContributeAccountsActivity.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    abstract AccountsActivity contributeAccountsActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract SignInActivity contributeSignInActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract SignedOutActivity contributeSignedOutActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract AcsAccountFragment contributeAcsAccountFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract AgentAccountFragment contributeAgentAccountFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract CESAccountFragment contributeCESAccountFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract EwsAccountFragment contributeEwsAccountFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract VoIPAccountFragment contributeVoIPAccountFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ZangAccountFragment contributeZangAccountFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract AmmAccountFragment contributeAmmAccountFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract UnifiedLoginFragment contributeUnifiedLoginFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract JaltatiaAuthAccountFragment contributeJaltatiaAuthAccountFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract UnifiedPortalAccountFragment contributeUnifiedPortalAccountFragment();

    /**
     * Wizard screens are split across activities and fragments, and each type needs its own entry.
     * Injecting a type with no entry fails at run time, because no factory is found under its
     * class key.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    abstract WizardCredentialsPromptActivity contributeWizardCredentialsPromptActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract PasswordCredentialsPromptFragment contributePasswordCredentialsPromptFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract PlaceholderCredentialsPromptFragment contributePlaceholderCredentialsPromptFragment();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract WizardEmailPromptActivity contributeWizardEmailPromptActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract WizardWebAddressPromptActivity contributeWizardWebAddressPromptActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract WizardMeetingAddressPromptActivity contributeWizardMeetingAddressPromptActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract WizardAuthenticationActivity contributeWizardAuthenticationActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract AutoConfigFragmentImpl contributeAutoConfigFragmentImpl();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract WizardOAuth2AuthenticationActivity contributeWizardOAuth2AuthenticationActivity();

    /**
     * These two method names differ from their return types. Their companion modules are therefore
     * LoginModule_AgentLogoutReasonCodesListFragment and
     * LoginModule_AgentLogoutReasonCodeActivity, not names built from AgentOperation.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract AgentOperationCodesListFragment agentLogoutReasonCodesListFragment();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract AgentOperationActivity agentLogoutReasonCodeActivity();
}
