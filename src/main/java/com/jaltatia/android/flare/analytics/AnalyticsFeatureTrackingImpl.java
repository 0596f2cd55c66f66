/*
 * Sends feature, voicemail and contacts analytics events to the injected tracker. Each event is
 * built from a category, an action read from resources, an optional label and a numeric value.
 * Three static lookup tables turn FNE call type numbers, presence states and log-ten buckets into
 * labels. The constructor fills these tables from resources only while they are empty, so the
 * first instance created decides their contents for the process. Contact counts go through
 * calculateRange, which picks a label by order of magnitude while the exact count is sent as the
 * value. The native contacts report is sent at most once per instance.
 */
package com.jaltatia.android.flare.analytics;

import android.content.res.Resources;
import android.util.Pair;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.presence.PresenceState;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Contains a collection of methods used to report information to GA about application features.
 * <p/>
 * This class implements {@link AnalyticsFeatureTracking}
 */
@Singleton
public class AnalyticsFeatureTrackingImpl implements AnalyticsFeatureTracking {
    /**
     * Presence label for each state; analyticsSendSelectPresenceEvent ignores any state without an
     * entry.
     */
    private static final Map<PresenceState, String> PRESENCE_STATE_STRING_ID_MAP = new EnumMap<>(PresenceState.class);
    /**
     * Label for each numeric FNE call type; for an unknown type, an error is logged and no event
     * is sent.
     */
    private static final Map<Integer, String> FNE_CALL_TYPE_STRING_NAME = new HashMap<>();
    /**
     * Bucket label keyed by floor(log10(count)) for counts 1 through 99999, using keys 0 to 4.
     */
    private static final Map<Integer, String> LOGARITHM_RANGE_NAME_MAP = new HashMap<>();
    /**
     * Counts at or below this value get the zero bucket label, which also covers negative inputs.
     */
    private static final int CONTACT_RANGE_ZERO_MINUS = 0;
    /**
     * Counts at or above this value get the top bucket label without the logarithm lookup.
     */
    private static final int CONTACT_RANGE_100K_PLUS = 100000;
    private final String categoryFeature;
    private final String categoryVoicemail;
    private final String categoryContacts;
    private final Resources resources;
    private final Logger log = LoggerFactory.getLogger(AnalyticsFeatureTrackingImpl.class);
    /**
     * Guards analyticsSendNativeContactsEvents so its events are sent only on the first call;
     * nothing resets it.
     */
    private boolean localContactsAnalyticsEventsSent = false;

    @Inject
    protected AnalyticsTrackingProfileManager tracker;

    @Inject
    public AnalyticsFeatureTrackingImpl(@ApplicationResources Resources resources) {
        this.resources = resources;
        categoryFeature = resources.getString(R.string.ga_category_feature);
        categoryVoicemail = resources.getString(R.string.ga_category_voicemail);
        categoryContacts = resources.getString(R.string.ga_category_contacts);
        // The tables are static but are filled from this instance's resources. Each configure
        // method writes only when its table is empty, so later instances reuse the first fill.
        configureLogarithmRangeMap();
        configureFNETypeMap();
        configurePresenceStatusMap();
    }

    @Override
    public void analyticsSendFneCallFeatureEvent(int fneCallType) {
        String fneCallTypeName = FNE_CALL_TYPE_STRING_NAME.get(fneCallType);
        if (fneCallTypeName == null) {
            log.error("FneCallFeatureType {} not handled for analytics.", fneCallType);
            return;
        }

        tracker.sendEvent(
                categoryFeature,
                resources.getString(R.string.ga_action_fne),
                fneCallTypeName,
                0);
    }

    @Override
    public void analyticsSendFnuFeatureEvent(FnuFeatureEventType fnuFeatureConfigType) {
        // The label is the string resource whose id the event type supplies.
        tracker.sendEvent(
                categoryFeature,
                resources.getString(R.string.ga_action_fnu),
                resources.getString(fnuFeatureConfigType.getResourceID()),
                0);
    }

    @Override
    public void analyticsSendSelectPresenceEvent(PresenceState presenceState) {
        String presenceStateName = PRESENCE_STATE_STRING_ID_MAP.get(presenceState);
        if (presenceStateName == null) {
            return;
        }

        tracker.sendEvent(
                categoryFeature,
                resources.getString(R.string.ga_action_select_presence),
                presenceStateName,
                0);
    }

