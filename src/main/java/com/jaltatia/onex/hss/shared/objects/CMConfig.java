/*
 * Carries a list of configuration strings as a single tagged field that is read back as a generic
 * object and cast to a list. The list starts empty, so toDebugString works on an instance that was
 * never read. write buffers the field so its byte length can go into the Header, which is written
 * before the field bytes.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.CMConfigConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CMConfig implements CMConfigConstants, BinaryFormatConstants, Marshallable
{
    /**
     * Each entry is one string holding a key and its value together; toDebugString prints them one
     * per line without splitting them.
     */
    private List<String> cmConfigKeyAndValues = new ArrayList<String>();

    @Override
    public int getObjectType() {
        return OBJECT_TYPE;
    }

    @Override
    public void read(DataInputStream in, Header header) throws IOException,
    HSExternalException
    {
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

            switch ( id ) {

            case 1: // config key and value list
                // Replaces the whole list rather than appending to it; the cast is unchecked, so
                // element types are not verified until an entry is used as a String.
                cmConfigKeyAndValues = (List<String>) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(in, type));
                break;
            default:
                BinaryFormatUtils.consumeField(in, type);
                break;
            }
        }

    }

    @Override
    public void write(DataOutputStream out) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream daos = new DataOutputStream(baos);

        // The CMConfig object has  one attribute so headerCount is 1.
        // List of UTF-8 strings (type 8) written as field 1
        BinaryFormatMarshaller.writeList(daos, 8, 1,cmConfigKeyAndValues);

        // Fixed at 1, since the list field is always written.
        int inferredHeaderCount = 1;

        // Now we have the exact data length
        BinaryFormatMarshaller.writeHeader(out, new Header(daos.size(), OBJECT_TYPE, inferredHeaderCount));
        baos.writeTo(out);
    }

    public String toDebugString() {
        StringBuilder sb = new StringBuilder(256);
        sb.append("----------- CMConfig ----------\n");
        // Walks the list in order, one line per entry between two marker lines; an empty list
        // yields only the markers.
        Iterator<String> iterator2= cmConfigKeyAndValues.iterator();
        while (iterator2.hasNext() ) {
            String tuple = iterator2.next();
            sb.append("Key | value ").append(tuple).append('\n');
        }
        sb.append("----------- CMConfig ----------\n");
        return sb.toString();
    }
}
