/*
 * Carries a list of PresenceStatus objects to and from the binary format. read loops once per
 * field counted in a Header that has already been parsed. It takes field 1 as the list and skips
 * every other field. write encodes the list into a scratch buffer first, then writes a Header
 * built from the buffer's size, then the buffer itself.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.PresenceUpdateRequestConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PresenceUpdateRequest implements BinaryFormatConstants, Marshallable, PresenceUpdateRequestConstants {

    /**
     * Starts as an empty list, but read replaces it with whatever field 1 decodes to, and the
     * setter accepts any list, so callers should not assume it is non-null.
     */
    private List<PresenceStatus> presenceStatusList = new ArrayList<PresenceStatus>();

    @Override
    public int getObjectType() {
        return OBJECT_TYPE;
    }

    @Override
    public void read(DataInputStream in, Header hdr) throws IOException, HSExternalException {
        for (int i = 0, x = hdr.fieldCount; i < x; ++i) {
            int key = in.readUnsignedShort();
            // The unsigned 16-bit key packs the field type into its top 5 bits and the field
            // number into its low 11; key 0x0801 gives ftyp 1 and field 1, the list.
            int ftyp = key >> 11;
            int field = key & 0x07FF;

            // Fields of type 0 are consumed without dispatching on their number, so the stream is
            // left positioned at the next key.
            if (ftyp == 0) {
                BinaryFormatUtils.consumeField(in, ftyp);
                continue;
            }

            switch (field) {

                case 1:
                    // The decoded object is passed through BinaryFormatMarshaller.cast so it can
                    // be assigned to the list field.
                    presenceStatusList = BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(in, ftyp));
                    break;

                // Unknown field numbers are consumed rather than rejected, so a message carrying
                // extra fields still parses.
                default:
                    BinaryFormatUtils.consumeField(in, ftyp);
            }
        }
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        // The body is buffered first because its byte count, tmpDos.size(), is needed to build the
        // Header that precedes it in the output.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream tmpDos = new DataOutputStream(baos);

        BinaryFormatMarshaller.writeList(tmpDos, ObjectType.PRESENCE_STATUS, 1, presenceStatusList);

        // Highest field number written; with a single field it also equals the number of fields
        // written.
        int fieldMax = 1;

        Header hdr = new Header(tmpDos.size(), OBJECT_TYPE, fieldMax);
        BinaryFormatMarshaller.writeHeader(dos, hdr);

        baos.writeTo(dos);
    }

    public List<PresenceStatus> getPresenceStatusList() {
        return presenceStatusList;
    }

    public void setPresenceStatusList(List<PresenceStatus> presenceStatusList) {
        this.presenceStatusList = presenceStatusList;
    }
}
