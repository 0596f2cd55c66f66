package com.jaltatia.android.flare.calls.banner;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedListener;

/**
 * Shows or hides the call banner fragment as calls start, change and end, following the host
 * activity lifecycle.
 */
public interface CallBannerManager extends VoipSessionStartedListener {

    /**
     * Get voip session provider.
     *
     * @return VoipSessionProvider
     */
    VoipSessionProvider getVoipSessionProvider();


    /**
     * Insert the call banner fragment iff it does not already exist and the activity is not paused.
     *
     * @return true iff the call banner fragment already existed
     */
    boolean insertCallBannerIfDoesNotExist();


    /**
     * Remove the call banner fragment iff it exists and the activity is not paused
     */
    void removeCallBannerIfExists();


    /**
     * Handle fragment being entered.
     */
    void handleFragmentEntered();


    /**
     * Check if user is on active local established call.
     *
     * @return boolean true iff there is an active voip call in local established state.
     */
    boolean isActiveLocalEstablishedVoipCall();

    /**
     * Clears the paused flag and schedules the banner check after resume.
     */
    void onPostResume();

    /**
     * Must run before other calls, as it sets the activity and fragment manager they use.
     */
    void onStart(FragmentActivity activity, CallBannerLayoutDetailsProvider provider);

    void onPause();

    /**
     * Drops the activity references and unregisters every call listener.
     */
    void onStop();
}
