package com.jaltatia.android.flare.contacts.resolver;

import java.util.Map;

/**
 * Resolves String data : extension / phone number to {@link Contact}.
 */
public interface ContactsResolver extends ContactsResolverDataChangeNotifier {
    /**
     * Resolves contacts for given extension.
     * When the operation will be finished, completion handler will be notified.
     * @param extension String
     * @param completionHandler ContactsResolverCompletionHandler
     */
    void resolveContactForExtension(String extension, ContactsResolverCompletionHandler completionHandler);

    /**
     * Resolves contacts for a given phone number
     * When the operation will be finished, completion handler will be notified.
     * @param phoneNumber String
     * @param completionHandler completion handler for which queried phone number is assigned
     */
    void resolveContactForPhoneNumber(String phoneNumber, ContactsResolverCompletionHandler completionHandler);

    /**
     * Resolves contacts for given phone numbers.
     * When the operation will be finished, completion handlers will be notified.
     * @param completionHandlers Map, where phone number is key and completion handler is value
     */
    void resolveContactForPhoneNumbers(Map<String, ContactsResolverCompletionHandler> completionHandlers);

    /**
     * Resolves contacts for given handle
     * When the operation will be finished, completion handler will be notified.
     * @param handle String
     * @param completionHandler completion handler for which queried handle is assigned
     */
    void resolveContactForHandle(String handle, ContactsResolverCompletionHandler completionHandler);

    /**
     * Resolves contacts for given handles.
     * When the operation will be finished, completion handlers will be notified.
     * @param completionHandlers Map, where handle is key and completion handler is value
     */
    void resolveContactsForHandles(Map<String, ContactsResolverCompletionHandler> completionHandlers);

    /**
     * Cancel any ongoing request for given completion handler.
     * @param completionHandler completion handler for which request was created
     */
    void cancelRequest(ContactsResolverCompletionHandler completionHandler);
}
