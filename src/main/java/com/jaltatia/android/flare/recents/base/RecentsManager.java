package com.jaltatia.android.flare.recents.base;

import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * This interface will provide base methods which will be implemented by Recents Manager
 */
public interface RecentsManager extends RecentsListChangeNotifier {

    /**
     * Method will return list of recents items based on call log type filters
     *
     * @param callLogFilter Call log types for which items required
     * @return List of recents items
     */
    Collection<RecentsItem> getRecentsItemsMatchingFilter(CallLogType callLogFilter);

    /**
     * Method will return RecentsItem based on ID
     *
     * @param recentsItemID
     * @return recents item
     */
    RecentsItem getRecentsItemByID(String recentsItemID);

    /**
     * Method will return Recents Items matching to Contact passed
     *
     * @param contact Contact for which we need list of related recents items
     * @return List of RecentsItems
     */
    Collection<RecentsItem> getRecentsItemsMatchingFilterAndContact(CallLogType callLogFilter, Contact contact);

    /**
     * Method will return Recents Items matching to phone number/SIP Address passed
     *
     * @param phoneNumber
     * @return List of RecentsItems
     */
    Collection<RecentsItem> getRecentsItemsMatchingFilterAndContact(CallLogType callLogFilter, String phoneNumber);

    /**
     * Marks all entries in the cache as read
     */
    void markAllRecentsItemsAsRead();

    /**
     * Marks the given recentItem as read
     *
     */
    void markRecentsItemAsRead(RecentsItem recentsItem);

    /**
     * Marks the recentItem as read from the given identifier
     *
     * @param recentsItemId String identifer for which item needs to be marked as read
     */
    void markRecentsItemAsReadByID(String recentsItemId);

    /**
     * Deletes the local cache which was created from backend for CES recents items
     *
     */
    void deleteCesLocalCache();

    /**
     * Deletes all recentsItems from backend and also from cache
     *
     * @param callLogFilter Filter for which related entries needs to be deleted from backend
     */
    void deleteAll(CallLogType callLogFilter);

    /**
     * It will perform coalescing for given recents items and return list of coalesced items
     * for which unseen call or missed call happened.
     *
     * @param recentsItems , collection of recents items for which coalescing needs to be performed
     * @return list of recents items after coalescing
     */
    Collection<RecentsItem> getRecentsItemsAfterCoalescing(Collection<RecentsItem> recentsItems);

    /**
     * Method will return coalesced recents items for given recents item which may result
     * out of coalescing upto maximum of one item per task domain. If the given recents
     * item's task domain is not valid for coalescing, then single item with given
     * recents item will be returned.
     *
     * @param primaryRecentsItem , item for which all coalesced related items required
     * @return collection of coalesced recents items if applicable
     */
    List<RecentsItem> getCoalescedRecentsItems(RecentsItem primaryRecentsItem);

    /**
     * It will filter given recents items based on provided call domain filter and return filtered list of
     * recents items.
     *
     * @param callDomainFilterList Call domain types filter
     * @param recentsItems , collection of recents items for which filtering needs to be performed
     * @return filtered collection of recents items
     */
    Collection<RecentsItem> getRecentsItemsMatchingCallDomainFilter(Collection<RecentsItem> recentsItems,
                                                                     Set<CallDomainType> callDomainFilterList);

    /**
     * Method will delete given recentsItem from backend
     *
     * @param item , recents item to delete
     */
    void delete(RecentsItem item);

    /**
     * method will add given recents item to backend and also to cache
     *
     * @param item , recents item to add
     */
    void add(RecentsItem item);

    /**
     * After performing coalescing, need to find new items for the groups of UI recents items.
     * This method will find out most recent item for each group and then update that object
     * members only which are required for UI.
     *
     * @param recentsItems , collection of recents items for which need to update the existing groups
     */
    void refreshRecentsItemsGroups(Collection<RecentsItem> recentsItems);

    /**
     * Method to get the number of unlistened voicemail entries
     *
     * @return number of Unlistened Voicemail entries
     */
    int getUnlistenedVoicemail();
}
