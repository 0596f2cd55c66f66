package com.jaltatia.android.flare.analytics;

import com.jaltatia.android.flare.presence.PresenceState;

import java.util.Map;

/**
 * Reports feature usage events, such as FNE, FNU, presence, voicemail, contacts and SMS, to GA.
 */
public interface AnalyticsFeatureTracking {
    /**
     * Sends Fne Call Feature event with FNE type
     *
     * @param fneCallType type of FNE call
     */
    void analyticsSendFneCallFeatureEvent(int fneCallType);

    /**
     * Sends FNU Feature event with FNU feature configuration
     *
     * @param fnuFeatureConfigType feature configuration
     */
    void analyticsSendFnuFeatureEvent(FnuFeatureEventType fnuFeatureConfigType);

    /**
     * Sends information about selecting the presence
     * by user selection
     *
     * @param presenceState selected presence
     */
    void analyticsSendSelectPresenceEvent(PresenceState presenceState);

    /**
     * Sends information about {@code whether search result is greater than zero or not}
     * and the corresponding account type used for Active Sync.
     */
    void analyticsSendSearchResultAndAccountTypeForActiveSync(boolean isSearchResultGreaterThanZero, String accountName);

    /**
     * Sends information about a Voicemail Play Audio Event.
     *
     * @param durationInSeconds the length of the audio file in seconds
     */
    void analyticsSendVoicemailPlay(long durationInSeconds);

    /**
     * Sends information about a Voicemail Play Audio Error Event.
     */
    void analyticsSendVoicemailPlayError();

    /**
     * Sends information about a Voicemail download file Event.
     */
    void analyticsSendVoicemailDownload();

    /**
     * Sends information about a Voicemail download file Event when error occur.
     */
    void analyticsSendVoicemailDownloadError();

    /**
     * Sends event about Voicemail file error.
     */
    void analyticsSendVoicemailFileError();

    /**
     * Sends information about ContactMatch short number event.
     */
    void analyticsSendContactMatchShortNumber();

    /**
     * Sends information about local contacts used.
     */
    void analyticsSendNativeContactsEvents(int numberOfAllContacts, Map<String, Integer> numberOfContacts);


    /**
     * Sends information about number of favorite contacts from CES.
     *
     * @param numberOfContacts number of contacts provided by CES as favorite
     */
    void analyticsSendCesFavContactsEvent(int numberOfContacts);

    /**
     * Sends information about whether sms is configured.
     *
     * @param configured information if sms is configured
     */
    void analyticsSendMobileSmsConfigured(boolean configured);

    /**
     * Sends information about Voicemail Notify selection.
     */
    void analyticsSendSelectVoicemailNotifyEvent(String vmNotifyParameter);
}
