/*
 * Converts between per-type RichCallForward entries kept in a map and the
 * EnhancedCallForwardingStatus that carries unconditional, busy and no-answer forwarding together.
 * populateIPORichCallForwardFeatureStatus goes from a status to the map and also stores each
 * destination in SharedPreferences. prepareIPOECFStatus goes back from the map to a new status.
 * Stored destinations are keyed by the account username preference, the owner extension and the
 * forwarding type, and reads and writes share one key builder, so they always agree.
 */
package com.jaltatia.android.flare.voip.fnu.ipo;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jaltatia.clientservices.call.feature.CallForwardingStatus;
import com.jaltatia.clientservices.call.feature.EnhancedCallForwardingStatus;

import java.text.MessageFormat;
import java.util.Map;

import static com.jaltatia.android.flare.voip.fnu.ipo.RichCallForwardTypes.BUSY;

/**
 * A utility class to contain all methods related to IPO ECF(Enhanced Call Forward) feature
 */
public final class EnhancedCallForwardUtil {
    private EnhancedCallForwardUtil() {
        /* Added for confirming that this class cannot be instantiate explicitly */
    }

    /**
     * All three map entries must be present, because createCallForwardingStatus dereferences each
     * one. The constructor takes busy, no-reply, then unconditional, which differs from the order
     * the entries are read above.
     */
    public static EnhancedCallForwardingStatus prepareIPOECFStatus(Map<RichCallForwardTypes, RichCallForward> featureStatusMap, String ownerExtension) {
        CallForwardingStatus unconditionalCallForwardingStatus = createCallForwardingStatus(featureStatusMap.get(RichCallForwardTypes.UNCONDITIONAL));
        CallForwardingStatus busyCallForwardingStatus = createCallForwardingStatus(featureStatusMap.get(BUSY));
        CallForwardingStatus noReplyCallForwardingStatus = createCallForwardingStatus(featureStatusMap.get(RichCallForwardTypes.NO_ANSWER));

        return new EnhancedCallForwardingStatus(ownerExtension,
                busyCallForwardingStatus,
                noReplyCallForwardingStatus,
                unconditionalCallForwardingStatus);
    }

    /**
     * Copies only status and destination from the entry; the other two constructor arguments are
     * always false and an empty string.
     */
    private static CallForwardingStatus createCallForwardingStatus(@NonNull RichCallForward ipoRichCallForward) {
        return new CallForwardingStatus(ipoRichCallForward.getStatus(),
                ipoRichCallForward.getDestination(),
                false,
                "");
    }

    public static void populateIPORichCallForwardFeatureStatus(@NonNull EnhancedCallForwardingStatus enhancedCallForwardingStatus,
                                         String ownerExtension,
                                         SharedPreferences preferences,
                                         Map<RichCallForwardTypes, RichCallForward> featureStatusMap) {
        // Each of the three steps puts a fresh RichCallForward into the map, replacing the
        // previous object for that type, and then saves that entry's destination under its
        // preference key.
        final CallForwardingStatus unconditionalFwdCallForwardingStatus = enhancedCallForwardingStatus.getUnconditionalCallForwardingStatus();
        RichCallForward ecfUnconditional = new RichCallForward(unconditionalFwdCallForwardingStatus);
        featureStatusMap.put(RichCallForwardTypes.UNCONDITIONAL, ecfUnconditional);
        saveIPORichCallForwardDestination(RichCallForwardTypes.UNCONDITIONAL, ownerExtension, ecfUnconditional.getDestination(), preferences);

        final CallForwardingStatus busyCallForwardingStatus = enhancedCallForwardingStatus.getBusyCallForwardingStatus();
        RichCallForward ecfBusy = new RichCallForward(busyCallForwardingStatus);
        featureStatusMap.put(BUSY, ecfBusy);
        saveIPORichCallForwardDestination(BUSY, ownerExtension, ecfBusy.getDestination(), preferences);

        final CallForwardingStatus noReplyCallForwardingStatus = enhancedCallForwardingStatus.getNoReplyCallForwardingStatus();
        RichCallForward ecfNoReply = new RichCallForward(noReplyCallForwardingStatus);
        featureStatusMap.put(RichCallForwardTypes.NO_ANSWER, ecfNoReply);
        saveIPORichCallForwardDestination(RichCallForwardTypes.NO_ANSWER, ownerExtension, ecfNoReply.getDestination(), preferences);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after this call sees the new value.
     */
    public static void saveIPORichCallForwardDestination(RichCallForwardTypes callForwardType, String ownerExtension, String destination, SharedPreferences preferences) {
        preferences.edit()
                .putString(getKeyForRichCallForwardTypes(callForwardType, ownerExtension, preferences), destination)
                .apply();
    }

    public static String getKeyForRichCallForwardTypes(RichCallForwardTypes callForwardType, String ownerExtension, SharedPreferences preferences) {
        // Plain concatenation with no separator: username "u1" and extension "201" give "u1201"
        // followed by the type's string form. A missing username preference contributes an empty
        // prefix.
        return preferences.getString("prefs_voip_account_username", "") + ownerExtension + callForwardType;
    }

    @NonNull
    public static String getIPODestinationAddress(@NonNull RichCallForward ipoRichCallForward, String fwdDestinationTo) {
        final String destination = ipoRichCallForward.getDestination();
        if (ipoRichCallForward.getStatus() && !TextUtils.isEmpty(destination)) {
            return MessageFormat.format(fwdDestinationTo, destination);
        }
        return "";
    }

    /**
     * Mutates the existing entry in place rather than replacing it, so the type must already be in
     * the map, or get returns null and the setter call throws.
     */
    public static void updateRichCallForwardFeatureStatusMap(RichCallForwardTypes richCallForwardType, Map<RichCallForwardTypes, RichCallForward> featureStatusMap, String destination, boolean status) {
        RichCallForward ipoRichCallForward = featureStatusMap.get(richCallForwardType);
        ipoRichCallForward.setFeatureStatus(status);
        ipoRichCallForward.setDestination(destination);
    }
}
