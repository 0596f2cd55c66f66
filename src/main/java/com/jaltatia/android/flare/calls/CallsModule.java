/*
 * Declares that each listed call-screen activity and fragment gets its own dagger.android
 * injector. Every abstract method names a type through its return value and has no body to call;
 * the annotations alone carry the wiring. For a method such as activeCallFragment, the
 * CallsModule_ActiveCallFragment module in this package holds the matching subcomponent and the
 * map entry keyed by ActiveCallFragmentImpl. The method name and the returned class together
 * therefore fix how that injector is found. The first four entries are activity-scoped and the
 * rest fragment-scoped.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.calls.banner.CallBannerFragmentImpl;
import com.jaltatia.android.flare.calls.conferences.ConferenceChatConversationsListFragment;
import com.jaltatia.android.flare.calls.conferences.ConferenceChatMessageListFragment;
import com.jaltatia.android.flare.calls.conferences.ConferenceDialInInformationFragment;
import com.jaltatia.android.flare.calls.conferences.ConferenceFarEndCameraControlFragment;
import com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsFragment;
import com.jaltatia.android.flare.calls.conferences.ConferenceParticipantControlsFragment;
import com.jaltatia.android.flare.calls.conferences.ConferenceRosterFragment;
import com.jaltatia.android.flare.calls.conferences.ConferenceRosterPlusActivity;
import com.jaltatia.android.flare.calls.conferences.ConferenceRosterPlusFragment;
import com.jaltatia.android.flare.calls.conferences.ConferenceStatusFragment;
import com.jaltatia.android.flare.calls.conferences.MobileLinkActivity;
import com.jaltatia.android.flare.calls.incoming.IncomingCallActivity;
import com.jaltatia.android.flare.calls.slider.SliderFragment;
import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

/**
 * Abstract because it holds only declarations, so it needs no instance.
 */
@dagger.Module
public abstract class CallsModule {

    /**
     * Activity scope ties any scoped bindings in this injector to one IncomingCallActivity
     * instance, so a new activity gets new scoped objects.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    abstract IncomingCallActivity incomingCallActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract ConferenceRosterPlusActivity conferenceRosterPlusActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract MobileLinkActivity mobileLinkActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract ActiveCallActivity contributeActiveCallActivity();

    /**
     * Fragment scope lasts as long as the subcomponent built for one fragment instance; the
     * dialogs declared below use the same scope.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract CallBannerFragmentImpl contributeCallBannerFragmentImpl();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract CesCallbackAlertDialog contributeCesCallbackAlertDialog();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract CmCallbackAlertDialog contributeCmCallbackAlertDialog();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract DialpadFragment dialpadFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract LandscapeDialpadFragment landscapeDialpadFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract VideoMidCallControlsDialog contributeVideoMidCallControlsDialog();

    /**
     * The injector is keyed by ActiveCallFragmentImpl itself, and the lookup uses the instance's
     * exact runtime class, so a subclass would need its own entry.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract ActiveCallFragmentImpl activeCallFragment();

    /**
     * This Vantage variant and the plain ActiveCallAdvancedControlsFragment below are separate
     * keys; an entry for one does not cover the other.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract ActiveCallAdvancedControlsFragmentVantage contributeActiveCallAdvancedControlsFragmentVantage();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ActiveCallAdvancedControlsFragment activeCallAdvancedControlsFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract AudioOutputPickerFragment contributeAudioOutputPickerFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract DialpadGroupCallFragment dialpadGroupCallFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ConferenceDialInInformationFragment contributeConferenceDialInInformationFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ConferenceParticipantControlsFragment contributeConferenceParticipantControlsFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ConferenceFarEndCameraControlFragment contributeConferenceFarEndCameraControlFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ConferenceModeratorControlsFragment contributeConferenceModeratorControlsFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ConferenceStatusFragment contributeConferenceStatusFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ConferenceRosterFragment contributeConferenceRosterFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ConferenceChatMessageListFragment contributeConferenceChatMessageListFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ConferenceChatConversationsListFragment contributeConferenceChatConversationsListFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ConferenceRosterPlusFragment contributeConferenceRosterPlusFragment();

    /**
     * Removing an entry makes injection of that type fail at runtime, because no injector factory
     * is found for its class.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract SliderFragment contributeSliderFragment();
}
