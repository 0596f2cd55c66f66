/*
 * Declares a Dagger module whose @ContributesAndroidInjector methods request an injector
 * subcomponent for the team button activity and six of its fragments and dialogs. The activity's
 * subcomponent is ActivityScoped and each fragment's is FragmentScoped. The TeamButtonModule_*
 * classes in this package have the shape of those per-type modules.
 */
package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class TeamButtonModule {


    /**
     * Never called; Dagger reads only the return type and annotations to build the subcomponent.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    abstract TeamButtonActivity teamButtonActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract TeamButtonListFragment teamButtonListFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract TeamButtonDetailsFragment teamButtonDetailsFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract TeamButtonQuickActionsDialog teamButtonQuickActionsDialog();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract TeamButtonTransferCallPickerDialog teamButtonTransferCallPickerDialog();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract PickupListDialogFragment pickupListDialogFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract TeamButtonOverridePromptDialog teamButtonOverridePromptDialog();


}
