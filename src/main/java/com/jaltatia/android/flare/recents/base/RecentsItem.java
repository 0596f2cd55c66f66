/*
 * Models one entry of the recents and voicemail list and keeps it in step with its sources. An
 * item is built from a server CallLog, a visual voicemail message or locally known call data, and
 * can later be refreshed in place by updateFromCallLog or updateFromOtherItem. Those refreshes
 * compare each field before overwriting it and notify the registered RecentsItemChangeListener set
 * only when something differed. When a Contact is linked, the item registers itself as that
 * contact's listener and relays contact updates to its own listeners, so destroy or setContact
 * must be used to detach it. Many getters read an optional CallLogItem and fall back to fixed
 * defaults when it is absent.
 */
package com.jaltatia.android.flare.recents.base;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactSourceType;
import com.jaltatia.android.flare.contacts.ContactsItem;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.home.adapter.item.HomeListItem;
import com.jaltatia.android.flare.recents.ui.RecentsUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.clientservices.call.CallType;
import com.jaltatia.clientservices.calllog.CallLogItem;
import com.jaltatia.clientservices.calllog.CallLogParticipant;
import com.jaltatia.clientservices.calllog.CallLogReadStatus;
import com.jaltatia.clientservices.calllog.CallLogSourceType;
import com.jaltatia.clientservices.calllog.MissedCallReason;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.visualvoicemail.VisualVoiceMailMessage;
import com.jaltatia.onex.hss.shared.enums.CallLogResult;
import com.jaltatia.onex.hss.shared.enums.CallLogType;
import com.jaltatia.onex.hss.shared.objects.CallLog;
import com.jaltatia.onex.hss.shared.objects.VoiceMailAttachment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base class for the Call Log entries (Recents + Voicemail)
 */
public class RecentsItem extends HomeListItem implements ContactListener {
    /**
     * Per-instance logger for the unread-flag, update and contact-change paths.
     */
    private final Logger log = LoggerFactory.getLogger(RecentsItem.class);

    /**
     * Pattern used by toShortString; it is formatted with Locale.US so digits and separators do
     * not depend on the device locale.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * String resource that getCallerLabel returns when a remote number exists but no contact is
     * linked.
     */
    private static final int DEFAULT_PHONE_LABEL = R.string.ct_phone_label_type_work;

    /**
     * Receives every change notification; the copy-on-write set ignores duplicate registrations
     * and lets a listener add or remove listeners while notifyChangeListeners is iterating,
     * without a ConcurrentModificationException.
     */
    private final Set<RecentsItemChangeListener> changeListeners = new CopyOnWriteArraySet<>();

    /**
     * Identity of the item: the server call log ID, a value derived from caller address and
     * receive time for visual voicemail, or a random UUID for locally built entries; the contactID
     * constructor assigns none.
     */
    private String ID;
    /**
     * Origin category of the entry; setFieldsFromCallLog forces it to CES and updateFromOtherItem
     * copies it from the other item.
     */
    private RecentsType type = RecentsType.NULL;
    /**
     * Bit field copied from call logs; only the value-4 bit is changed by the voicemail listened
     * methods, and all other bits pass through unchanged.
     */
    private int callLogFlagOptions;

    /**
     * NULL means no type is known; passesFilter treats a NULL filter, not this field, as
     * match-all.
     */
    private CallLogType callLogType = CallLogType.NULL;
    private CallLogResult callLogResult = CallLogResult.NULL;
    /**
     * UNDEFINED makes updateUnreadFlag fall back to the missed-call and time rule instead of the
     * server read status.
     */
    private CallLogReadStatus callLogReadStatus = CallLogReadStatus.UNDEFINED;
    private CallLogSourceType callLogSourceType = CallLogSourceType.UNDEFINED;
    /**
     * -1 marks an unknown duration; getDurationInSeconds hides it as 0, but getVoicemailLength
     * returns the raw field when there is no audio attachment.
     */
    private int durationInSeconds = -1;

    /**
     * The dialled number; getRemoteNumber returns it for OUTGOING entries.
     */
    private String calledNumber = null;
    /**
     * The caller's number; getRemoteNumber returns it for every type other than OUTGOING.
     */
    private String callersNumber = null;
    private String callersTenDigitNumber = null;
    private String callersFirstName = null;
    private String callersLastName = null;

    /**
     * Defaults to epoch zero so comparisons and formatting have a value; getTime returns a clone,
     * so changing the returned Date leaves this field unchanged.
     */
    private Date time = new Date(0);
    private String displayName = null;

    /**
     * Set only by the full constructor and 0 otherwise.
     */
    private int callCount = 0;
    /**
     * Empty by default; set only by the full constructor.
     */
    private String huntGroupName = "";

    /**
     * Read by passesCallDomainFilter, isBridgedLineCall and
     * isOutgoingCallOriginatedFromCallHistory; it stays YOUR_HISTORY unless a constructor sets it.
     */
    private CallDomainType callDomainType = CallDomainType.YOUR_HISTORY;

    private String lineAppearanceOwner = null;

