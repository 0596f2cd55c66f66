package com.jaltatia.android.flare.settings;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureListItem;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureUtil;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * This {@code ThirdPartyExtensionFeatureList} holds the ordered {@link IncomingCallFeatureListItem} elements that are
 * stored for third party extension. The available features contain only FNU and specific one as defined in the
 * {@link #STANDALONE_FNU_FEATURES} static field.
 */
public class ThirdPartyExtensionFeatureList {

    /**
     * Iteration follows enum declaration order, which fixes the order of entries in the list.
     */
    public static final Set<FeatureType> STANDALONE_FNU_FEATURES = Collections.unmodifiableSet(EnumSet.of(FeatureType.SEND_ALL_CALLS, FeatureType.FORWARD_ALL_CALLS, FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS,
            FeatureType.ENHANCED_CALL_FORWARDING

    ));



    private final List<IncomingCallFeatureListItem> listItems;
    private final SharedPreferences preferences;
    private final Resources resources;
    private final CallFeatureService callFeatureService;
    private final Capabilities capabilities;

    public ThirdPartyExtensionFeatureList(final SharedPreferences preferences, final Resources resources,
            final CallFeatureService callFeatureService, final Capabilities capabilities) {
        // Sized for the most items a single extension can get, one per standalone feature.
        listItems = new ArrayList<>(STANDALONE_FNU_FEATURES.size());
        this.preferences = preferences;
        this.resources = resources;
        this.callFeatureService = callFeatureService;
        this.capabilities = capabilities;
    }

    public int getCount() {
        return listItems.size();
    }

    public IncomingCallFeatureListItem getItem(final int pos) {
        return listItems.get(pos);
    }

    /**
     * Get the feature then based on the {@link FeatureType}
     *
     * @param featureType The specific enum value
     * @return The {@link IncomingCallFeatureListItem}, if the specific feature was not anymore retrieved as part of the setup feature,
     *         then it wont be available. Null will be returned in this case.
     */
    public IncomingCallFeatureListItem getFeatureEntry(final FeatureType featureType) {
        for (IncomingCallFeatureListItem featureListItem: listItems) {
            if (featureListItem.getFeature() == featureType) {
                return featureListItem;
            }
        }
        return null;
    }

    /**
     * Setup retrieving of the features for the specified extension. This means we find the associated features and create
     * appropriate initial values.
     *
     * @param extension  The extension for which we look up the feature values
     */
    public void setupValues(final String extension) {
        // Cleared first so entries from an earlier extension never remain; without the VOIP_FNU
        // capability the list stays empty.
        listItems.clear();

        if (capabilities.can(Capabilities.Capability.VOIP_FNU)) {
            for (FeatureType standaloneFNUFeatureType : STANDALONE_FNU_FEATURES) {
                // The outer loop runs over the feature set, so items come out in set order
                // whatever order the service returns.
                for (FeatureStatusParameters featureStatus : callFeatureService.getAvailableFeatures()) {
                    final FeatureType featureAvailable = featureStatus.getFeature();
                    final String ownerExtension = featureStatus.getOwnerExtension();
                    // Only features owned by this extension are kept; a feature reported more than
                    // once for it is added more than once.
                    if (featureAvailable == standaloneFNUFeatureType && ownerExtension.equals(extension)) {
                        listItems.add(createIncomingCallFeatureListItem(preferences, featureAvailable,
                                featureStatus.getStatus(), featureStatus.getDestination()));
                    }
                }
            }
        }
    }

    /**
     * Gets the summary of the given call forwarding feature for the extension, or "" if none.
     *
     * @param featureType The specific enum value
     * @return The summary, or "" if none can be retrieved.
     */
    public String getCallForwardingNumber(final FeatureType featureType) {
        final IncomingCallFeatureListItem item = getFeatureEntry(featureType);
        // A feature missing from the list gives "" rather than null.
        return item == null ? "" : item.getSummary();
    }

    /**
     * Check if any call forwarding feature is on
     */
    public boolean isCallForwardingFeatureOn() {
        // Enhanced call forwarding and send-all-calls are not counted here.
        return isFeatureOn(FeatureType.FORWARD_ALL_CALLS) || isFeatureOn(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS);
    }

    /**
     * Checks if the specific feature is enabled
     */
    public boolean isFeatureOn(final FeatureType featureType) {
        return isFeatureEnabled(getFeatureEntry(featureType));
    }

    /**
     * Checks if the given item exists and is enabled.
     */
    public static boolean isFeatureEnabled(final IncomingCallFeatureListItem item) {
        // A missing item counts as off, so callers need no null check.
        return item != null && item.isEnabled();
    }

    private IncomingCallFeatureListItem createIncomingCallFeatureListItem(final SharedPreferences preferences,
            final FeatureType feature, final FeatureStatus status, final String destination) {
        final int activeFeatureLabel = IncomingCallFeatureUtil.getActiveFeatureLabel(preferences, feature);
        final String label = resources.getString(activeFeatureLabel);
        // Any status other than ON, including an unknown one, shows as disabled.
        final boolean enabled = status == FeatureStatus.ON;

        return new IncomingCallFeatureListItem(feature, label, enabled, destination);
    }

    @Override
    public String toString() {
        return ObjectUtil.getUnqualifiedObjectName(super.toString());
    }
}
