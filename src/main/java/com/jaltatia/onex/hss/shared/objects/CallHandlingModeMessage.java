/*
 * Holds one message of a call handling mode, an id and its text, and moves it through the shared
 * binary format. write buffers the two string fields under ids 1 and 2, then emits a header with
 * the body size, object type and field count, followed by the body. read decodes as many tagged
 * fields as that header counts and assigns them by id. OBJECT_TYPE comes from the implemented
 * constants interfaces.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.CallHandlingModeMessageConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Details about a mode message associated with a Call Handling Mode
 * 
 * 
 */
public class CallHandlingModeMessage implements CallHandlingModeMessageConstants, BinaryFormatConstants, Marshallable  {
    
    private String id;
    private String message;

    public CallHandlingModeMessage() {
        this.id = null;
        this.message = null;
    }
    
    /**
     * @return the id
     */
    public String getId() {
        return id;
    }
    
    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /* (non-Javadoc)
     * @see com.jaltatia.onex.hss.shared.io.Marshallable#read(java.io.DataInputStream, com.jaltatia.onex.hss.shared.io.Header)
     */
    @Override
    public void read(DataInputStream stream, Header header) throws IOException, HSExternalException {
        // Loops exactly header.fieldCount times, reading one unsigned 16-bit key per field.
        int numFields = header.fieldCount;

        for (int index=0; index < numFields; index++) {
            // upper 5 bits of the key hold the value type, lower 11 bits the field id
            int key = stream.readUnsignedShort();
            // The top 5 bits are the type and the low 11 bits the id: key 2050 gives type 2050 >>
            // 11 = 1 and id 2050 & 2047 = 2, the message.
            int type    = key >> 11;
            int fieldID = key & 2047;

            // Fields of type 0 are skipped before the id is checked, leaving both members
            // unchanged.
            if (type == 0) {
                BinaryFormatUtils.consumeField(stream, type);
                continue;
            }

            switch (fieldID) {
                case 1:
                    id = BinaryFormatMarshaller.readUTF8String(stream, type);
                    break;
                    
                case 2:
                    message = BinaryFormatMarshaller.readUTF8String(stream, type);
                    break;

                // Any id other than 1 or 2 is consumed so that the next key lines up.
                default:
                    BinaryFormatUtils.consumeField(stream, type);
            }
        }
    }
    
    /* (non-Javadoc)
     * @see com.jaltatia.onex.hss.shared.io.Marshallable#write(java.io.DataOutputStream)
     */
    @Override
    public void write(DataOutputStream stream) throws IOException {
        // The body is buffered so its size is known when the header is written ahead of it.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream dos       = new DataOutputStream(baos);
        int fieldCount         = 0;

        BinaryFormatMarshaller.writeUTF8String(dos, 1, id);
        ++fieldCount;

        BinaryFormatMarshaller.writeUTF8String(dos, 2, message);
        ++fieldCount;

        BinaryFormatMarshaller.writeHeader(stream, new Header(dos.size(), OBJECT_TYPE, fieldCount));

        baos.writeTo(stream);
    }

    @Override
    public String toString() {
        // Prints id and message by position; for example, id m1 with message Away gives {m1,
        // Away}.
        return String.format("{%1$s, %2$s}", id, message);
    }
    
    /* (non-Javadoc)
     * @see com.jaltatia.onex.hss.shared.io.Marshallable#getObjectType()
     */
    @Override
    public int getObjectType() {
        return OBJECT_TYPE;
    }
}