    /**
     * Null until attachments are set, added or taken from a CallLog; getListOfAttachments and
     * isListOfAttachmentsDifferent treat null as an empty list.
     */
    private List<VoiceMailAttachment> listOfAttachments = null;
    /**
     * Starts true; updateUnreadFlag and the unread branch of updateFromOtherItem act only while it
     * is true, so once cleared only setUnread(true) sets it again.
     */
    private boolean unread = true;
    /**
     * While non-null, this item is registered as the contact's ContactListener and has to be
     * detached through setContact or destroy.
     */
    private Contact contact = null;
    /**
     * Matching key: the linked contact's unique address for matching, or the value taken from a
     * CallLog or a constructor argument.
     */
    private String contactID = null;
    /**
     * Only ever assigned from a CallLog in setFieldsFromCallLog.
     */
    private String contactDataSourceID = null;

    /**
     * Set only by the full constructor; isVirtualRoomConference and isEquinoxMeetingCallLog
     * require it.
     */
    private boolean isConference = false;

    /**
     * When present, it decides the listened state in place of the flag bit and enables the visual
     * voicemail checks.
     */
    private VisualVoiceMailMessage visualVoiceMailMessage;

    /**
     * Optional; the conference, participant and call-type getters return their fallback values
     * when it is null, and only the full constructor sets it.
     */
    private CallLogItem callLogItem;

    /**
     * Passes the item type to HomeListItem and leaves every call field at its default, including a
     * null ID.
     */
    public RecentsItem(ItemType type) {
        super(type);
    }

    /**
     * The ID is derived from the caller address and the received time in milliseconds, so the
     * message must have a received date; the read status stays UNDEFINED, so updateUnreadFlag uses
     * the time rule.
     */
    public RecentsItem(VisualVoiceMailMessage visualVoiceMailMessage) {
        this.visualVoiceMailMessage = visualVoiceMailMessage;
        ID = RecentsUtil.calculateVisualVoiceMailId(visualVoiceMailMessage.getCallerAddress(), visualVoiceMailMessage.getReceivedDate().getTime());
        time = visualVoiceMailMessage.getReceivedDate();
        callLogType = CallLogType.VOICEMAIL;
        durationInSeconds = visualVoiceMailMessage.getDuration();
        callersNumber = visualVoiceMailMessage.getCallerAddress();
        displayName = visualVoiceMailMessage.getCallerName();
    }

    /**
     * The ID is copied first because setFieldsFromCallLog does not assign it; that call also marks
     * the item as CES.
     */
    public RecentsItem(CallLog callLog) {
        ID = callLog.getID();
        setFieldsFromCallLog(callLog);
    }

    /**
     * Stores every argument as given and is the only constructor that sets callCount,
     * huntGroupName, the conference flag, the line owner and the CallLogItem that the delegating
     * getters need.
     */
    public RecentsItem(String ID,
                       RecentsType type,
                       CallLogType callLogType,
                       CallLogResult callLogResult,
                       CallLogReadStatus callLogReadStatus,
                       int durationInSeconds,
                       CallLogSourceType callLogSourceType,
                       String callersNumber,
                       String calledNumber,
                       String displayName,
                       int callCount,
                       String huntGroupName,
                       Date time,
                       boolean isConference,
                       String lineAppearanceOwner,
                       CallDomainType callDomainType,
                       CallLogItem callLogInfo) {
        this.ID = ID;
        this.type = type;
        this.callLogType = callLogType;
        this.callLogResult = callLogResult;
        this.callLogReadStatus = callLogReadStatus;
        this.durationInSeconds = durationInSeconds;
        this.callLogSourceType = callLogSourceType;
        this.callersNumber = callersNumber;
        this.calledNumber = calledNumber;
        this.displayName = displayName;
        this.callCount = callCount;
        this.huntGroupName = huntGroupName;
        this.time = time;
        this.isConference = isConference;
        this.lineAppearanceOwner = lineAppearanceOwner;
        this.callDomainType = callDomainType;
        this.callLogItem = callLogInfo;
    }

    /**
     * Builds a local entry with a random UUID and clones the start time, so later changes to the
     * caller's Date do not affect this item; a null date throws.
     */
    public RecentsItem(Date timeOfOutgoingCall,
                       CallLogResult callLogResult,
                       CallLogType callLogType,
                       int durationInSeconds,
                       String calledNumber,
                       String callersNumber,
                       String displayName) {

        ID = UUID.randomUUID().toString();
        time = (Date) timeOfOutgoingCall.clone();
        this.callLogType = callLogType;
        this.callLogResult = callLogResult;
        this.durationInSeconds = durationInSeconds;
        this.calledNumber = calledNumber;
        this.callersNumber = callersNumber;
        this.displayName = displayName;
    }

