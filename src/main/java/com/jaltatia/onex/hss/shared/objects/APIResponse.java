/*
 * Encodes and decodes the server's reply envelope: the request id it answers, the API type, an
 * ErrorCode and an optional payload, in the same tagged binary format as APIRequest but with its
 * own field ids. write buffers the fields, prefixes a Header with byte length, object type and
 * field count, then copies the buffer out. read loops over header.fieldCount tags and dispatches
 * on field id. The payload's encoding depends on apiType, so the API type field must precede the
 * payload field in the stream. toDebugString and toString render the decoded state for logging,
 * with toDebugString picking a payload renderer per API type.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.enums.ErrorCode;
import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Wrapper Object for a response sent from the hss to the client
 */
public class APIResponse implements Marshallable
{
    private static final int       OBJECT_TYPE           = ObjectType.API_RESPONSE.toInt();

    /**
     * Here id 2 is the API type and 3 the error code, unlike APIRequest, so the two classes' ids
     * cannot be swapped.
     */
    private static final int       KEY_REQUEST_ID        = 1;
    private static final int       KEY_API_TYPE          = 2;
    private static final int       KEY_ERROR_TYPE        = 3;
    private static final int       KEY_RESPONSE_OBJECT   = 4;

    /**
     * Defaults hold until read fills them: request id 0, API type and error code NULL, no payload.
     */
    private int requestId = 0;
    private APIType apiType = APIType.NULL;
    private ErrorCode errorType = ErrorCode.NULL;
    private Object responseObject = null;

    /**
     * @return the requestId
     */
    public int getRequestId()
    {
        return requestId;
    }

    /**
     * @return The Api being called with/for
     */
    public APIType getApiType()
    {
        return apiType;
    }

    /**
     * @return The error type
     */
    public ErrorCode getErrorType()
    {
        return errorType;
    }

    /**
     * @return the responseObject
     */
    public Object getResponseObject()
    {
        return responseObject;
    }

    @Override
    public void read(DataInputStream in, Header header) throws IOException, HSExternalException
    {
        int numFields = header.fieldCount;
        for ( int i = 0; i < numFields; i++ ) {
            int typeId = in.readUnsignedShort();
            // The tag packs the data type and the field id into one unsigned short, and these
            // helpers split it apart.
            int type = BinaryFormatUtils.getDataType(typeId);        //Gets the type from the type-id
            int id = BinaryFormatUtils.getFieldId(typeId);            //Gets the id from the type-id
            // Type 0 is a nil field
            if ( type == 0 ) {
                BinaryFormatUtils.consumeField(in, type);
                continue;
            }

            // Unknown ids are handed to consumeField so the stream stays aligned on the next tag;
            // a repeated id overwrites the earlier value.
            switch ( id ) {
                case KEY_REQUEST_ID:
                    requestId = BinaryFormatMarshaller.readInt32(in, type);
                    break;

                case KEY_API_TYPE:
                    apiType = APIType.lookup(BinaryFormatMarshaller.readInt32(in, type));
                    break;

                case KEY_ERROR_TYPE:
                    errorType = ErrorCode.lookup(BinaryFormatMarshaller.readInt32(in, type));
                    break;

                // Uses whatever apiType has been read so far; a payload read before the
                // KEY_API_TYPE field is decoded by the default branch.
                case KEY_RESPONSE_OBJECT:
                    // Read the Payload data
                    readResponseObject(in, type);
                    break;

                default:
                    BinaryFormatUtils.consumeField(in, type);
                    break;
            }
        }
    }

    /**
     * For CALL_BACK, ADD_DEVICE and DELETE_DEVICE a string field is read as a string; any other
     * payload is read as a generic object.
     */
    private void readResponseObject(DataInputStream in, int type) throws IOException, HSExternalException
    {
        // Only these three types are decoded as strings on read, while write also emits String
        // payloads for CREATE_CALL_HANDLING_MODE and the call handling mode message types; those
        // are read back through readObject with the field's declared type.
        switch ( apiType ) {
            case CALL_BACK:
            case ADD_DEVICE:
            case DELETE_DEVICE:
                // Read as a UTF-8 string (type 8) unless the field declares another type
                if ( type != 8 ) {
                    responseObject = BinaryFormatMarshaller.readObject(in, type);
                    break;
                }
                // The branch guarantees type is 8 here, so passing the literal matches the field's
                // declared type.
                responseObject = BinaryFormatMarshaller.readUTF8String(in, 8);
                break;

            default:
                responseObject = BinaryFormatMarshaller.readObject(in, type);
                break;
        }
    }

