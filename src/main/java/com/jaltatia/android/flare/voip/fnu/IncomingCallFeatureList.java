package com.jaltatia.android.flare.voip.fnu;

import com.jaltatia.clientservices.call.feature.FeatureType;

/**
 * The interface Incoming call feature list.
 * An observable list of incoming call features that notifies {@link IncomingCallFeatureChangeListener}s of changes.
 */
public interface IncomingCallFeatureList extends IncomingCallFeatureChangeNotifier {

    /**
     * Returns if listing of incoming call features is enabled.
     *
     * @return true if incoming call features listing is enabled
     */
    boolean isIncomingCallFeaturesEnabled();

    /**
     * Returns the number of items in the list.
     *
     * @return the item count
     */
    int getCount();

    /**
     * This method is responsible to get item for provided position.
     *
     * @param position the position of the item
     * @return the item as {@link IncomingCallFeatureListItem}
     */
    IncomingCallFeatureListItem getItem(int position);

    /**
     * Is feature on boolean.
     * Return true/false if the provided user is active on feature.
     *
     * @param featureType     desired featureType
     * @param userParticipant used to compare a match
     * @return true if user is active on the featureType
     */
    boolean isFeatureOn(FeatureType featureType, String userParticipant);

    /**
     * Returns String representation of the {@link IncomingCallFeatureListItem} for the provided {@link FeatureType} with true/false.
     *
     * @param featureType featureType to filter on
     * @param selected    is this featureType to show as selected
     * @return the feature summary for the provided featureType filtered on the provided selected value
     */
    String getFeatureSummary(FeatureType featureType, boolean selected);

    /**
     * Get call forwarding number string.
     * return call forwarding number for the provided {@link FeatureType}.
     *
     * @param featureType featureType to return number for
     * @return assigned number
     */
    String getCallForwardingNumber(FeatureType featureType);

    /**
     * Is call forwarding feature on boolean.
     * return true/false if one or more of the {@link FeatureType}'s are active.
     *
     * @return true if any of the features are set
     */
    boolean isCallForwardingFeatureOn();

    /**
     * Is showing the call forwarding badge boolean.
     *
     * @return the boolean
     */
    boolean canShowCallFWDBadge() ;


    /**
     * Is showing the send all calls (SAC) badge boolean.
     *
     * @return the boolean
     */
    boolean canShowSACBadge() ;

    /**
     * Gets selected icon.
     *
     * @return the selected icon
     */
    int getSelectedIcon();

    /**
     * Gets enhanced call forward icon.
     *
     * @return the enhanced call forward icon
     */
    int getEnhancedCallForwardIcon();

    /**
     * Getter for the feature entry of the given feature type.
     *
     * @param featureType desired {@link FeatureType}
     *
     * @return selected feature entry
     */
    IncomingCallFeatureListItem getFeatureEntry(FeatureType featureType);

    /**
     * Gets selected label.
     *
     * @return the selected label
     */
    String getSelectedLabel();
}
