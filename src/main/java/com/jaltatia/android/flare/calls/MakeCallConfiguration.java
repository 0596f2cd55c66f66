/*
 * Holds everything needed to place one outgoing call: the dialled number, an optional contact,
 * group endpoints, a virtual room and its PIN, transducer, video and presentation flags, and, for
 * portal meetings, a prepared CallCreationInfo. Constructors fill these from a parsed URI, from
 * plain values, from HTTPUACallInfo or from a Parcel, and most of them delegate to the
 * eight-argument constructor. Instances travel between Android components as Parcelables, so
 * writeToParcel and the Parcel constructor must keep the same field order. Only a contact ID
 * crosses the parcel, so restoreContact must run on the receiving side to get the Contact back.
 */
package com.jaltatia.android.flare.calls;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.unifiedportal.HTTPUACallInfo;
import com.jaltatia.android.flare.uri.UriData;
import com.jaltatia.clientservices.call.CallCreationInfo;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalMeetingInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MakeCallConfiguration implements Parcelable {
	private final Logger log = LoggerFactory.getLogger(MakeCallConfiguration.class);
	/**
	 * An empty list means a one-to-one call. isGroupCallConfiguration, equals, hashCode and
	 * toString all dereference it, so it must not be null.
	 */
	private final List<String> selectedEndpoints;
	private final String virtualRoom;
	private final String virtualRoomPin;
	private final TransducerType transducerType;
	private String number;
	private Contact contact;
	private String contactID; // set when restored from a Parcel, until restoreContact() resolves it
	/**
	 * Set only by the HTTPUACallInfo constructor or read from a parcel. getCallCreationInfo
	 * returns it only when portalURLString is non-empty.
	 */
	private CallCreationInfo meetMeCallCreationInfo;
	private HTTPUACallInfo httpuaCallInfo;
	private String portalURLString;
	private boolean video;
	private boolean presentationOnlyMode;
	private boolean mergePending = false;
	private boolean needDisableDialingRules = false;
    private String callSubject;

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
	 * side only shifts every later read. callSubject and needDisableDialingRules are not in the
	 * parcel, so they come back as null and false.
	 */
	protected MakeCallConfiguration(Parcel in) {
		this.selectedEndpoints = readSelectedEndpointsFromParcel(in);
		this.number = in.readString();
		this.virtualRoom = in.readString();
		this.virtualRoomPin = in.readString();
		// The Contact itself is not parcelled. It stays null until restoreContact looks contactID
		// up.
		this.contact = null;
		this.contactID = in.readString();
		this.transducerType = (TransducerType)in.readSerializable();
		this.httpuaCallInfo = in.readParcelable(HTTPUACallInfo.class.getClassLoader());
		// A leading int of 1 marks that a CallCreationInfo follows; 0 means none was written.
		this.meetMeCallCreationInfo = (in.readInt() == 1)? CallCreationUtil.readCallCreationInfoFromParcel(in) : null;
		this.portalURLString = in.readString();
		this.video = (in.readInt() == 1);
		this.presentationOnlyMode = (in.readInt() == 1);
		this.mergePending = (in.readInt() == 1);
	}

	/**
	 * Builds from a parsed call URI. Contact and portal data stay null, and mergePending stays
	 * false.
	 */
	public MakeCallConfiguration(UriData uriData) {
		this.selectedEndpoints = Collections.emptyList(); // no support for group calls
		this.transducerType = null;
		this.number = uriData.getTarget();
		this.virtualRoom = uriData.getMeetingId();
		this.virtualRoomPin = uriData.getMeetingPassCode();
		this.video = uriData.isVideo();
		this.presentationOnlyMode = uriData.isPresentationOnly();
        this.callSubject = uriData.getSubject();
	}

	public MakeCallConfiguration(List<String> selectedEndpoints, String number,
								 String virtualRoom, String virtualRoomPin, Contact contact,
								 TransducerType transducerType, boolean video,
		 						 boolean presentationOnlyMode) {
		this.selectedEndpoints = selectedEndpoints;
		this.number = number;
		this.virtualRoom = virtualRoom;
		this.virtualRoomPin = virtualRoomPin;
		this.contact = contact;
		this.transducerType = transducerType;
		this.video = video;
		this.presentationOnlyMode = presentationOnlyMode;
	}

	public MakeCallConfiguration(String number) {
		// Delegates to the six-argument constructor with no endpoints and no room, as an
		// audio-only call that is not presentation-only.
		this(Collections.<String>emptyList(), number, null, null,false,false);
	}

	public MakeCallConfiguration(List<String> selectedEndpoints, String number, String virtualRoom, String virtualRoomPin, boolean video, boolean presentationOnlyMode) {
		this(selectedEndpoints, number, virtualRoom, virtualRoomPin, null, null, video, presentationOnlyMode);
	}

	public MakeCallConfiguration(String number, boolean video) {
		this(Collections.<String>emptyList(), number, null, null, null, null, video,false);
	}

	public MakeCallConfiguration(String number, Contact contact, boolean video) {
		this(Collections.<String>emptyList(), number, null, null, contact, null, video,false);
	}

	public MakeCallConfiguration(List<String> selectedEndpoints, boolean video) {
		this(selectedEndpoints, null, null, null, null, null, video, false);
	}

	public MakeCallConfiguration(String number, TransducerType transducerType, boolean video) {
		this(Collections.<String>emptyList(), number, null, null, null, transducerType, video,false);
	}

	/**
	 * httpuaCallInfo and its portal URL must be non-null because both are dereferenced, while
	 * meetingInfo may be null. When meetingInfo is present it supplies the token, the UCCP URL and
	 * the gateway URL.
	 */
	public MakeCallConfiguration(HTTPUACallInfo httpuaCallInfo, UnifiedPortalMeetingInfo meetingInfo) {
		this(Collections.<String>emptyList(), httpuaCallInfo.getRemoteAddress(),
				httpuaCallInfo.getConferenceId(), httpuaCallInfo.getConferencePasscode(),httpuaCallInfo.isVideo(), httpuaCallInfo.isPresentationOnlyMode());
		this.portalURLString = httpuaCallInfo.getPortalURL().toString();
		boolean useUnifiedMeetingParams = meetingInfo != null;
		// use UnifiedPortal data if provided, HTTPUACallInfo if unavailable
		meetMeCallCreationInfo = new CallCreationInfo(httpuaCallInfo.getConferenceId(), httpuaCallInfo.getConferencePasscode(),
				useUnifiedMeetingParams? meetingInfo.getPortalToken() : httpuaCallInfo.getPortalToken(),
				useUnifiedMeetingParams? meetingInfo.getUCCPURL() : httpuaCallInfo.getUccpURL(),
				useUnifiedMeetingParams? meetingInfo.getServiceGatewayURL() : httpuaCallInfo.getServiceGatewayURL(),
				httpuaCallInfo.getPortalURL().toString(),
				httpuaCallInfo.getUserName(),
				httpuaCallInfo.getConferenceId(),httpuaCallInfo.isPresentationOnlyMode());

		// Call type and remote address are set after construction and always come from
		// httpuaCallInfo, even when meetingInfo supplied the URLs and token.
		meetMeCallCreationInfo.setCallType(httpuaCallInfo.getCallType());
		meetMeCallCreationInfo.setRemoteAddress(httpuaCallInfo.getRemoteAddress());
		this.httpuaCallInfo = httpuaCallInfo;
		log.debug("createCallCreateInfo: portalURL: {}, meetingId: {}, remoteAddress: {}, callType {}, portalToken", meetMeCallCreationInfo.getPortalURL(), meetMeCallCreationInfo.getConferenceID(),  meetMeCallCreationInfo.getRemoteAddress(), meetMeCallCreationInfo.getCallType(), meetMeCallCreationInfo.getPortalToken());
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * True only for a number that is neither null nor empty; TextUtils.isEmpty treats both cases
	 * alike.
	 */
	public boolean hasNumber() {
		return !TextUtils.isEmpty(number);
	}

	public void setMergePending(boolean mergePending) {
		this.mergePending = mergePending;
	}

	public boolean isMergePending() {
		return mergePending;
	}

	public String getVirtualRoom() {
		return virtualRoom;
	}

	public String getVirtualRoomPin() {
		return virtualRoomPin;
	}

	public Contact getContact() {
		return contact;
	}

	/**
	 * The contact's matching address is the ID written to a parcel. It is null when no contact is
	 * set, which includes an instance rebuilt from a parcel before restoreContact has run.
	 */
	private String getContactID() {
		return contact == null ? null : contact.getUniqueAddressForMatching();
	}

	public TransducerType getTransducerType() {
		return transducerType;
	}

	public boolean isVideo() {
		return video;
	}

	public boolean isPresentationOnlyMode() { return presentationOnlyMode; }

	public void setVideo(boolean video) {
		this.video = video;
	}

    public String getCallSubject() {
        return callSubject;
    }

	public List<String> getSelectedEndpoints() {
		return selectedEndpoints;
	}

	public void setNeedDisableDialingRules(boolean needDisableDialingRules) {
		this.needDisableDialingRules = needDisableDialingRules;
	}

	public boolean isNeedDisableDialingRules() {
		return needDisableDialingRules;
	}

	/**
	 * A group call is signalled purely by having at least one selected endpoint; the number may
	 * then be null, as the list-and-video constructor shows.
	 */
	public boolean isGroupCallConfiguration() {
		return !selectedEndpoints.isEmpty();
	}

	/**
	 * Without a portal URL, each call builds a fresh CallCreationInfo holding only the virtual
	 * room and PIN. With a portal URL, the stored instance is returned, so changes made to it are
	 * seen by later callers.
	 */
	public CallCreationInfo getCallCreationInfo() {
		if (TextUtils.isEmpty(portalURLString)) {
			return new com.jaltatia.clientservices.call.CallCreationInfo(virtualRoom,virtualRoomPin, null);
		} else {
			return meetMeCallCreationInfo;
		}
	}

	public HTTPUACallInfo getConferencing9Configuration() { return httpuaCallInfo; }

	/**
	 * Looks up the contact ID read from a parcel through the contacts manager, then clears the ID
	 * so that later calls do nothing. contact becomes whatever findContactByID returns, and the ID
	 * is dropped either way.
	 */
	public void restoreContact(ContactsManager contactsManager) {
		// only the contact ID survives parcelling, so look the contact up again
		if (contactID != null) {
			contact = contactsManager.findContactByID(ContactsSource.NULL, contactID);
			log.debug("Restored {} from contact ID {}", contact, contactID);
			contactID = null;
		}
	}

	/**
	 * Compares every parcelled field plus callSubject, and ignores contactID and
	 * needDisableDialingRules. video and mergePending have setters, so changing them alters both
	 * equality and the hash; do not mutate an instance while it is a key in a hash-based
	 * collection.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MakeCallConfiguration that = (MakeCallConfiguration) o;

		if (video != that.video) return false;
		if (presentationOnlyMode != that.presentationOnlyMode) return false;
		if (mergePending != that.mergePending) return false;
		if (!selectedEndpoints.equals(that.selectedEndpoints)) return false;
		if (number != null ? !number.equals(that.number) : that.number != null) return false;
		if (callSubject != null ? !callSubject.equals(that.callSubject) : that.callSubject != null) return false;
		if (virtualRoom != null ? !virtualRoom.equals(that.virtualRoom) : that.virtualRoom != null)
			return false;
		if (virtualRoomPin != null ? !virtualRoomPin.equals(that.virtualRoomPin) : that.virtualRoomPin != null)
			return false;
		if (contact != null ? !contact.equals(that.contact) : that.contact != null) return false;
		if (transducerType != that.transducerType) return false;
		if (httpuaCallInfo != null ? !httpuaCallInfo.equals(that.httpuaCallInfo) : that.httpuaCallInfo != null)
			return false;
		if (meetMeCallCreationInfo != null ? !meetMeCallCreationInfo.equals(that.meetMeCallCreationInfo) : that.meetMeCallCreationInfo != null)
			return false;
		return !(portalURLString != null ? !portalURLString.equals(that.portalURLString) : that.portalURLString != null);

	}

	/**
	 * Uses the same fields as equals, folding each into the running total with the multiply-by-31
	 * step. Null fields and false flags add 0, and true flags add 1.
	 */
	@Override
	public int hashCode() {
		int result = selectedEndpoints.hashCode();
		result = 31 * result + (number != null ? number.hashCode() : 0);
        result = 31 * result + (callSubject != null ? callSubject.hashCode() : 0);
		result = 31 * result + (virtualRoom != null ? virtualRoom.hashCode() : 0);
		result = 31 * result + (virtualRoomPin != null ? virtualRoomPin.hashCode() : 0);
		@SuppressWarnings("pmd:LongVariable")
		int contactHashCode = contact != null ? contact.hashCode() : 0;
		result = 31 * result + (contactHashCode);
		result = 31 * result + (transducerType != null ? transducerType.hashCode() : 0);
		result = 31 * result + (httpuaCallInfo != null ? httpuaCallInfo.hashCode() : 0);
		result = 31 * result + (meetMeCallCreationInfo != null ? meetMeCallCreationInfo.hashCode() : 0);
		result = 31 * result + (portalURLString != null ? portalURLString.hashCode() : 0);
		result = 31 * result + (video ? 1 : 0);
		result = 31 * result + (presentationOnlyMode ? 1 : 0);
		result = 31 * result + (mergePending ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		// Only non-empty parts are appended. For number 1234 with video and nothing else, the
		// result is <MakeCallConfiguration 1234 video>, and a null number prints as null.
		StringBuilder result = new StringBuilder(256);
		result.append("<MakeCallConfiguration ").append(number);
		if (video) result.append(" video");
		if (contact != null) result.append(' ').append(contact);
		if (transducerType != null) result.append(' ').append(transducerType);
		if (!selectedEndpoints.isEmpty()) result.append(' ').append(selectedEndpoints);
		if (!TextUtils.isEmpty(virtualRoom)) result.append(" VR: ").append(virtualRoom);
		if (!TextUtils.isEmpty(virtualRoomPin)) result.append(" VR Pin: ").append(virtualRoomPin);
		return result.append('>').toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// This field order is the contract with the Parcel constructor, so any change must be made
		// in both places.
		parcel.writeStringList(selectedEndpoints);
		parcel.writeString(number);
		parcel.writeString(virtualRoom);
		parcel.writeString(virtualRoomPin);
		// Only the contact's matching address is written; the receiver gets the Contact back
		// through restoreContact.
		parcel.writeString(getContactID());
		parcel.writeSerializable(transducerType);
		parcel.writeParcelable(httpuaCallInfo, i);
		if (meetMeCallCreationInfo == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			CallCreationUtil.writeCallCreationInfoToParcel(parcel, meetMeCallCreationInfo);
		}
		parcel.writeString(portalURLString);
		parcel.writeInt(video ? 1 : 0);
		parcel.writeInt(presentationOnlyMode ? 1 : 0);
		parcel.writeInt(mergePending ? 1 : 0);
	}

	/**
	 * An empty result is replaced by the immutable Collections.emptyList(), matching what the
	 * constructors use, while a non-empty one stays a mutable ArrayList.
	 */
	private static List<String> readSelectedEndpointsFromParcel(Parcel parcel) {
		ArrayList<String> list = new ArrayList<String>();
		parcel.readStringList(list);
		return list.isEmpty() ? Collections.<String>emptyList() : (List<String>)list;
	}

	/**
	 * Required by the Parcelable contract; Android finds this field by the name CREATOR when it
	 * rebuilds instances.
	 */
	public static final Parcelable.Creator<MakeCallConfiguration> CREATOR = new Parcelable.Creator<MakeCallConfiguration>() {
		@Override
		public MakeCallConfiguration createFromParcel(Parcel in) {
			return new MakeCallConfiguration(in);
		}

		@Override
		public MakeCallConfiguration[] newArray(int size) {
			return new MakeCallConfiguration[size];
		}
	};
}