    @Override
    public void analyticsSendSearchResultAndAccountTypeForActiveSync(boolean isSearchResultGreaterThanZero, String accountName) {
        // The label is the literal "true" or "false", and the account name is sent as the
        // account-type custom dimension.
        tracker.sendEventWithCustomDimension(
                categoryFeature,
                resources.getString(R.string.ga_action_corp_dir_search),
                String.valueOf(isSearchResultGreaterThanZero),
                0,
                Pair.create(AnalyticsTrackingProfileManager.CustomDimension.ACCOUNT_TYPE, accountName));
    }

    @Override
    public void analyticsSendVoicemailPlay(long durationInSeconds) {
        // Play events carry the audio length in seconds as the value and no label; the other
        // voicemail events below send the value 0.
        tracker.sendEvent(
                categoryVoicemail,
                resources.getString(R.string.ga_action_vm_play),
                null,
                durationInSeconds);
    }

    @Override
    public void analyticsSendVoicemailPlayError() {
        tracker.sendEvent(
                categoryVoicemail,
                resources.getString(R.string.ga_action_vm_play_error),
                null,
                0);
    }

    @Override
    public void analyticsSendVoicemailFileError() {
        tracker.sendEvent(
                categoryVoicemail,
                resources.getString(R.string.ga_action_vm_file_error),
                null,
                0);
    }

    @Override
    public void analyticsSendVoicemailDownload() {
        tracker.sendEvent(
                categoryVoicemail,
                resources.getString(R.string.ga_action_vm_download),
                null,
                0);
    }

    @Override
    public void analyticsSendVoicemailDownloadError() {
        tracker.sendEvent(
                categoryVoicemail,
                resources.getString(R.string.ga_action_vm_download_error),
                null,
                0);
    }

    @Override
    public void analyticsSendContactMatchShortNumber() {
        tracker.sendEvent(
                categoryContacts,
                resources.getString(R.string.ga_action_contact_match_short_number),
                null,
                0);
    }

    @Override
    public void analyticsSendNativeContactsEvents(int numberOfAllContacts, Map<String, Integer> numberOfContacts) {
        if (localContactsAnalyticsEventsSent) {
            return;
        }

        // The flag is set before anything is sent, so if a tracker call below throws, the report
        // still counts as sent.
        localContactsAnalyticsEventsSent = true;

        tracker.sendEvent(
                categoryContacts,
                resources.getString(R.string.ga_action_contact_native_total),
                calculateRange(numberOfAllContacts),
                numberOfAllContacts);

        // Each per-source count is reported as its own event after the total.
        sendNumberOfContactsPerSource(numberOfContacts);
    }

    private void sendNumberOfContactsPerSource(Map<String, Integer> numberOfContacts) {
        for (Map.Entry<String, Integer> entry : numberOfContacts.entrySet()) {
            // Unboxes the count, so a null value in the map throws NullPointerException.
            int number = entry.getValue();

            // The action is the source action prefix with the map key appended, so prefix P and
            // key K give PK. The map's iteration order decides the order of sending.
            tracker.sendEvent(
                    categoryContacts,
                    resources.getString(R.string.ga_action_contact_source) + entry.getKey(),
                    calculateRange(number),
                    number);
        }
    }

    @Override
    public void analyticsSendCesFavContactsEvent(int numberOfContacts) {
        // Favorite contacts use the same bucket label plus exact count as the native contact
        // reports.
        tracker.sendEvent(
                categoryContacts,
                resources.getString(R.string.ga_action_contact_source_ces),
                calculateRange(numberOfContacts),
                numberOfContacts);
    }

    @Override
    public void analyticsSendMobileSmsConfigured(boolean configured) {
        // The label is either the configured or the not-configured resource string.
        tracker.sendEvent(
                categoryFeature,
                resources.getString(R.string.ga_action_sms_configured),
                resources.getString(configured ? R.string.ga_is_configured : R.string.ga_is_not_configured),
                0);
    }

    @Override
    public void analyticsSendSelectVoicemailNotifyEvent(String vmNotifyParameter) {
        // The caller's string is passed through unchanged as the label.
        tracker.sendEvent(
                categoryFeature,
                resources.getString(R.string.ga_action_select_voicemail_notify),
                vmNotifyParameter,
                0);
    }

