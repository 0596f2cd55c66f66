/*
 * Represents a logout request that carries no fields on the wire, only a header with its object
 * type. write emits a header with a zero byte length and a zero field count, while read still
 * loops over whatever field count the incoming header states.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.LogoutRequestConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LogoutRequest implements LogoutRequestConstants, BinaryFormatConstants, Marshallable 
{
    // Construct the object from the supplied datastream - used in the de-serialization of object in message body
    // @see com.jaltatia.onex.hss.shared.io.Marshallable#read(java.io.DataInputStream, com.jaltatia.onex.hss.shared.io.Header)
    public void read(DataInputStream in, Header header) throws  IOException,HSExternalException {
        // Each pass reads one two-byte field header, whose bits above bit 10 give the data type.
        for (int i=0;  i<header.fieldCount;  i++) {
            int fieldHeader = in.readUnsignedShort();
            int dataType = fieldHeader>>11;

            if (dataType == TYPE_UNUSED)
                BinaryFormatUtils.consumeField(in, dataType);
        }
    }

    // Marshall the object into a datastream - used to send a logout request
    // @see com.jaltatia.onex.hss.shared.io.Marshallable#write(java.io.DataOutputStream)
    public void write(DataOutputStream out) throws IOException {
        ByteArrayOutputStream byteSins = new ByteArrayOutputStream(512);
        DataOutputStream dataOut = new DataOutputStream(byteSins);
        // Nothing is written to dataOut, so dataOut.size() is 0 and the header declares an empty
        // body; the writeTo that follows adds no bytes.
        BinaryFormatMarshaller.writeHeader(out, new Header(dataOut.size(), OBJECT_TYPE, 0));
        byteSins.writeTo(out);
    }

    // @see com.jaltatia.onex.hss.shared.io.Marshallable#getObjectType()
    public int getObjectType()  { return OBJECT_TYPE; }
}