    /**
     * Writes the APIResponse object into the {@link java.io.DataOutputStream}
     */
    @Override
    public void write(DataOutputStream out) throws IOException
    {

        // Buffering lets the header, written first, state the exact payload length taken from
        // daos.size().
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream daos = new DataOutputStream(baos);

        // Fill the data in key , type , objectType and payLoad format
        BinaryFormatMarshaller.writeInt32(daos, KEY_REQUEST_ID, requestId);
        BinaryFormatMarshaller.writeInt32(daos, KEY_API_TYPE, apiType.getCode());
        // apiType and errorType must both be non-null, since getCode is called on each.
        BinaryFormatMarshaller.writeInt32(daos, KEY_ERROR_TYPE, errorType.getCode());

        // Write the response object
        int inferredHeaderCount = 3;

        // A Marshallable payload is written as a nested object regardless of apiType; null fails
        // the instanceof test and reaches the switch.
        if (responseObject instanceof Marshallable) {
            BinaryFormatMarshaller.writeObject(daos, KEY_RESPONSE_OBJECT, (Marshallable)responseObject);
            inferredHeaderCount++;
        } else {
            // In the String cases responseObject must be a String or null, or the cast throws
            // ClassCastException; for example ADD_DEVICE with a String writes 4 fields, while an
            // unlisted API type with a non-Marshallable payload writes only 3 and the payload is
            // not sent.
            switch ( apiType ) {
                case CALL_BACK:
                    BinaryFormatMarshaller.writeUTF8String(daos, KEY_RESPONSE_OBJECT, (String)responseObject);
                    inferredHeaderCount++;
                    break;

                case ADD_DEVICE:
                    BinaryFormatMarshaller.writeUTF8String(daos, KEY_RESPONSE_OBJECT,(String)responseObject);
                    inferredHeaderCount++;
                    break;

                case DELETE_DEVICE:
                    BinaryFormatMarshaller.writeUTF8String(daos, KEY_RESPONSE_OBJECT, (String)responseObject);
                    inferredHeaderCount++;
                    break;

                case CREATE_CALL_HANDLING_MODE:
                    BinaryFormatMarshaller.writeUTF8String(daos, KEY_RESPONSE_OBJECT,(String)responseObject);
                    inferredHeaderCount++;
                    break;

                case ADD_CALL_HANDLING_MODE_MESSAGE:
                    BinaryFormatMarshaller.writeUTF8String(daos, KEY_RESPONSE_OBJECT,(String)responseObject);
                    inferredHeaderCount++;
                    break;

                case DELETE_CALL_HANDLING_MODE_MESSAGE:
                    BinaryFormatMarshaller.writeUTF8String(daos, KEY_RESPONSE_OBJECT,(String)responseObject);
                    inferredHeaderCount++;
                    break;

                case GET_VM:
                    // List elements are written with data type 1
                    BinaryFormatMarshaller.writeList(daos, 1, KEY_RESPONSE_OBJECT, responseObject);
                    inferredHeaderCount++;
                    break;

                default:
                    break;
            }
        }

        // Now we can write the actual length and the type info
        BinaryFormatMarshaller.writeHeader(out, new Header(daos.size(), OBJECT_TYPE, inferredHeaderCount));
        // The buffered fields go out after the header so the reader gets length and field count
        // first.
        baos.writeTo(out);
    }

        @Override
        public int getObjectType() {
            // Identifies the payload as an API response in the header that write emits.
            return OBJECT_TYPE;
        }

