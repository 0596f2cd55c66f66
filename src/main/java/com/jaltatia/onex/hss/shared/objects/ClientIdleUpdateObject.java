/*
 * Marshals an object that carries no fields of its own. read consumes however many fields the
 * header announces, discarding each by its type code. write emits only a header with a zero body
 * length, the idle-update object type and a field count of zero.
 */
package com.jaltatia.onex.hss.shared.objects;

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
 * Client idle update object.
 */
public class ClientIdleUpdateObject implements Marshallable
{
    /**
     * The object type.
     */
    private static final int OBJECT_TYPE = ObjectType.CLIENT_IDLE_UPDATE_OBJECT.toInt();

    @Override
    public void read(DataInputStream stream, Header header) throws IOException, HSExternalException
    {
        int fieldCount = header.fieldCount;
        for (int i = 0; i < fieldCount; i++)
        {
            // The low 11 bits of the tag, the field ID, are dropped, because no field is ever
            // stored; only the type code is needed to skip the payload.
            int itemType = stream.readUnsignedShort();
            itemType >>= 11;
            if (itemType == 0)
            {
                // Skip boolean fields
                BinaryFormatUtils.consumeField(stream, 0);
            }
            else
            {
                BinaryFormatUtils.consumeField(stream, itemType);
            }
        }
    }

    @Override
    public void write(DataOutputStream streamRaw) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream ds = new DataOutputStream(baos);

        // Nothing is written to ds, so the header records a body length of 0, and writeTo below
        // adds no bytes.
        Header fHeader = new Header(ds.size(), OBJECT_TYPE, 0);
        BinaryFormatMarshaller.writeHeader(streamRaw, fHeader);
        baos.writeTo(streamRaw);
    }

    @Override
    public int getObjectType()
    {
        return OBJECT_TYPE;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName();
    }

}
