/*
 * Writes a CallCreationInfo into an Android Parcel and reads it back field by field. The reader
 * must take fields in exactly the order the writer puts them down: thirteen values, with booleans
 * stored as ints and the call type stored as a Serializable. Adding, removing or reordering a
 * field on one side without the other shifts every later read.
 */
package com.jaltatia.android.flare.calls;

import android.os.Parcel;

import com.jaltatia.clientservices.call.CallCreationInfo;
import com.jaltatia.clientservices.call.CallType;

public final class CallCreationUtil {

    private CallCreationUtil() {
    }

    /**
     * Order here is part of the format: line appearance id, owner, remote address, conference id
     * and passcode, portal token, URL, two flags, call type, then three more strings.
     */
    public static void writeCallCreationInfoToParcel(Parcel parcel, CallCreationInfo callCreationInfo) {
        parcel.writeInt(callCreationInfo.getLineAppearanceId());
        parcel.writeString(callCreationInfo.getLineAppearanceOwner());
        parcel.writeString(callCreationInfo.getRemoteAddress());
        parcel.writeString(callCreationInfo.getConferenceID());
        parcel.writeString(callCreationInfo.getConferencePasscode());
        parcel.writeString(callCreationInfo.getPortalToken());
        parcel.writeString(callCreationInfo.getUccpURL());
        // Booleans become 1 for true and 0 for false.
        parcel.writeInt(callCreationInfo.isPresentationOnlyMode() ? 1 : 0);
        parcel.writeInt(callCreationInfo.isOffHookDialingEnabled() ? 1 : 0);
        parcel.writeSerializable(callCreationInfo.getCallType());
        parcel.writeString(callCreationInfo.getServiceGatewayURL());
        parcel.writeString(callCreationInfo.getMeetmeUserName());
        parcel.writeString(callCreationInfo.getPortalURL());
    }

    /**
     * Builds a fresh CallCreationInfo and fills it in the same order used by
     * writeCallCreationInfoToParcel.
     */
    public static CallCreationInfo readCallCreationInfoFromParcel(Parcel parcel) {
        CallCreationInfo callCreationInfo = new CallCreationInfo();

        callCreationInfo.setLineAppearanceId(parcel.readInt());
        callCreationInfo.setLineAppearanceOwner(parcel.readString());
        callCreationInfo.setRemoteAddress(parcel.readString());
        callCreationInfo.setConferenceID(parcel.readString());
        callCreationInfo.setConferencePasscode(parcel.readString());
        callCreationInfo.setPortalToken(parcel.readString());
        callCreationInfo.setUccpURL(parcel.readString());
        // Only the value 1 reads back as true; 0 or any other int gives false.
        callCreationInfo.setPresentationOnlyMode(parcel.readInt() == 1);
        callCreationInfo.setOffHookDialingEnabled(parcel.readInt() == 1);
        // The cast assumes the serialized object is a CallType, as the writer stores it.
        callCreationInfo.setCallType((CallType) parcel.readSerializable());
        callCreationInfo.setServiceGatewayURL(parcel.readString());
        callCreationInfo.setMeetmeUserName(parcel.readString());
        callCreationInfo.setPortalURL(parcel.readString());

        return callCreationInfo;
    }
}