    /**
     * The result is fixed to COMPLETED; when a contact is given, the displayName argument is not
     * stored, contactID comes from the contact and the item registers as its listener, which
     * destroy later undoes.
     */
    public RecentsItem(Date timeOfOutgoingCall,
                       CallLogType callLogType,
                       int durationInSeconds,
                       String calledNumber,
                       String callersNumber,
                       Contact contact,
                       String displayName) {

        ID = UUID.randomUUID().toString();
        time = (Date) timeOfOutgoingCall.clone();
        this.callLogType = callLogType;
        this.callLogResult = CallLogResult.COMPLETED;
        this.durationInSeconds = durationInSeconds;
        this.calledNumber = calledNumber;
        this.callersNumber = callersNumber;

        if (contact == null) {
            this.displayName = displayName;
        } else {
            this.contact = contact;
            this.contactID = contact.getUniqueAddressForMatching();
            contact.addContactListener(this);
        }
    }

    /**
     * The domain type stays at YOUR_HISTORY here, while the source type is taken from the
     * argument.
     */
    public RecentsItem(Date startTimeOfCall,
                       CallLogType callLogType,
                       CallLogSourceType callLogSourceType,
                       CallLogResult callLogResult,
                       int durationInSeconds,
                       String calledNumber,
                       String callersNumber,
                       String callersTenDigitNumber,
                       String callersFirstName,
                       String callersLastName,
                       String displayName) {

        ID = UUID.randomUUID().toString();
        time = (Date) startTimeOfCall.clone();
        this.callLogType = callLogType;
        this.callLogResult = callLogResult;
        this.durationInSeconds = durationInSeconds;
        this.calledNumber = calledNumber;
        this.callersNumber = callersNumber;

        this.callersTenDigitNumber = callersTenDigitNumber;
        this.callersFirstName = callersFirstName;
        this.callersLastName = callersLastName;

        this.displayName = displayName;
        this.callLogSourceType = callLogSourceType;
    }

    /**
     * The source type stays UNDEFINED here, while the domain type is taken from the argument.
     */
    public RecentsItem(Date startTimeOfCall,
                       CallLogType callLogType,
                       CallLogResult callLogResult,
                       int durationInSeconds,
                       String calledNumber,
                       String callersNumber,
                       String callersTenDigitNumber,
                       String callersFirstName,
                       String callersLastName,
                       String displayName,
                       CallDomainType callDomainType) {

        ID = UUID.randomUUID().toString();
        time = (Date) startTimeOfCall.clone();
        this.callLogType = callLogType;
        this.callLogResult = callLogResult;
        this.durationInSeconds = durationInSeconds;
        this.calledNumber = calledNumber;
        this.callersNumber = callersNumber;

        this.callersTenDigitNumber = callersTenDigitNumber;
        this.callersFirstName = callersFirstName;
        this.callersLastName = callersLastName;

        this.displayName = displayName;
        this.callDomainType = callDomainType;
    }

    /**
     * No ID is assigned, so getID returns null until setID is called; only a contactID string is
     * kept, so hasContact stays false.
     */
    public RecentsItem(Date time,
                       CallLogType callLogType,
                       CallLogResult callLogResult,
                       int durationInSeconds,
                       String calledNumber,
                       String callersNumber,
                       String callersTenDigitNumber,
                       String callersFirstName,
                       String callersLastName,
                       String displayName,
                       String contactID) {

        this.time = (Date) time.clone();
        this.callLogType = callLogType;
        this.callLogResult = callLogResult;
        this.durationInSeconds = durationInSeconds;
        this.calledNumber = calledNumber;
        this.callersNumber = callersNumber;

        this.callersTenDigitNumber = callersTenDigitNumber;
        this.callersFirstName = callersFirstName;
        this.callersLastName = callersLastName;

        this.displayName = displayName;
        this.contactID = contactID;
    }

    /**
     * Unregisters from the linked contact so it no longer calls back into this item; registered
     * change listeners are left in place.
     */
    public void destroy() {
        if (contact != null) {
            contact.removeContactListener(this);
        }
    }

    @Override
    public String toString() {
        // Uses the shared object-identity format rather than listing fields; toShortString and
        // toDebugString give more detail.
        return ObjectUtil.getObjectIdentity(this);
    }

