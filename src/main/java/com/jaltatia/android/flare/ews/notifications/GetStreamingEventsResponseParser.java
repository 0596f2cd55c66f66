/*
 * Turns the XML text of one GetStreamingEvents response into listener callbacks plus a result
 * code. parse resets the per-call state and locates the response message element. It then walks
 * every later start tag. A failing response code or an unrecognised connection status ends with
 * FAIL, a Closed status ends with CLOSED, and each notification is parsed into sets of item IDs to
 * retrieve or delete before being passed to the listener. The notification helpers advance the
 * shared pull parser themselves, and the calendar folder passed to parse decides how moved items
 * are classified.
 */
package com.jaltatia.android.flare.ews.notifications;

import com.jaltatia.android.flare.ews.model.EwsCalendarFolder;
import com.jaltatia.android.flare.ews.model.EwsItemId;
import com.jaltatia.android.flare.ews.util.EwsXmlParser;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the response to calls to GetStreamingEvents, extracting calendar item IDs that need to be retrieved / deleted,
 * and reporting when GetStreamingEvents requests fail or when the streaming connection closes.
 * Events include notifications about the subscription (ok or closed for now) and created/modified/deleted/moved item notifications from the server.
 */
/* package */ class GetStreamingEventsResponseParser extends EwsXmlParser {
    private final StreamingEventListener listener;
    /**
     * Set at the start of every parse call and read by isEwsCalendarFolder, so moves are always
     * judged against the folder of the current response.
     */
    private EwsCalendarFolder ewsCalendarFolder;
    /**
     * These sets are cleared only at the start of parse, not per notification. If one response
     * holds two notifications, the second callback also carries the first one's IDs. The listener
     * receives these set objects themselves, not copies.
     */
    private final Set<EwsItemId> itemsToRetrieve = new HashSet<>();
    private final Set<EwsItemId> itemsToDelete = new HashSet<>();

    /**
     * SUCCESS means the whole document was read with no early return. CLOSED is kept apart from
     * FAIL so the caller can stop without reporting a failure.
     */
    enum StreamingEventParserResult {
        SUCCESS, FAIL, CLOSED
    }

    /* package */ GetStreamingEventsResponseParser(StreamingEventListener listener) {
        this.listener = listener;
    }

    public StreamingEventParserResult parse(String response, EwsCalendarFolder ewsCalendarFolder) {
        try {
            // The folder and sets are reset before the null check, so a null response still leaves
            // both sets empty rather than holding the previous call's items.
            this.ewsCalendarFolder = ewsCalendarFolder;
            itemsToRetrieve.clear();
            itemsToDelete.clear();
            if (response == null) {
                return StreamingEventParserResult.FAIL;
            }
            // With namespace processing off, getName returns prefixed names, so every element
            // match below must include its prefix, such as m: or t:.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(response));
            advanceToElement("m:GetStreamingEventsResponseMessage");
            // The position of the helper is checked by name, so a response lacking this element
            // ends as FAIL before any attribute is read.
            if (!"m:GetStreamingEventsResponseMessage".equals(parser.getName())) {
                log.debug("Ews get streaming events parsing failed, couldn't find m:GetStreamingEventsResponseMessage element");
                return StreamingEventParserResult.FAIL;
            }
            // get the response class attribute to use in isSuccessful
            String responseClass = parser.getAttributeValue(null, "ResponseClass");
            // No element is skipped at this level, so the children of unmatched elements are
            // visited too, and the three names are found at any depth.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    switch (parser.getName()) {
                        case "m:ResponseCode":
                            String responseCode = readText();
                            // Pairs the ResponseClass captured before the loop with this code. One
                            // failing pair aborts the whole response, even if earlier
                            // notifications were already reported.
                            if (!isSuccessful(responseClass, responseCode)) {
                                log.debug("Ews get streaming events parsing failed {},{}", responseClass, responseCode);
                                return StreamingEventParserResult.FAIL;
                            }
                            break;
                        case "m:Notification":
                            parseNotification();
                            log.debug("Ews streaming event {}", response);
                            log.debug("Ews calendar notification, {} items to retrieve, {} items deleted", itemsToRetrieve.size(), itemsToDelete.size());
                            // Called even when both sets are empty; the runnable's implementation
                            // uses each call to post an OK status.
                            listener.onCalendarItemUpdated(itemsToRetrieve, itemsToDelete);
                            break;
                        case "m:ConnectionStatus":
                            String connStatus = readText();
                            // Compared ignoring case. OK continues the walk, while Closed or any
                            // other text ends parsing at once.
                            if ("OK".equalsIgnoreCase(connStatus)) {
                                log.debug("Ews get streaming events connections status is ok");
                                listener.onStreamingStatusOk();
                            } else if ("Closed".equalsIgnoreCase(connStatus)) {
                                log.debug("Ews get streaming events connections status is closed");
                                listener.onStreamingStatusClosed();
                                return StreamingEventParserResult.CLOSED;
                            } else {
                                log.debug("Ews get streaming events connection unknown status {}", connStatus);
                                return StreamingEventParserResult.FAIL;
                            }
                            break;
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Malformed XML or a read error becomes FAIL instead of propagating, so callers only
            // need to inspect the result.
            log.debug("Ews get streaming events parsing failed: {}", e);
            return StreamingEventParserResult.FAIL;
        }
        return StreamingEventParserResult.SUCCESS;
    }

    private void parseNotification() throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "m:Notification");
        // The loop stops at the first END_TAG, which must be </m:Notification>. This relies on
        // each handler leaving the parser on the end tag of the element it was given.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String element = parser.getName();
            // An ID placed in both sets ends up only in the delete set after the removeAll below.
            // For example, an item created and then deleted within one notification is deleted,
            // not retrieved.
            switch (element) {
                case "t:CreatedEvent":
                case "t:ModifiedEvent":
                    parseItemToRetrieve();
                    break;

                case "t:MovedEvent":
                    parseMovedEvent();
                    break;

                case "t:DeletedEvent":
                    parseItemToDelete();
                    break;

                // Any other event element is skipped whole, so only creates, modifications, moves
                // and deletes change the sets.
                default:
                    skip();
                    break;
            }
        }
        // items that are also being deleted must not be retrieved
        itemsToRetrieve.removeAll(itemsToDelete);
    }

    /**
     * Created and modified events are handled alike. The item's current ID is added for retrieval,
     * and an event without a usable ItemId adds nothing.
     */
    private void parseItemToRetrieve() throws XmlPullParserException, IOException {
        EwsItemId item = parseItemId();
        if (item != null) {
            itemsToRetrieve.add(item);
        }
    }

    private void parseItemToDelete() throws XmlPullParserException, IOException {
        EwsItemId item = parseItemId();
        if (item != null) {
            itemsToDelete.add(item);
        }
    }

    /**
     * The four IDs are collected before any decision is made, since the switch accepts their child
     * elements in any order.
     */
    private void parseMovedEvent() throws XmlPullParserException, IOException {
        EwsItemId newItemId = null;
        EwsItemId newParentFolderId = null;
        EwsItemId oldItemId = null;
        EwsItemId oldParentFolderId = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            switch (parser.getName()) {
                case "t:ItemId":
                    // Attributes are read while the parser is on the start tag. nextTag then moves
                    // onto the matching end tag, so the loop's next call steps past it instead of
                    // stopping early.
                    newItemId = parseIdAndChangeKey();
                    parser.nextTag();  // skip </t:ItemId>
                    break;
                case "t:OldItemId":
                    oldItemId = parseIdAndChangeKey();
                    parser.nextTag();  // skip </t:OldItemId>
                    break;
                case "t:ParentFolderId":
                    newParentFolderId = parseIdAndChangeKey();
                    parser.nextTag();  // skip </t:ParentFolderId>
                    break;
                case "t:OldParentFolderId":
                    oldParentFolderId = parseIdAndChangeKey();
                    parser.nextTag();  // skip </t:OldParentFolderId>
                    break;
                default:
                    skip();
                    break;
            }
        }
        // A move is ignored entirely if any of the four IDs is missing or lacks its ChangeKey.
        if (oldParentFolderId != null && oldItemId != null && newItemId != null && newParentFolderId != null) {
            // A move within one folder changes nothing. If the old parent equals the calendar
            // folder ID and the new parent is another folder, the old ID is added for deletion and
            // the new ID for retrieval. A move between two non-calendar folders adds nothing.
            if (!oldParentFolderId.getId().equals(newParentFolderId.getId())) {
                // if item moved from calendar folder, it will need to be deleted, and will need to be retrieved again if it moved to a new folder (like Deleted Items)
                if (isEwsCalendarFolder(oldParentFolderId.getId())) {
                    itemsToDelete.add(oldItemId);
                    itemsToRetrieve.add(newItemId);
                } else if (isEwsCalendarFolder(newParentFolderId.getId())) {
                    // this is a meeting being moved into the calendar folder, need to retrieve it
                    itemsToRetrieve.add(newItemId);
                }
            }
        }
    }

    /**
     * Returns the ID from the last t:ItemId child, or null if there is none or its attributes are
     * incomplete. Other children are skipped so the loop ends on the event's own end tag.
     */
    private EwsItemId parseItemId() throws XmlPullParserException, IOException {
        EwsItemId itemId = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            // Skip start tags that are not t:ItemId.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String element = parser.getName();
            if ("t:ItemId".equals(element)) {
                itemId = parseIdAndChangeKey();
                parser.nextTag(); // skip </t:ItemId>
            } else {
                skip();
            }
        }
        return itemId;
    }

    private EwsItemId parseIdAndChangeKey() {
        // Both attributes are required. Either one missing gives null, which every caller treats
        // as no ID.
        String id = parser.getAttributeValue(null, "Id");
        String changeKey = parser.getAttributeValue(null, "ChangeKey");
        if (id == null || changeKey == null) {
            return null;
        }
        return new EwsItemId(id, changeKey);
    }

    private boolean isEwsCalendarFolder(String id) {
        // Relies on ewsCalendarFolder having been set by parse; the helpers that call this run
        // only inside parse.
        return id.equals(ewsCalendarFolder.getFolderId());
    }

}