    /**
     * Uses {@link #LOGARITHM_RANGE_NAME_MAP} to get label string
     * @param elementCount number of elements to match to suitable range
     */
    private String calculateRange(int elementCount) {
        // The upper bound is checked first, so counts of 100000 and above never reach the table,
        // whose highest key is 4.
        if (elementCount >= CONTACT_RANGE_100K_PLUS) {
            return resources.getString(R.string.ga_label_contact_range_100000);
        }

        // Zero and negative counts are handled here because log10 of them is not finite.
        if (elementCount <= CONTACT_RANGE_ZERO_MINUS) {
            return resources.getString(R.string.ga_label_contact_range_0);
        }

        // The floor of log10 is the digit count minus one: 7 gives 0, 250 gives 2 (log10 is about
        // 2.40), and 99999 gives 4 (about 4.99999).
        int lowestPowerOfTenToFitElementCount = (int) Math.floor(Math.log10(elementCount));
        return LOGARITHM_RANGE_NAME_MAP.get(lowestPowerOfTenToFitElementCount);
    }

    private void configureLogarithmRangeMap() {
        // Keys 0 to 4 cover every count from 1 to 99999 that calculateRange can look up.
        if (LOGARITHM_RANGE_NAME_MAP.isEmpty()) {
            LOGARITHM_RANGE_NAME_MAP.put(0, resources.getString(R.string.ga_label_contact_range_1));
            LOGARITHM_RANGE_NAME_MAP.put(1, resources.getString(R.string.ga_label_contact_range_10));
            LOGARITHM_RANGE_NAME_MAP.put(2, resources.getString(R.string.ga_label_contact_range_100));
            LOGARITHM_RANGE_NAME_MAP.put(3, resources.getString(R.string.ga_label_contact_range_1000));
            LOGARITHM_RANGE_NAME_MAP.put(4, resources.getString(R.string.ga_label_contact_range_10000));
        }
    }

    // Keys are the numeric FNE call types
    private void configureFNETypeMap() {
        // Seven call type numbers get labels, read from resources by the first instance
        // constructed.
        if (FNE_CALL_TYPE_STRING_NAME.isEmpty()) {
            FNE_CALL_TYPE_STRING_NAME.put(5, resources.getString(R.string.ga_fne_call_fwd_enable));
            FNE_CALL_TYPE_STRING_NAME.put(7, resources.getString(R.string.ga_fne_call_fwd_disable));
            FNE_CALL_TYPE_STRING_NAME.put(3, resources.getString(R.string.ga_fne_sim_ring_enable));
            FNE_CALL_TYPE_STRING_NAME.put(4, resources.getString(R.string.ga_fne_sim_ring_disable));
            FNE_CALL_TYPE_STRING_NAME.put(8, resources.getString(R.string.ga_fne_send_all_calls_enable));
            FNE_CALL_TYPE_STRING_NAME.put(9, resources.getString(R.string.ga_fne_send_all_calls_disable));
            FNE_CALL_TYPE_STRING_NAME.put(1, resources.getString(R.string.ga_fne_join_active_call));
        }
    }

    private void configurePresenceStatusMap() {
        // Eight states get labels, with UNSPECIFIED reported under the automatic presence label.
        if (PRESENCE_STATE_STRING_ID_MAP.isEmpty()) {
            PRESENCE_STATE_STRING_ID_MAP.put(PresenceState.UNSPECIFIED, resources.getString(R.string.ga_presence_automatic));
            PRESENCE_STATE_STRING_ID_MAP.put(PresenceState.AVAILABLE, resources.getString(R.string.ga_presence_available));
            PRESENCE_STATE_STRING_ID_MAP.put(PresenceState.BUSY, resources.getString(R.string.ga_presence_busy));
            PRESENCE_STATE_STRING_ID_MAP.put(PresenceState.AWAY, resources.getString(R.string.ga_presence_away));
            // Do-not-disturb has its own label, separate from the busy label put two lines above.
            PRESENCE_STATE_STRING_ID_MAP.put(PresenceState.DO_NOT_DISTURB, resources.getString(R.string.ga_presence_do_not_disturb));
            PRESENCE_STATE_STRING_ID_MAP.put(PresenceState.UNAVAILABLE, resources.getString(R.string.ga_presence_unavailable));
            PRESENCE_STATE_STRING_ID_MAP.put(PresenceState.OUT_OF_OFFICE, resources.getString(R.string.ga_presence_out_of_office));
            PRESENCE_STATE_STRING_ID_MAP.put(PresenceState.OFFLINE, resources.getString(R.string.ga_presence_offline));
        }
    }

}
