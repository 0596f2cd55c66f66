/*
 * Forwards contact and unified search actions to the injected tracker as events under two
 * categories, whose labels are read once at construction. Add-contact events carry a
 * CONTACT_SOURCE_TYPE custom dimension when a source name is given. Every failure label is built
 * by errorStringForLabel from the shared failed label and the exception's error. The tracker is
 * injected as a field after the constructor, so the constructor only reads resources.
 */
package com.jaltatia.android.flare.analytics;

import android.content.res.Resources;
import android.util.Pair;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.clientservices.contact.ContactException;

import javax.inject.Inject;

public class AnalyticsContactsTrackingImpl implements AnalyticsContactsTracking {

    private final Resources resources;
    /**
     * The category labels are cached once, while action labels are read from resources on each
     * call.
     */
    private final String categoryContacts;
    private final String categoryUnifiedSearch;

    @Inject
    protected AnalyticsTrackingProfileManager tracker;
    
    @Inject
    public AnalyticsContactsTrackingImpl(@ApplicationResources Resources resources) {
        this.resources = resources;
        categoryContacts = resources.getString(R.string.ga_category_contacts);
        categoryUnifiedSearch = resources.getString(R.string.ga_category_unified_search);
    }

    @Override
    public void analyticsSendUnifiedSearchEvent() {
        // Search events carry no label and value 0.
        tracker.sendEvent(categoryUnifiedSearch,
                resources.getString(R.string.ga_action_unified_search_attempt), null, 0);    
    }
    
    @Override
    public void analyticsSendUnifiedSearchResultSelectedEvent() {
        tracker.sendEvent(categoryUnifiedSearch,
                resources.getString(R.string.ga_action_unified_search_select_result), null, 0);    
    }
   
    @Override
    public void analyticsSendAddContactAttemptEvent(final String contactSourceTypeName) {

        // A null source name sends a plain event with the same category, action and label, without
        // the custom dimension.
        if(contactSourceTypeName != null) {
            tracker.sendEventWithCustomDimension(categoryContacts,
                    resources.getString(R.string.ga_action_add_contact_attempt),
                    null,
                    0, 
                    Pair.create(AnalyticsTrackingProfileManager.CustomDimension.CONTACT_SOURCE_TYPE, contactSourceTypeName));
        }
        else {
            tracker.sendEvent(categoryContacts,
                    resources.getString(R.string.ga_action_add_contact_attempt),
                    null,
                    0);
        }
    }

    @Override
    public void analyticsSendAddContactResultSuccessful(final String contactSourceTypeName) {
        if(contactSourceTypeName != null) {
            tracker.sendEventWithCustomDimension(categoryContacts,
                    resources.getString(R.string.ga_action_add_contact_result),
                    resources.getString(R.string.ga_label_contact_operation_successful),
                    0,
                    Pair.create(AnalyticsTrackingProfileManager.CustomDimension.CONTACT_SOURCE_TYPE, contactSourceTypeName));
        }
        else {
            tracker.sendEvent(categoryContacts,
                    resources.getString(R.string.ga_action_add_contact_result),
                    resources.getString(R.string.ga_label_contact_operation_successful),
                    0);
        }
    }

    @Override
    public void analyticsSendAddContactResultFailed(final String contactSourceTypeName, final ContactException exception) {
        if(contactSourceTypeName != null) {
            // For example, a failed label F and an error E give the label F_E.
            tracker.sendEventWithCustomDimension(categoryContacts,
                    resources.getString(R.string.ga_action_add_contact_result),
                    errorStringForLabel(resources.getString(R.string.ga_label_contact_operation_failed), exception),
                    0,
                    Pair.create(AnalyticsTrackingProfileManager.CustomDimension.CONTACT_SOURCE_TYPE, contactSourceTypeName));
        }
        else {
            tracker.sendEvent(categoryContacts,
                    resources.getString(R.string.ga_action_add_contact_result),
                    errorStringForLabel(resources.getString(R.string.ga_label_contact_operation_failed), exception),
                    0);
        }        
    }

    @Override
    public void analyticsSendEditContactAttemptEvent() {
        tracker.sendEvent(categoryContacts,
                resources.getString(R.string.ga_action_edit_contact_attempt),
                null,
                0);
    }

    @Override
    public void analyticsSendEditContactResultSuccessful() {
        tracker.sendEvent(categoryContacts,
                resources.getString(R.string.ga_action_edit_contact_result),
                resources.getString(R.string.ga_label_contact_operation_successful),
                0);
    }

    @Override
    public void analyticsSendEditContactResultFailed(final ContactException exception) {
        // Edit and delete failures never carry a source dimension, only the error-refined label.
        tracker.sendEvent(categoryContacts,
                resources.getString(R.string.ga_action_edit_contact_result),
                errorStringForLabel(resources.getString(R.string.ga_label_contact_operation_failed), exception),
                0);                
    }

    @Override
    public void analyticsSendDeleteContactAttemptEvent() {

        tracker.sendEvent(categoryContacts,
                resources.getString(R.string.ga_action_delete_contact_attempt),
                null,
                0);
    }

    @Override
    public void analyticsSendDeleteContactResultSuccessful() {
        tracker.sendEvent(categoryContacts,
                resources.getString(R.string.ga_action_delete_contact_result),
                resources.getString(R.string.ga_label_contact_operation_successful),
                0);        
    }

    @Override
    public void analyticsSendDeleteContactResultFailed(final ContactException exception) {
        tracker.sendEvent(categoryContacts,
                resources.getString(R.string.ga_action_delete_contact_result),
                errorStringForLabel(resources.getString(R.string.ga_label_contact_operation_failed), exception),
                0);                
    }

    /**
     * A null exception leaves the label unchanged. Otherwise getError is appended after an
     * underscore, so a label X with error E gives X_E. The parameter named actionName receives the
     * failed label.
     */
    private static String errorStringForLabel(final String actionName, final ContactException exception) {
        return (exception != null) 
                ? actionName + "_" + exception.getError() 
                : actionName;
    }


}