    /**
     * Produces the form <name ID type yyyy-MM-dd HH:mm:ss>, with the name taken from the
     * superclass toString rather than this class's override.
     */
    public String toShortString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append('<').append(ObjectUtil.getUnqualifiedObjectName(super.toString()));
        builder.append(' ').append(ID);
        builder.append(' ').append(callLogType);
		// A new formatter is created on each call because SimpleDateFormat instances are not
		// thread-safe to share.
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        builder.append(' ').append(format.format(time));
        builder.append('>');
        return  builder.toString();
    }

    public String toDebugString() {

        // Optional fields are appended only when non-null, while displayName is always quoted and
        // callLogType is dereferenced for its description, so callLogType must not be null here.
        StringBuilder builder = new StringBuilder(500);
        builder.append("Local CallLog [ID=").append(ID);
        if (contactID != null) {
            builder.append(", contactID=").append(contactID);
        }
        builder.append(", timeOfCall=").append(time);
        builder.append(", displayName=\"").append(displayName).append('\"');
        builder.append(", callLogType=").append(callLogType.getDescription());
        builder.append(", calledNumber=").append(calledNumber);
        builder.append(", callLogResult=").append(callLogResult);
        if (callersNumber != null) {
            builder.append(", callersNumber=").append(callersNumber);
        }
        if (callersFirstName != null) {
            builder.append(", callersFirstName=").append(callersFirstName);
        }
        if (callersLastName != null) {
            builder.append(", callersLastName=").append(callersLastName);
        }
        builder.append(", durationInSeconds=").append(durationInSeconds);
        if (contactDataSourceID != null) {
            builder.append(", contactDataSourceID=").append(contactDataSourceID);
        }
        if (callersTenDigitNumber != null) {
            builder.append(", callersTenDigitNumber=").append(callersTenDigitNumber);
        }
        if (contact != null) {
            // The contact is summarized rather than printed in full.
            builder.append(", contact=").append(ContactUtil.summarizeContact(contact));
        }
        // Each attachment adds its own VoiceMailAttachment entry in list order.
        if (listOfAttachments != null) {
            for (VoiceMailAttachment attachment : listOfAttachments) {
                builder.append(", VoiceMailAttachment=").append(attachment.toDebugString());
            }
        }
        builder.append(']');

        return builder.toString();
    }


    /**
     * The ID of the RecentsItem.
     * @return Unique / Stable ID for this Recents.
     */
    public String getID() {
        return ID;
    }

    /**
     * Replaces the identity without notifying listeners.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public boolean isUnread() {
        return unread;
    }

    /**
     * Sets the unread flag and notifies the listeners if it changed.
     * @param unread boolean new value for the unread flag.
     */
    public void setUnread(boolean unread) {
        // The equality guard means setting the same value again notifies nobody.
        if (this.unread != unread) {
            this.unread = unread;
            notifyChangeListeners();
        }
    }

    /**
     * Does nothing for items already read; otherwise it applies the server read status or, if that
     * status is UNDEFINED, a rule that keeps only missed calls and voicemails that occurred
     * strictly after lastSeenRecentItem unread, for example a missed call one second later stays
     * unread while an outgoing call becomes read.
     */
    public void updateUnreadFlag(Date lastSeenRecentItem) {
        if (unread) {
            //If the item is "unread", check the readStatus to set the NOTIFY status.
            if (callLogReadStatus == CallLogReadStatus.UNDEFINED) {
                //No read status set, check if we have missed call or voicemail & is not older than last seen time.
                setUnread((isMissedCallOrVoicemail() && getTime().after(lastSeenRecentItem)));
            } else {
                log.debug("CallLogReadStatus is {}", callLogReadStatus);
                // Assigned directly, so unlike setUnread this branch notifies no listeners; any
                // status other than READ keeps the item unread.
                unread = callLogReadStatus != CallLogReadStatus.READ;
            }
        }
    }

    public RecentsType getType() {
        return type;
    }

    /**
     * Changes the category without notifying listeners.
     */
    public void setType(RecentsType type) {
        this.type = type;
    }

    public CallLogType getCallLogType() {
        return callLogType;
    }

    public CallLogReadStatus getCallLogReadStatus() {
        return callLogReadStatus;
    }

    public CallLogSourceType getCallLogSourceType() {
        return callLogSourceType;
    }

    /**
     * Does not notify listeners; the new status only matters at the next updateUnreadFlag call
     * while the item is still unread.
     */
    public void setCallLogReadStatus(CallLogReadStatus callLogReadStatus) {
        this.callLogReadStatus = callLogReadStatus;
    }

    /**
     * @return The Send NN extension of the call log item, empty string if there is no call log item
     */
    public String getSendNNExtension() {
        return callLogItem != null ? callLogItem.getSendNNExtension() : "";
    }

    /**
     * @return The reason for which the call was missed, or null if there is no call log item.
     */
    public MissedCallReason getMissedCallReason() {
        return callLogItem != null? callLogItem.getMissedCallReason() : null;
    }

    /**
     * Returns an empty string when there is no call log item.
     */
    public String getVectorDirectoryNumberName()	{
        return callLogItem != null ? callLogItem.getVectorDirectoryNumberName() : "";
    }

    /**
     * Returns true for missed call items
     * @return true if it is missed call
     */
    public final boolean isMissed() {
        // Declared final, so subclasses cannot change what counts as missed.
        return CallLogType.MISSED == callLogType;
    }

    public boolean isMissedCallOrVoicemail() {
        // The condition updateUnreadFlag uses when no read status is known.
        return isMissed() || callLogType == CallLogType.VOICEMAIL ;
    }

    /**
     * @return {@code true} if 'CallLogType' is set to 'VOICEMAIL'
     */
    public boolean isVoicemail() {
        return (callLogType == CallLogType.VOICEMAIL);
    }

    /**
     * Visual Voicemail related functions
     */
    public boolean isVisualVoiceMail() {
        // True only for items built from a visual voicemail message.
        return (visualVoiceMailMessage != null);
    }

    public boolean isVisualVoiceMailDownloadAllowed() {
        // Needs both a message and a download capability that reports allowed.
        return (visualVoiceMailMessage != null && visualVoiceMailMessage.getDownloadCapability().isAllowed());
    }

    public VisualVoiceMailMessage  getVisualVoiceMailMessage() {
        return visualVoiceMailMessage;
    }

    /**
     * A NULL filter lets every item through; any other filter matches only an identical call log
     * type, e.g. MISSED passes only missed entries.
     */
    public boolean passesFilter(CallLogType filter) {

        return (filter == CallLogType.NULL) || (callLogType == filter);
    }

    /**
     * An empty set disables domain filtering; otherwise the item's domain must be in the set,
     * which must not be null.
     */
    public boolean passesCallDomainFilter(Set<CallDomainType> filters) {
        return filters.isEmpty() || filters.contains(callDomainType);
    }

    public CallDomainType getCallDomainType() {
        return callDomainType;
    }

    public CallLogResult getCallLogResult() {
        return callLogResult;
    }

    public int getDurationInSeconds() {
        // a negative duration is reported as 0
        return (durationInSeconds < 0) ? 0 : durationInSeconds;
    }

    public String getLineAppearanceOwner() {
        return lineAppearanceOwner;
    }

    /**
     *
     * @return time of Recents event
     */
    public Date getTime() {
        // Returns a copy so callers cannot move this item's time.
        return (Date) time.clone();
    }

    public String getCalledNumber() {
        return calledNumber;
    }

    /**
     * @return the called number for outgoing calls, the caller's number otherwise
     */
    public String getRemoteNumber() {
        return (CallLogType.OUTGOING == callLogType) ? getCalledNumber() : getCallersNumber();
    }

    /**
     * Same value as getRemoteNumber.
     */
    public String getCallLogRemoteNumber() {
        return getRemoteNumber();
    }

    public String getCallersNumber() {
        return callersNumber;
    }

    public String getCallersTenDigitNumber() {
        return callersTenDigitNumber;
    }

    public String getCallersFirstName() {
        return callersFirstName;
    }

    public String getCallersLastName() {
        return callersLastName;
    }

    public int getCallLogFlagOptions() {
        return callLogFlagOptions;
    }

    /**
     * Replaces all bits at once, including the listened bit.
     */
    public void setCallLogFlagOptions(int callLogFlagOptions) {
        this.callLogFlagOptions = callLogFlagOptions;
    }

    public String getContactID() {
        return contactID;
    }

    /**
     * Returns a source only when the linked contact is a ContactsItem; any other Contact type, or
     * no contact, gives null.
     */
    public ContactSourceType getContactSource() {
        if (contact instanceof ContactsItem) {
            return ((ContactsItem)contact).getContactSource();
        }
        return null;
    }

    public String getContactDataSourceID() {
        return contactDataSourceID;
    }

    public boolean hasContact() {
        return contact != null;
    }

    public Contact getContact() {
        return contact;
    }

    /**
     * Passing the current instance returns early without notification; otherwise the old contact
     * is detached before the new one is attached, so this item listens to at most one contact, and
     * listeners are notified once.
     */
    public void setContact(Contact contact) {
        if (this.contact == contact) {
            return;
        }
        if (this.contact != null) {
            this.contact.removeContactListener(this);
        }
        this.contact = contact;
        if (this.contact != null) {
            this.contact.addContactListener(this);
            // contactID is refreshed only for a non-null contact, so clearing the contact keeps
            // the previous matching key.
            this.contactID = contact.getUniqueAddressForMatching();
        }
        notifyChangeListeners();
    }

    public List<VoiceMailAttachment> getListOfAttachments() {
        if (listOfAttachments == null) {
            //avoid NPE
            return Collections.emptyList();
        } else {
            // The wrapper is a read-only view of the stored list, not a copy.
            return Collections.unmodifiableList(listOfAttachments);
        }
    }

    public void setListOfAttachments(List<VoiceMailAttachment> value) {
        // Stores the list reference as given and notifies no listeners.
        listOfAttachments = value;
    }

    private boolean hasAttachments() {
        return ((listOfAttachments != null) && !listOfAttachments.isEmpty());
    }

    public void addVoiceMailAttachment(VoiceMailAttachment attachment) {

        if (listOfAttachments == null) {
            // A one-slot list is created on first use; otherwise the attachment is appended to
            // whatever list the field already holds, including one taken from a CallLog.
            listOfAttachments = new ArrayList<>(1);
        }

        listOfAttachments.add(attachment);
    }

    /**
     * Trigger the view to update itself from the RecentsItem.
     */
    public void update() {
        // Notifies listeners even when no field has changed.
        notifyChangeListeners();
    }

    /**
     * Method to be called when user marks the visual Voicemail as listened.
     * This marks the Voicemail message as read and sets the listened bit of the flag options.
     */
    public void voiceMailMarkedListened() {
        // Listeners are not notified; for visual voicemail the message's read state, not the flag
        // bit, is what isVoicemailListenedTo reports.
        if (visualVoiceMailMessage != null) {
            visualVoiceMailMessage.markAsRead();
        }
        // bit 4 of the flag options marks the voicemail as listened to
        callLogFlagOptions |= 4;
    }

    /**
     * Reverses voiceMailMarkedListened, marking the message unread when there is one; listeners
     * are not notified.
     */
    public void voiceMailUnMarkedListened() {
        if (visualVoiceMailMessage != null) {
            visualVoiceMailMessage.markAsUnRead();
        }
        // clear the listened bit of the flag options
        callLogFlagOptions &= ~4;
    }

    /**
     * Call on voice mail read state change to toggle the listened state of the RecentsItem.
     */
    public void toggleVisualVoicemailListenedState() {
        // Chooses the direction from isVoicemailListenedTo, so for visual voicemail the message's
        // read state decides.
        if (isVoicemailListenedTo()) {
            voiceMailUnMarkedListened();
        } else {
            voiceMailMarkedListened();
        }
    }

    public boolean isVoicemailListenedTo() {
        // A visual voicemail message takes precedence and the flag bit is ignored.
        if (visualVoiceMailMessage != null) {
            return visualVoiceMailMessage.isRead();
        }

        // For example, flags 5 give 5 & 4 = 4, so listened, while flags 3 give 0, so not listened.
        return (callLogFlagOptions & 4) > 0;
    }

    public VoiceMailAttachment getFirstAudioAttachment() {
        // Stays null when the list is empty, missing or holds no audio attachment.
        VoiceMailAttachment audioAttachment = null;

        if (hasAttachments()) {
            // Attachments are checked in list order and the first audio one wins.
            for (VoiceMailAttachment messageAttachment : listOfAttachments) {
                if (messageAttachment.isAudioAttachment()) {
                    audioAttachment = messageAttachment;
                    break;
                }
            }
        }

        return audioAttachment;
    }

    public int getVoicemailLength() {
        // Without an audio attachment this returns the raw durationInSeconds field, which may be
        // -1.
        VoiceMailAttachment audioAttachment = getFirstAudioAttachment();
        return (audioAttachment == null) ? durationInSeconds : audioAttachment.getVoiceMailLengthInSeconds();
    }


    /**
     * Gets label for the phone number of a remote caller.
     *
     * @param preferences the shared prefs
     * @return label for the phone number or -1 if there is no phone number present.
     */
    public int getCallerLabel(SharedPreferences preferences) {
        // Uses the remote number, so outgoing entries are labelled by the called number; the local
        // variable shadows the field of the same name.
        String callersNumber = getRemoteNumber();
        // Null or empty numbers both give -1.
        if (TextUtils.isEmpty(callersNumber)) {
            return -1;
        } else if (hasContact()) {
            // With a linked contact, the label is looked up for this number among the contact's
            // numbers.
            return ContactUtil.getPhoneNumberLabel(contact, callersNumber, preferences);
        } else {
            return DEFAULT_PHONE_LABEL;
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * @return number of calls represented by this item
     */
    public int getCallCount() {
        return callCount;
    }

    /**
     * Hunt Group Name associated with the Call.
     *
     * @return Hunt Group Name.
     */
    public String getHuntGroupName() {
        return huntGroupName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    /**
     * Gets the list of remote participants of the call log item,
     * or an empty list if there is no call log item.
     * @return list of remote participant objects.
     */
    public List<CallLogParticipant> getRemoteParticipants() {
        return (callLogItem != null) ? callLogItem.getRemoteParticipants() : Collections.emptyList();
    }

    /**
     * The formatter receives this whole item and decides the list label.
     */
    public String getRenderedDisplayLabel(ContactFormatter contactFormatter) {
        return contactFormatter.getDisplayNameForCallLog(this);
    }

    /**
     * Same delegation as getRenderedDisplayLabel but asks for the avatar name.
     */
    public String getItemDisplayName(ContactFormatter contactFormatter) {
        return contactFormatter.getDisplayNameForAvatar(this);
    }

    /**
     * Copies every field from the call log and reports whether any of them differed; once
     * haveChanges is true the short-circuit skips later comparisons, but every assignment still
     * runs.
     */
    private boolean setFieldsFromCallLog(CallLog callLog) {

        boolean haveChanges = !TextUtils.equals(calledNumber, callLog.calledNumber);
        calledNumber = callLog.calledNumber;

        haveChanges = haveChanges || !TextUtils.equals(callersNumber, callLog.callersNumber);
        callersNumber = callLog.callersNumber;

        haveChanges = haveChanges || (callLogResult != callLog.callLogResult);
        callLogResult = callLog.callLogResult;

        haveChanges = haveChanges || (callLogType != callLog.callLogType);
        callLogType = callLog.callLogType;

        haveChanges = haveChanges || isListOfAttachmentsDifferent(listOfAttachments, callLog.listOfAttachments);
        // The attachments must be replaced before the duration is computed, because
        // getVoicemailLength reads the new list.
        listOfAttachments = callLog.listOfAttachments;

        // Voicemail duration is taken from the first audio attachment if there is one.
        int newDurationInSeconds = (callLog.callLogType == CallLogType.VOICEMAIL) ? getVoicemailLength() : callLog.durationInSeconds;
        haveChanges = haveChanges || (newDurationInSeconds != durationInSeconds);
        durationInSeconds = newDurationInSeconds;

        haveChanges = haveChanges || !TextUtils.equals(displayName, callLog.displayName);
        displayName = callLog.displayName;

        // Compares milliseconds, so equal instants in different Date objects count as unchanged;
        // callLog.timeOfCall must not be null.
        haveChanges = haveChanges || (time.getTime() != callLog.timeOfCall.getTime());
        time = callLog.timeOfCall;

        haveChanges = haveChanges || !TextUtils.equals(contactID, callLog.contactID);
        contactID = callLog.contactID;

        haveChanges = haveChanges || !TextUtils.equals(contactDataSourceID, callLog.contactDataSourceID);
        contactDataSourceID = callLog.contactDataSourceID;

        haveChanges = haveChanges || !TextUtils.equals(callersTenDigitNumber, callLog.callersTenDigitNumber);
        callersTenDigitNumber = callLog.callersTenDigitNumber;

        haveChanges = haveChanges || !TextUtils.equals(callersFirstName, callLog.callersFirstName);
        callersFirstName = callLog.callersFirstName;

        haveChanges = haveChanges || !TextUtils.equals(callersLastName, callLog.callersLastName);
        callersLastName = callLog.callersLastName;

        haveChanges = haveChanges || (callLogFlagOptions != callLog.callLogFlagOptions);
        callLogFlagOptions = callLog.callLogFlagOptions;

        // An item updated from a CallLog is a CES item
        haveChanges = haveChanges || (type != RecentsType.CES);
        type = RecentsType.CES;

        return haveChanges;
    }

    /**
     * @return true if it is a conference
     */
    public boolean isConference() {
        return isConference;
    }

    /**
     * @return return true if it is a conference with a virtual room name
     */
    public boolean isVirtualRoomConference() {
        // Needs the conference flag and a non-empty room name from the call log item, so items
        // without a CallLogItem never qualify.
        return (isConference && !TextUtils.isEmpty(getVirtualRoomName()));
    }

    /**
     * @return return true for Bridge line calls, false for all others
     */
    public boolean isBridgedLineCall() {
        // True only when the domain is BRIDGED_LINE_CALLS.
        return callDomainType == CallDomainType.BRIDGED_LINE_CALLS;
    }

    /**
     * @return {@link CallLogItem} Object corresponding to the {@link RecentsItem}, or null if there is none
     */
    public CallLogItem getCallLogItem() {
        return callLogItem;
    }

    /**
     * @param otherItem
     * 		The other RecentsItem that is usually used to replace the current instance. During this
     * 		replacement, if any of the properties is different then a notification is sent to the listener.
     */
    public void updateFromOtherItem(RecentsItem otherItem) {

        // ID, contact, contactID, contactDataSourceID, the CallLogItem and the visual voicemail
        // message are not copied; listeners are notified at most once, after every field has been
        // taken over.
        boolean haveChanges = !TextUtils.equals(calledNumber, otherItem.calledNumber);
        calledNumber = otherItem.calledNumber;

        haveChanges = haveChanges || !TextUtils.equals(callersNumber, otherItem.callersNumber);
        callersNumber = otherItem.callersNumber;

        haveChanges = haveChanges || (callLogResult != otherItem.callLogResult);
        callLogResult = otherItem.callLogResult;

        haveChanges = haveChanges || (callLogType != otherItem.callLogType);
        callLogType = otherItem.callLogType;

        // Reads the other item through getDurationInSeconds, so its negative durations arrive here
        // as 0.
        haveChanges = haveChanges || (durationInSeconds != otherItem.getDurationInSeconds());
        durationInSeconds = otherItem.getDurationInSeconds();

        haveChanges = haveChanges || !TextUtils.equals(displayName, otherItem.displayName);
        displayName = otherItem.displayName;

        haveChanges = haveChanges || (time.getTime() != otherItem.time.getTime());
        // Takes a clone, so the two items do not share a Date.
        time = otherItem.getTime();

        haveChanges = haveChanges || !TextUtils.equals(callersTenDigitNumber, otherItem.callersTenDigitNumber);
        callersTenDigitNumber = otherItem.callersTenDigitNumber;

        haveChanges = haveChanges || !TextUtils.equals(callersFirstName, otherItem.callersFirstName);
        callersFirstName = otherItem.callersFirstName;

        haveChanges = haveChanges || !TextUtils.equals(callersLastName, otherItem.callersLastName);
        callersLastName = otherItem.callersLastName;

        haveChanges = haveChanges || isListOfAttachmentsDifferent(listOfAttachments, otherItem.listOfAttachments);
        // Copies into a new list so later adds on either item do not affect the other.
        listOfAttachments = new ArrayList<>(otherItem.getListOfAttachments());

        haveChanges = haveChanges || (callLogFlagOptions != otherItem.callLogFlagOptions);
        callLogFlagOptions = otherItem.callLogFlagOptions;

        haveChanges = haveChanges || (type != otherItem.type);
        type = otherItem.type;

        // the other item's flag is only taken over while this item is still unread
        if (unread) {
            // For example, if this item is unread and the other is read, a change is reported and
            // this item becomes read; if the other is unread too, nothing changes.
            haveChanges = haveChanges || !otherItem.unread;
            unread = otherItem.unread;
        }

        if (haveChanges) {
            log.debug("{} {} has been updated from another item", ObjectUtil.getObjectIdentity(this), ID);
            notifyChangeListeners();
        }
    }

    /**
     * Treats null as empty and compares size plus containsAll, which relies on VoiceMailAttachment
     * equality and ignores order, so [a, b] and [b, a] count as the same.
     */
    private static boolean isListOfAttachmentsDifferent(List<VoiceMailAttachment> listOfAttachments1, List<VoiceMailAttachment> listOfAttachments2) {

        if (listOfAttachments1 == null) {
            listOfAttachments1 = Collections.emptyList();
        }

        if (listOfAttachments2 == null) {
            listOfAttachments2 = Collections.emptyList();
        }

        return ((listOfAttachments1.size() != listOfAttachments2.size()) || !listOfAttachments1.containsAll(listOfAttachments2));
    }

    /**
     * Update the entry with the call log details and notify the listeners if anything changed.
     *
     * @param callLogItem call record to take the details from.
     */
    public void updateFromCallLog(CallLog callLogItem) {

        // The ID is left unchanged; only the fields copied by setFieldsFromCallLog are refreshed.
        boolean haveUpdates = setFieldsFromCallLog(callLogItem);

        if (haveUpdates) {
            log.debug("updateFromCallLog, notifyChangeListeners");
            notifyChangeListeners();
        }
    }

    @Override
    public void onContactUpdated(Contact contact) {
        // A null contact goes through setContact(null), which detaches the current contact and
        // notifies; any other update only notifies.
        if (contact == null) {
            setContact(null);
        } else {
            log.debug("contactChanged, notifyChangeListeners");
            notifyChangeListeners();
        }
    }

    /**
     * A read-only view over the live set, visible only within the package.
     */
    Set<RecentsItemChangeListener> getChangeListeners() {
        return Collections.unmodifiableSet(changeListeners);
    }

    public void addRecentsItemChangeListener(RecentsItemChangeListener listener) {
        // Adding an already registered listener has no effect because the backing set ignores
        // duplicates.
        changeListeners.add(listener);
    }

    public void removeRecentsItemChangeListener(RecentsItemChangeListener listener) {
        changeListeners.remove(listener);
    }

    private void notifyChangeListeners() {
        // Iterates over a snapshot of the copy-on-write set and calls each listener synchronously
        // on the calling thread.
        for (RecentsItemChangeListener listener : changeListeners) {
            listener.recentsItemChanged(this);
        }
    }

    @Override
    public String getEmptyPlaceholderText(Resources resources) {
        // Resource text shown when the recents list has no entries.
        return resources.getString(R.string.home_list_item_message_no_recents);
    }

    @Override
    public String getUnavailablePlaceholderText(Resources resources) {
        // Resource text shown when recents cannot be loaded.
        return resources.getString(R.string.home_list_item_message_recents_unavailable);
    }

    public String getVirtualRoomName() {
        return (callLogItem == null) ? null : callLogItem.getVirtualRoomName();
    }

    public String getPortalURL() {
        return (callLogItem == null) ? null : callLogItem.getPortalURL();
    }

    public String getConferenceId() {
        return (callLogItem == null) ? null : callLogItem.getConferenceId();
    }

    public String getConferencePasscode() {
        return (callLogItem == null) ? null : callLogItem.getConferencePasscode();
    }

    public CallType getCallLogItemType() {
        // Falls back to the default registered call type when there is no call log item.
        return (callLogItem == null) ? CallType.DEFAULT_REGISTERED_CALLTYPE : callLogItem.getCallType();
    }

    public String getLocalUserName() {
        return (callLogItem == null) ? null : callLogItem.getLocalUserName();
    }
    /**
     * @return true,   if the call log item has conference participants
     *         false,  if there is no call log item or it has no conference participants
     */
    public boolean hasConferenceParticipants() {
        // False when there is no call log item.
        return callLogItem != null && !callLogItem.getConferenceRemoteParticipants().isEmpty();
    }

    public int getInstanceID() {
        // 0 stands for no instance when there is no call log item.
        return (callLogItem == null) ? 0 : callLogItem.getInstanceId();
    }

    public List<CallLogParticipant> getConferenceParticipants() {
        // Returns a typed empty list when there is no call log item.
        return (callLogItem == null) ? Collections.<CallLogParticipant>emptyList() : callLogItem.getConferenceRemoteParticipants();
    }

    public boolean isPresentationOnlyMode() {
        return ((callLogItem != null) && callLogItem.getIsPresentationOnlyMode());
    }

    public boolean isOutgoingCallOriginatedFromCallHistory() {
        // Requires both the YOUR_HISTORY domain and the OUTGOING type.
        return getCallDomainType() == CallDomainType.YOUR_HISTORY && getCallLogType() == CallLogType.OUTGOING;
    }

    /**
     * @return true for a conference recent item which has a conference id or a portal url
     *         false otherwise
     */
    public boolean isEquinoxMeetingCallLog() {
        // A conference needs a non-empty conference ID or portal URL; both come from the call log
        // item, so without one the result is false.
        return isConference() && (!TextUtils.isEmpty(getConferenceId()) || !TextUtils.isEmpty(getPortalURL()));
    }
}
