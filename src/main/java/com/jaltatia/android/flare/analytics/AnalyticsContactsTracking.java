/*
 * Declares hooks that record contact add, edit and delete attempts and results, plus unified
 * search use and result selection, as analytics events.
 */
package com.jaltatia.android.flare.analytics;

import com.jaltatia.clientservices.contact.ContactException;

/**
 * Wrapper methods to track the contact feature.
 */
public interface AnalyticsContactsTracking {
    /**
     * In the add-contact methods, a null source type name makes the implementation send the event
     * without the source dimension.
     */
    void analyticsSendAddContactAttemptEvent(String contactSourceTypeName);
    void analyticsSendAddContactResultSuccessful(String contactSourceTypeName);
    /**
     * The error refines the failure label; a null error leaves the plain failure label.
     */
    void analyticsSendAddContactResultFailed(String contactSourceTypeName, ContactException error);
    void analyticsSendEditContactAttemptEvent();
    void analyticsSendEditContactResultSuccessful();
    void analyticsSendEditContactResultFailed(ContactException error);
    void analyticsSendDeleteContactAttemptEvent();
    void analyticsSendDeleteContactResultSuccessful();
    void analyticsSendDeleteContactResultFailed(ContactException error);
    
    void analyticsSendUnifiedSearchEvent();
    void analyticsSendUnifiedSearchResultSelectedEvent();    
}
