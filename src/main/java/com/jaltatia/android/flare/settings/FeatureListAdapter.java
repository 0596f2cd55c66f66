package com.jaltatia.android.flare.settings;

import android.view.ViewGroup;

import com.jaltatia.clientservices.call.feature.FeatureType;

/**
 * Contract for the pre-call feature list. Layouts and the click listener must be set before
 * updateView, and onDestroy must be called to unregister listeners.
 */
public interface FeatureListAdapter {

    /**
     * Call this method in order to initialize the adapter's feature list.
     */
    void setupValues();

    /**
     * Call this method to synchronize the attached view.
     */
    void updateView();

    /**
     * Call this method in order to notify the adapter to stop listening.
     */
    void onDestroy();

    /**
     * Call this method in order to update the adapter's layouts.
     * @param ec500FeaturesLayout the layout that contains the information for the ec500 features.
     */
    void setEC500SectionLayout(ViewGroup ec500FeaturesLayout);

    /**
     * Call this method in order to update the adapter's layouts.
     * @param preCallFeatureListLayout the layout that contains the information for the pre call features.
     */
    void setPreCallFeatureListLayout(ViewGroup preCallFeatureListLayout);

    /**
     * Call this method in order to give the adapter a feature click listener.
     * @param featureItemClickListener the feature click listener.
     */
    void setFeatureItemClickListener(FeatureItemClickListener featureItemClickListener);

    /**
     * Interface for registering UI callbacks from list adapter
     */
    interface FeatureItemClickListener {
        /**
         * Called on feature click
         * @param featureType tapped feature
         */
        void onFeatureItemClicked(FeatureType featureType);
    }


    /**
     * Get the number of features that are displayed.
     * @return the number of features that are displayed.
     */
    int getCount();
}
