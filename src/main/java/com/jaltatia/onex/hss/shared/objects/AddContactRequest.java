/*
 * Encodes and decodes a request carrying a data source id and a CesContact as a two-field tagged
 * binary object. write buffers field 1 (an int) and field 2 (a nested object) so the Header can
 * state the exact length, and read walks header.fieldCount tags to fill the two fields.
 * OBJECT_TYPE is not declared here; it is inherited from one of the implemented constant
 * interfaces.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.AddContactRequestConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AddContactRequest implements AddContactRequestConstants, BinaryFormatConstants, Marshallable {

    /**
     * Package-private with no accessors in this class, so code in the same package sets and reads
     * them directly.
     */
    int dataSourceID;
    CesContact contact;

    @Override
    public void read(DataInputStream in, Header header) throws IOException,
            HSExternalException {
        int numFields = header.fieldCount;
        for ( int i = 0; i < numFields; i++ ) {
            int typeId = in.readUnsignedShort();
            int type = typeId >> 11;
            // The top 5 bits of the tag are the data type and the low 11 bits the field id.
            int id = typeId & 0x7ff;
            // Type 0 is a nil field
            if ( type == 0 ) {
                BinaryFormatUtils.consumeField(in, type);
                continue;
            }

            switch ( id ) {

                case 1: // data source id
                    dataSourceID = BinaryFormatMarshaller.readInt32(in, type);
                    break;

                case 2: // contact
                    // readObject yields an untyped value that is cast to CesContact; a payload of
                    // another type throws ClassCastException.
                    contact =  (CesContact) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(in, type));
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

        // The AddContactRequest object has 2 attributes so headerCount is 2
        BinaryFormatMarshaller.writeInt32(daos, 1, dataSourceID);
        BinaryFormatMarshaller.writeObject(daos, 2, contact);

        // Fixed at 2 because both fields are written unconditionally, even when contact is null.
        int inferredHeaderCount = 2;

        // Now we have the exact data length
        BinaryFormatMarshaller.writeHeader(out, new Header(daos.size(), OBJECT_TYPE, inferredHeaderCount));
        baos.writeTo(out);
    }

    @Override
    public int getObjectType() {
        return OBJECT_TYPE;
    }

}
