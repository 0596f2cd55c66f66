package com.jaltatia.android.flare.meeting;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

/**
 * Injectors of the meeting screens: the meetings tab, the join-meeting screen and its dialogs,
 * and the details of the user's own meeting room.
 */
@dagger.Module
public abstract class MeetingsModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract JoinMeetingActivity joinMeetingActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract MyMeetingDetailsActivity myMeetingDetailsActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract MeetingsFragment contributeMeetingsFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract JoinMeetingFragment contributeJoinMeetingFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract OneTimePinDialogFragment contributeOneTimePinDialogFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract JoinMeetingFromWebPortalDialog contributeJoinMeetingFromWebPortalDialog();
}
