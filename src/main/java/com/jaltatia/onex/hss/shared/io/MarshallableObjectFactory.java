/*
 * Turns the object type number carried in a wire header into a new, empty instance of the matching
 * class, which the caller then fills by calling read with the same header.
 * BinaryFormatMarshaller.readObject uses it for each single object it decodes, including each
 * element of an object list. So every object type that can appear in a stream needs a case here.
 */
package com.jaltatia.onex.hss.shared.io;

import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.objects.APIRequest;
import com.jaltatia.onex.hss.shared.objects.APIResponse;
import com.jaltatia.onex.hss.shared.objects.AddContactRequest;
import com.jaltatia.onex.hss.shared.objects.CMConfig;
import com.jaltatia.onex.hss.shared.objects.CallBack;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.CallHandlingModeMessage;
import com.jaltatia.onex.hss.shared.objects.CallLog;
import com.jaltatia.onex.hss.shared.objects.CallLogRequest;
import com.jaltatia.onex.hss.shared.objects.CesContact;
import com.jaltatia.onex.hss.shared.objects.ClientIdleUpdateObject;
import com.jaltatia.onex.hss.shared.objects.ContactList;
import com.jaltatia.onex.hss.shared.objects.Device;
import com.jaltatia.onex.hss.shared.objects.ErrorObject;
import com.jaltatia.onex.hss.shared.objects.GetContactPresenceData;
import com.jaltatia.onex.hss.shared.objects.GetInfoRequest;
import com.jaltatia.onex.hss.shared.objects.GetInfoResponse;
import com.jaltatia.onex.hss.shared.objects.GetVMBoxData;
import com.jaltatia.onex.hss.shared.objects.GetVMRequest;
import com.jaltatia.onex.hss.shared.objects.LoginRequest;
import com.jaltatia.onex.hss.shared.objects.LoginResponse;
import com.jaltatia.onex.hss.shared.objects.LogoutRequest;
import com.jaltatia.onex.hss.shared.objects.PingObject;
import com.jaltatia.onex.hss.shared.objects.PresenceStatus;
import com.jaltatia.onex.hss.shared.objects.PresenceUpdateRequest;
import com.jaltatia.onex.hss.shared.objects.RouteList;
import com.jaltatia.onex.hss.shared.objects.SearchContact;
import com.jaltatia.onex.hss.shared.objects.SetVMBoxData;
import com.jaltatia.onex.hss.shared.objects.SetupAccountRequest;
import com.jaltatia.onex.hss.shared.objects.UpdateContactRequest;
import com.jaltatia.onex.hss.shared.objects.UserSettings;
import com.jaltatia.onex.hss.shared.objects.VMailBoxData;
import com.jaltatia.onex.hss.shared.objects.VoiceMailAttachment;

public final class MarshallableObjectFactory {

    private MarshallableObjectFactory() {

    }

    /**
     * Resolves the raw header value through ObjectType.lookup. When called from readObject, list
     * headers never get here because it branches on the list bit first, so the value is a plain
     * object type.
     */
    public static Marshallable create(int objectType) {
        return create(ObjectType.lookup(objectType));
    }

    /**
     * Creates an empty marshallable object for the given object type.
     * 
     * @param objectType
     * @return the new object, or null for an unsupported type
     */
    public static Marshallable create(ObjectType objectType) {

        // Each call returns a fresh object, so decoded instances share no state. If the lookup
        // produced null, switching on it throws NullPointerException before any case is tried.
        switch (objectType) {
            case API_REQUEST:
                return new APIRequest();
            case API_RESPONSE:
                return new APIResponse();
            case LOGIN_REQUEST:
                return new LoginRequest();
            case LOGIN_RESPONSE:
                return new LoginResponse();
            case ERROR_OBJECT:
                return new ErrorObject();
            case CALL_HANDLING_MODE:
                return new CallHandlingMode();
            case DEVICE:
                return new Device();
            case GET_INFO_REQUEST:
                return new GetInfoRequest();
            case GET_INFO_RESPONSE:
                return new GetInfoResponse();
            // Several constants map to classes with other names (CONTACT to CesContact,
            // GET_CONTACT_LIST to ContactList, SEARCH_DIR_CONTACT to SearchContact). The class
            // chosen here decides whose read method decodes the fields that follow.
            case CONTACT:
                return new CesContact();
            case ADD_CONTACT_REQUEST:
                return new AddContactRequest();
            case USER_SETTINGS:
                return new UserSettings();
            case CALL_LOG:
                return new CallLog();
            case CALL_LOG_REQUEST:
                return new CallLogRequest();
            case GET_VM_REQUEST:
                return new GetVMRequest();
            case PING_OBJECT:
                return new PingObject();
            case CALL_HANDLING_MODE_MESSAGE:
                return new CallHandlingModeMessage();
            case CALL_BACK:
                return new CallBack();
            case VOICEMAIL_ATTACHMENT:
                return new VoiceMailAttachment();
            case ROUTE_LIST:
                return new RouteList();
            case GET_CONTACT_LIST:
                return new ContactList();
            case SEARCH_DIR_CONTACT:
                return new SearchContact();
            case SETUP_ACCOUNT_REQUEST:
                return new SetupAccountRequest();
            case CM_CONFIG:
                return new CMConfig();
            // Likewise UPDATE_CONTACT builds UpdateContactRequest. Further down,
            // PRESENCE_STATUS_UPDATE builds PresenceUpdateRequest and VM_MAILBOX_DATA builds
            // VMailBoxData.
            case UPDATE_CONTACT:
                return new UpdateContactRequest();
            case SET_VM_MAILBOX_DATA:
                return new SetVMBoxData();
            case GET_VM_MAILBOX_DATA:
                return new GetVMBoxData();
            case VM_MAILBOX_DATA:
                return new VMailBoxData();
            case PRESENCE_STATUS:
                return new PresenceStatus();
            case PRESENCE_STATUS_UPDATE:
                return new PresenceUpdateRequest();
            case GET_CONTACT_PRESENCE_DATA:
                return new GetContactPresenceData();
            case CLIENT_IDLE_UPDATE_OBJECT:
                return new ClientIdleUpdateObject();
            case LOGOUT_REQUEST:
                return new LogoutRequest();
            // An enum constant without a case, such as a newly added type, returns null. Whoever
            // uses the result must handle that null, since read cannot be called on it.
            default:
                return null;
        }
    }

}