    /**
     * sessionId is passed in because the response has no session field. Each case either casts
     * responseObject by errorType, taking SUCCESS to carry the typed result and anything else an
     * ErrorObject, or tests instanceof and appends nothing when the payload has another type; a
     * payload that does not match a cast throws ClassCastException.
     */
    public String toDebugString(String sessionId) {
        StringBuilder sbLog = new StringBuilder(1024);
        sbLog.append("**********************API RESPONSE START********************** sessionId : ");
        sbLog.append(sessionId);
        sbLog.append("                 ApiRequest Id : ").append(requestId);
        sbLog.append("                 ErrorType : ").append(errorType);
        // Switching on a null enum would throw NullPointerException, so a null apiType is logged
        // by this branch instead.
        if (apiType == null) {
            sbLog.append("                 Api Type : apiType is null");
        } else {
            sbLog.append("                 Api Type : ").append(apiType );
            switch ( apiType ) {
                case LOGIN:
                    if (errorType == ErrorCode.SUCCESS) {
                        sbLog.append(((LoginResponse)responseObject).toDebugString());
                    } else {
                        sbLog.append(((ErrorObject) responseObject).toDebugString());
                    }
                    break;
                case UPDATE_SETTINGS:
                    if(responseObject instanceof ErrorObject) {
                        sbLog.append(((ErrorObject) responseObject).toDebugString());
                    }
                    break;
                case UPDATE_CALL_HANDLING_MODE_MESSAGE:
                    if(responseObject instanceof ErrorObject) {
                        sbLog.append(((ErrorObject) responseObject).toDebugString());
                    }
                    break;
                case GET_INFO:
                    if (responseObject instanceof GetInfoResponse) {
                        sbLog.append(((GetInfoResponse) responseObject).toDebugString());
                    } else if (responseObject instanceof ErrorObject) {
                        sbLog.append(((ErrorObject) responseObject).toDebugString());
                    }
                    break;
                // Plain payloads are appended through their toString, so a null payload prints as
                // "null".
                case CALL_BACK:
                    sbLog.append("                 ResponseObject").append(responseObject);
                    break;
                case CALL_LOG_UPDATE:
                    if (errorType == ErrorCode.SUCCESS) {
                        sbLog.append(((GetInfoResponse) responseObject).toDebugString());
                    } else {
                        sbLog.append(((ErrorObject) responseObject).toDebugString());
                    }
                    break;
                case GET_CONTACT_PRESENCE_DATA:
                    if (errorType == ErrorCode.SUCCESS) {
                        sbLog.append(((PresenceStatus) responseObject).toDebugString());
                    } else {
                        sbLog.append(((ErrorObject) responseObject).toDebugString());
                    }
                    break;
                case SEARCH_DIR_CONTACT:
                    if (errorType == ErrorCode.SUCCESS) {
                        sbLog.append(((SearchContact) responseObject).toDebugString());
                    } else {
                        sbLog.append(((ErrorObject) responseObject).toDebugString());
                    }
                    break;
                case ADD_DEVICE:
                    sbLog.append("                 ResponseObject").append(responseObject);
                    break;
                case DELETE_DEVICE:
                    sbLog.append("                 ResponseObject").append(responseObject);
                    break;
                case CREATE_CALL_HANDLING_MODE:
                    if(responseObject instanceof ErrorObject) {
                        sbLog.append(((ErrorObject) responseObject).toDebugString());
                    } else {
                        sbLog.append("                 ResponseObject").append(responseObject);
                    }
                    break;
                case DELETE_CALL_HANDLING_MODE:
                    if (errorType == ErrorCode.SUCCESS) {
                        sbLog.append(((GetInfoResponse) responseObject).toDebugString());
                    } else {
                        sbLog.append(((ErrorObject) responseObject).toDebugString());
                    }
                    break;
                case ADD_CALL_HANDLING_MODE_MESSAGE:
                    sbLog.append("                 ResponseObject").append(responseObject);
                    break;
                case DELETE_CALL_HANDLING_MODE_MESSAGE:
                    sbLog.append("                 ResponseObject").append(responseObject);
                    break;
                case SWITCH_CALL_HANDLING_MODE:
                    if (errorType == ErrorCode.SUCCESS) {
                        sbLog.append(((GetInfoResponse) responseObject).toDebugString());
                    } else {
                        sbLog.append(((ErrorObject) responseObject).toDebugString());
                    }
                    break;
                case GET_CONTACT_LIST:
                    if (errorType == ErrorCode.SUCCESS) {
                        sbLog.append(((ContactList) responseObject).toDebugString());
                    } else {
                        sbLog.append(((ErrorObject) responseObject).toDebugString());
                    }
                    break;
                // API types not listed add only the id, error and type lines, with no payload
                // detail.
                default:
                    break;
            }
        }
        sbLog.append("**********************API RESPONSE END**********************");
        return sbLog.toString();
    }

        @Override
        public String toString()
        {
            // Builds a compact one-line form from the name derived from Object.toString, the
            // request id, the API type and the payload's own toString.
            return "<" + ObjectUtil.getUnqualifiedObjectName(super.toString()) + " #" + requestId + " " + apiType +
                    " obj=" + responseObject + ">";
        }
    }
