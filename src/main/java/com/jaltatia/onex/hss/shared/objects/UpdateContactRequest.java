/*
 * Wraps a single CesContact as field 1 of the binary format. read decodes the contact as a nested
 * object once the Header has been parsed. write encodes it as a nested object into a scratch
 * buffer, then writes the Header and the buffer. getObjectType takes its value from
 * ObjectType.UPDATE_CONTACT, while write puts OBJECT_TYPE from UpdateContactRequestConstants into
 * the Header.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.UpdateContactRequestConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UpdateContactRequest implements UpdateContactRequestConstants, BinaryFormatConstants, Marshallable {

    /**
     * Null until read finds field 1 or setContact is called.
     */
    private CesContact contact = null;

    @Override
    public int getObjectType() {
        return ObjectType.UPDATE_CONTACT.toInt();
    }

    @Override
    public void read(DataInputStream in, Header hdr) throws IOException, HSExternalException {

        for (int i = 0, x = hdr.fieldCount; i < x; ++i) {
            int key = in.readUnsignedShort();
            // Key split: key 0x0801 gives ftyp 1 and field 1, the contact.
            int ftyp = key >> 11;
            int field = key & 0x07FF;

            // Type 0 entries are consumed without dispatching on their number.
            if (ftyp == 0) {
                BinaryFormatUtils.consumeField(in, ftyp);
                continue;
            }

            switch (field) {

            case 1:
                // The nested object is decoded from the stream and assigned through cast to the
                // contact field.
                contact = BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(in, ftyp));
                break;

            // Unknown fields are consumed and dropped.
            default:
                BinaryFormatUtils.consumeField(in, ftyp);
            }
        }
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        // 512 bytes is the initial capacity; the buffer grows beyond that if the encoded contact
        // is larger.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream tmpDos = new DataOutputStream(baos);
        BinaryFormatMarshaller.writeObject(tmpDos, 1, contact);

        // One field written, numbered 1.
        int fieldMax = 1;

        Header hdr = new Header(tmpDos.size(), OBJECT_TYPE, fieldMax);
        BinaryFormatMarshaller.writeHeader(dos, hdr);

        baos.writeTo(dos);

    }

    /**
     * return the contact
     */
    public CesContact getContact() {
        return contact;
    }

    /**
     * set the contact
     */
    public void setContact(CesContact contact) {
        this.contact = contact;
    }

}
