/*
 * Encodes and decodes a client request envelope holding a request id, a session id, an API type
 * and an optional payload in the shared tagged binary format. write buffers the fields in memory,
 * then emits a Header with the byte length, object type and field count, followed by the buffered
 * bytes. read walks exactly header.fieldCount tagged fields, dispatching on each field id and
 * skipping unknown or nil ones. The payload's encoding depends on apiType, so the API type field
 * has to be read before the payload field.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.enums.APIType;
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
 * Wrapper Object for a request sent from the client to the hss
 */
public class APIRequest
        implements Marshallable
{
    /**
     * Wire field ids; read and write must use the same id for each value, and they differ from
     * those used by APIResponse.
     */
    private static final int OBJECT_TYPE = ObjectType.API_REQUEST.toInt();
    private static final int KEY_REQUEST_ID = 1;
    private static final int KEY_SESSION_ID = 2;
    private static final int KEY_API_TYPE = 3;
    private static final int KEY_REQUEST_OBJECT = 4;

    /**
     * apiType selects how requestObj is decoded in readRequestObj, and whether a non-Marshallable
     * requestObj is written at all.
     */
    private APIType apiType;
    private Object requestObj;
    private int requestId = 0;
    private String sessionId = null;

    /**
     * Builds an empty request for read to fill: apiType NULL, no payload, request id 0 and no
     * session.
     */
    public APIRequest(){
        apiType = APIType.NULL;
        requestObj = null;
        requestId = 0;
        sessionId = null;
        apiType = APIType.NULL;
        requestObj = null;
    }

    /**
     * For the string-payload API types handled in write, requestObj is expected to be a String or
     * a Marshallable, since write otherwise casts it to String.
     */
    public APIRequest(final int requestId, final String sessionId, final APIType apiType, final Object requestObj) {
        this.apiType = APIType.NULL;
        this.requestId = requestId;
        this.sessionId = sessionId;
        this.apiType = apiType;
        this.requestObj = requestObj;
    }

    /**
     * @return the requestId
     */
    public int getRequestId() {
        return requestId;
    }
    @Override
    public int getObjectType() {
        return OBJECT_TYPE;
    }

    @Override
    public void read(DataInputStream in, Header header) throws IOException, HSExternalException
    {
        // Each field starts with an unsigned 16-bit tag whose top 5 bits hold the data type and
        // low 11 bits the field id; for example tag 0x4001 gives type 8 and id 1.
        int numFields = header.fieldCount;
        for ( int i = 0; i < numFields; i++ ) {
            int typeId = in.readUnsignedShort();
            int type = typeId >> 11;
            int id = typeId & 0x7ff;
            // Type 0 is a nil field
            if ( type == 0 ) {
                BinaryFormatUtils.consumeField(in, type);
                continue;
            }

            // Fields may arrive in any order; an id seen twice overwrites the earlier value, and
            // an unrecognised id is passed to consumeField so the next tag is read from the right
            // position.
            switch ( id ) {
            case KEY_REQUEST_ID:
                requestId = BinaryFormatMarshaller.readInt32(in, type);
                break;

            case KEY_SESSION_ID:
                sessionId = BinaryFormatMarshaller.readUTF8String(in, type);
                break;

            case KEY_API_TYPE:
                int apiTypeCode = BinaryFormatMarshaller.readInt32(in, type);
                apiType = APIType.lookup(apiTypeCode);
                break;

            // Depends on apiType having been set by a KEY_API_TYPE field earlier in the stream; if
            // the payload comes first, the previous apiType (NULL for a new instance) is used and
            // the default branch decodes it.
            case KEY_REQUEST_OBJECT:
                // Read the Payload data
                readRequestObj(in, type);
                break;

            default:
                BinaryFormatUtils.consumeField(in, type);
                break;
            }
        }
    }
    // serialization of the objects of different APIType is based on the APIType code
    private void readRequestObj(DataInputStream in, int type) throws IOException, HSExternalException
    {
        // The four delete/add types listed decode the payload as a UTF-8 string, matching the
        // String branches in write; every other type, including NULL, goes through the generic
        // readObject.
        switch ( apiType ) {
            case DELETE_DEVICE:
                requestObj = BinaryFormatMarshaller.readUTF8String(in, type);
                break;

            case DELETE_CALL_HANDLING_MODE:
                requestObj = BinaryFormatMarshaller.readUTF8String(in, type);
                break;

            case DELETE_CALL_HANDLING_MODE_MESSAGE:
                requestObj = BinaryFormatMarshaller.readUTF8String(in, type);
                break;

            case ADD_CALL_HANDLING_MODE_MESSAGE:
                requestObj = BinaryFormatMarshaller.readUTF8String(in, type);
                break;

                default:
                requestObj = BinaryFormatMarshaller.readObject(in, type);
                break;
        }
    }

    /**
     * Writes the APIRequest object into the {@link java.io.DataOutputStream}
     */
    @Override
    public void write(DataOutputStream out) throws IOException
    {
        // Fields go to an in-memory buffer first because the header, which precedes them, must
        // carry their total byte length.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream daos = new DataOutputStream(baos);

        // The headerCount is 3, plus one when a request object is written
        // Fill the data in key , type , objectType and payLoad format
        BinaryFormatMarshaller.writeInt32(daos, KEY_REQUEST_ID, requestId);
        BinaryFormatMarshaller.writeUTF8String(daos, KEY_SESSION_ID, sessionId);
        // apiType must not be null here, as getCode is called on it.
        BinaryFormatMarshaller.writeInt32(daos, KEY_API_TYPE, apiType.getCode());

        // Counts the fields actually written so the header's field count matches what read will
        // loop over.
        int inferredHeaderCount = 3;

        // A Marshallable payload is written as a nested object whatever the API type; a null
        // payload fails this test and falls to the switch.
        if ( requestObj instanceof Marshallable) {
            BinaryFormatMarshaller.writeObject(daos, KEY_REQUEST_OBJECT, (Marshallable)requestObj);
            inferredHeaderCount++;
        } else {
            // A non-Marshallable payload is written only for these four types and must then be a
            // String; for example DELETE_DEVICE with a String gives a count of 4, while LOGIN with
            // a String payload writes nothing and keeps the count at 3.
            switch ( apiType ) {
                case DELETE_DEVICE:
                    BinaryFormatMarshaller.writeUTF8String(daos, KEY_REQUEST_OBJECT,(String)requestObj);
                    inferredHeaderCount++;
                    break;

                case DELETE_CALL_HANDLING_MODE:
                    BinaryFormatMarshaller.writeUTF8String(daos, KEY_REQUEST_OBJECT, (String)requestObj);
                    inferredHeaderCount++;
                    break;

                case DELETE_CALL_HANDLING_MODE_MESSAGE:
                    BinaryFormatMarshaller.writeUTF8String(daos, KEY_REQUEST_OBJECT, (String)requestObj);
                    inferredHeaderCount++;
                    break;

                case ADD_CALL_HANDLING_MODE_MESSAGE:
                    BinaryFormatMarshaller.writeUTF8String(daos, KEY_REQUEST_OBJECT, (String)requestObj);
                    inferredHeaderCount++;
                    break;

                default:
                    break;
            }
        }

        // Now we have the exact data length
        BinaryFormatMarshaller.writeHeader(out, new Header(daos.size(), OBJECT_TYPE, inferredHeaderCount));
        // The buffered field bytes follow the header in the same stream, so the header has to be
        // written first.
        baos.writeTo(out);
    }

}
