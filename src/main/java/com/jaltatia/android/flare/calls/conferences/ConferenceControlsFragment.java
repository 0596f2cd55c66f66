package com.jaltatia.android.flare.calls.conferences;

/**
 * Interface for conference controls fragments.
 */
public interface ConferenceControlsFragment {
    /**
     * Returns the type of the fragment
     */
    ConferenceFragmentType getFragmentType();
}
