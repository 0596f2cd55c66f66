/*
 * Carries a voicemail box's id, resource id and a config-valid flag, and marshals them as three
 * tagged fields in a header-plus-body binary format. read decodes the fields in any order, up to
 * the count given by the header. write buffers the body first so the header can be written ahead
 * of it with the body's size.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.VMailBoxDataConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class VMailBoxData implements VMailBoxDataConstants, BinaryFormatConstants, Marshallable
{
    private String mailBoxId;
    private String mailBoxResourceId;
    /**
     * Stays false when field 3 is absent from the input. setConfigRequired is the setter that
     * changes it.
     */
    private boolean isConfigValid = false;

    @Override
    public int getObjectType()
    {
        return OBJECT_TYPE;
    }

    @Override
    public void read(DataInputStream inStream, Header hdr) throws IOException, HSExternalException
    {
        int tag;
        int wireType;
        int fieldId;
        // Each tag carries the wire type in its top 5 bits and the field id in its low 11 bits.
        // For example, 0x1003 gives wire type 2 and field 3.
        for (int i = 0; i < hdr.fieldCount; i++)
        {
            tag = inStream.readUnsignedShort();
            wireType = tag >> 11;
            fieldId = (tag & 2047);

            if (wireType == 0)  // "not there" condition
            {
                BinaryFormatUtils.consumeField(inStream, wireType);
                continue;
            }

            switch (fieldId)
            {
                case 1:
                    this.mailBoxId = BinaryFormatMarshaller.readUTF8String(inStream, wireType);
                    break;
                case 2:
                    this.mailBoxResourceId = BinaryFormatMarshaller.readUTF8String(inStream, wireType);
                    break;
                case 3:
                    this.isConfigValid = BinaryFormatMarshaller.readBoolean(inStream, wireType);
                    break;
                // Unknown ids are consumed, so fields that follow stay aligned.
                default:
                    BinaryFormatUtils.consumeField(inStream, wireType);
                    break;
            }
        }
    }

    @Override
    public void write(DataOutputStream outStream) throws IOException
    {
        // 512 only sizes the buffer initially. The header gets the actual number of bytes written.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream wrappedStream = new DataOutputStream(baos);

        BinaryFormatMarshaller.writeUTF8String(wrappedStream, 1, mailBoxId);
        BinaryFormatMarshaller.writeUTF8String(wrappedStream, 2, mailBoxResourceId);
        BinaryFormatMarshaller.writeBoolean(wrappedStream, 3, isConfigValid);
        // The field count of 3 must match the three writes above, because read loops that many
        // times.
        BinaryFormatMarshaller.writeHeader(outStream, new Header(wrappedStream.size(), OBJECT_TYPE, 3));
        baos.writeTo(outStream);
    }

    public String getMailBoxId()
    {
        return mailBoxId;
    }

    public void setMailBoxId(String mailBoxId)
    {
        this.mailBoxId = mailBoxId;
    }

    public String getMailBoxResourceId()
    {
        return mailBoxResourceId;
    }

    public void setMailBoxResourceId(String mailBoxResourceId)
    {
        this.mailBoxResourceId = mailBoxResourceId;
    }

    /**
     * Sets the same flag that isConfigValid returns and that write sends as field 3.
     */
    public void setConfigRequired(boolean isConfigRequired)
    {
        this.isConfigValid = isConfigRequired;
    }

    public boolean isConfigValid()
    {
        return isConfigValid;
    }

}
