/*
 * Carries one presence entry through the binary wire format: an id, a presence object type, a
 * call-handling availability and a free-text note. read dispatches on each field's 11-bit key,
 * turns the two integer fields back into enums through their lookup methods, and skips unused or
 * unknown fields. write buffers all four fields, then emits a header giving their byte length and
 * a count of 4.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.onex.hss.shared.enums.CallHandlingAvailabilityType;
import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.enums.PresenceObjectType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PresenceStatus  implements Marshallable, BinaryFormatConstants
{
    private static final int OBJECT_TYPE = ObjectType.PRESENCE_STATUS.toInt();
    private static final int KEY_ID = 1;
    private static final int KEY_PRESENCE_OBJECT_TYPE = 2;
    private static final int KEY_PRESENCE_AVAILABILTY = 3;
    private static final int KEY_PRESENCE_MESSAGE = 4;

    private String id;
    /**
     * Non-null defaults let a new object be written at once: write calls methods on this field and
     * on availabilityType, so setting either to null makes write throw NullPointerException.
     */
    private PresenceObjectType presenceObjectType = PresenceObjectType.NULL;
    private CallHandlingAvailabilityType availabilityType = CallHandlingAvailabilityType.OFFLINE_OR_UNKNOWN;
    /**
     * Starts empty rather than null, so toString shows an empty quoted note until one is set.
     */
    private String presenceNote = "";

    public PresenceStatus()
    { }

    public PresenceStatus(String id, PresenceObjectType presenceObjectType)
    {
        this.id = id;
        this.presenceObjectType = presenceObjectType;
    }

    public int getObjectType()
    {
        return OBJECT_TYPE;
    }

    public void read(DataInputStream in, Header header) throws  IOException,HSExternalException
    {
        for (int i=0;  i<header.fieldCount;  i++) {
            int fieldHeader = in.readUnsignedShort();
            int dataType = (fieldHeader>>11);
            // The low 11 bits carry the key; for a header of 0x1002, the type is 2 and the key is
            // 2, which selects the presence object type.
            int fieldId = (fieldHeader & 0x07ff);

            if (dataType == TYPE_UNUSED)
                BinaryFormatUtils.consumeField(in, dataType);
            else {
                switch (fieldId) {
                    case KEY_ID:
                        id = BinaryFormatMarshaller.readUTF8String(in, dataType);
                        break;
                    case KEY_PRESENCE_OBJECT_TYPE:
                        // The wire carries an int code that lookup turns back into the enum; write
                        // sends getCode() under this key, so the two must stay inverses of each
                        // other.
                        presenceObjectType = PresenceObjectType.lookup(BinaryFormatMarshaller.readInt32(in, dataType));
                        break;
                    case KEY_PRESENCE_AVAILABILTY:
                        // Read as an int to match write, which sends availabilityType.toInt()
                        // under this key.
                        availabilityType = CallHandlingAvailabilityType.lookup(BinaryFormatMarshaller.readInt32(in, dataType));
                        break;
                    case KEY_PRESENCE_MESSAGE:
                        presenceNote = BinaryFormatMarshaller.readUTF8String(in, dataType);
                        break;
                    default:
                        BinaryFormatUtils.consumeField(in, dataType);
                        break;
                }
            }
        }
    }

    public void write(DataOutputStream out) throws IOException
    {
        ByteArrayOutputStream byteSins = new ByteArrayOutputStream(512);
        DataOutputStream dataOut = new DataOutputStream(byteSins);

        BinaryFormatMarshaller.writeUTF8String(dataOut, KEY_ID, id);
        // Availability is written before object type, out of key order; read dispatches by key, so
        // the order on the wire does not affect it.
        BinaryFormatMarshaller.writeInt32(dataOut, KEY_PRESENCE_AVAILABILTY, availabilityType.toInt());
        BinaryFormatMarshaller.writeInt32(dataOut, KEY_PRESENCE_OBJECT_TYPE, presenceObjectType.getCode());
        BinaryFormatMarshaller.writeUTF8String(dataOut, KEY_PRESENCE_MESSAGE, presenceNote);

        // The count 4 must equal the number of write calls above, or a reader using it would stop
        // short of this body or read past it.
        BinaryFormatMarshaller.writeHeader(out, new Header(dataOut.size(), OBJECT_TYPE, 4));
        byteSins.writeTo(out); // write out our contents
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public PresenceObjectType getPresenceObjectType()
    {
        return presenceObjectType;
    }

    public void setPresenceObjectType(PresenceObjectType presenceObjectType)
    {
        this.presenceObjectType = presenceObjectType;
    }

    public CallHandlingAvailabilityType getAvailabilityType()
    {
        return availabilityType;
    }

    public void setAvailabilityType(CallHandlingAvailabilityType availabilityType)
    {
        this.availabilityType = availabilityType;
    }

    public String getPresenceNote()
    {
        return presenceNote;
    }

    public void setPresenceNote(String presenceMessage)
    {
        this.presenceNote = presenceMessage;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(128);
        sb.append('<').append(ObjectUtil.getUnqualifiedObjectName(super.toString()));
        sb.append(" ID=").append(this.id);
        // The NULL placeholder is left out, so a status without a type prints only the id, the
        // availability and the note.
        if (this.presenceObjectType != null && this.presenceObjectType != PresenceObjectType.NULL) {
            sb.append(' ').append(this.presenceObjectType);
        }
        if (this.availabilityType != null) {
            sb.append(' ').append(this.availabilityType);
        }
        if (this.presenceNote != null) {
            sb.append(" \"").append(this.presenceNote).append('"');
        }
        sb.append('>');

        return sb.toString();
    }

    public String toDebugString()
    {
    	// Unlike toString, prints every field one per line, including the NULL object type, and
    	// shows null values as the text null through %s.
    	return "----------- PresenceUpdate-------\n"
    	+  	String.format("ID = %s%n",id)
    	+	String.format("Availability = %s%n",availabilityType)
    	+	String.format("PresenceNote = %s%n",presenceNote)
    	+	String.format("PresenceObjectType = %s%n",presenceObjectType)
    	+   "----------- PresenceUpdate-------\n";
    }
}
