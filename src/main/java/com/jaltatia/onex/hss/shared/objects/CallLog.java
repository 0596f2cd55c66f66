/*
 * Holds one call-history entry and converts it to and from the shared binary object format. read
 * walks the number of fields given in the header, splits each 16-bit tag into a type code and a
 * field ID, and stores the value in the matching public field. write puts the same nineteen field
 * IDs into a buffer, then emits a header carrying the buffer length, object type and field count,
 * followed by the buffer. Fields absent from the input keep their current values, so a fresh
 * instance keeps defaults such as a -1 duration and the epoch call time. isPurged and setPurged
 * read and edit one bit of callLogFlagOptions.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.enums.CallHandlingAvailabilityType;
import com.jaltatia.onex.hss.shared.enums.CallLogResult;
import com.jaltatia.onex.hss.shared.enums.CallLogType;
import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.CallLogConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import static com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller.cast;
import static com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller.readDateTime;
import static com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller.readInt32;
import static com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller.readObject;
import static com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller.readUTF8String;
import static com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller.writeDateTime;
import static com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller.writeHeader;
import static com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller.writeInt32;
import static com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller.writeList;
import static com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller.writeUTF8String;
import static com.jaltatia.onex.hss.shared.io.BinaryFormatUtils.consumeField;

/**
 * CallLog objects maintain the general data associated with a call.
 */
public class CallLog implements Marshallable
{
    /**
     * The ID Field
     */
    private String id = null;

    /**
     * Call log types
     */
    public CallLogType callLogType = CallLogType.NULL;

    /**
     * The result of the call
     */
    public CallLogResult callLogResult = CallLogResult.NULL;

    /**
     * Duration
     */
    public int durationInSeconds = -1;

    /**
     * Number called
     */
    public String calledNumber = null;

    /**
     * Callers number
     */
    public String callersNumber = null;
    /**
     * Callers 10 digit number
     */
    public String callersTenDigitNumber = null;
    /**
     * Callers first name
     */
    public String callersFirstName = null;
    /**
     * Callers last name
     */
    public String callersLastName = null;
    /**
     * Conference name
     */
    public String conferenceName = null;
    /**
     * Display name
     */
    public String displayName = null;
    /**
     * Flags
     * <p/>
     * The bit 8 marks the call log as purged.
     */
    public int callLogFlagOptions = 0;

    /**
     * Contact Indexd in Contact DB
     */
    public String contactID = null;

    /**
     * Data Source of contact
     */
    public String contactDataSourceID = null;

    /**
     * Time of call
     */
    public Date timeOfCall = new Date(0);

    /**
     * A list of attached files.
     */
    public List<VoiceMailAttachment> listOfAttachments = null;

    /**
     * Presence ID of of the Callers number
     */
    public String presentityId = null;

    /**
     * The callers availability
     */
    public CallHandlingAvailabilityType presenceAvailability =
            CallHandlingAvailabilityType.OFFLINE_OR_UNKNOWN;
    /**
     * The callers presence note
     */
    public String presenceNote = null;

    /**
     * The callers call handling mode
     */
    public String callHandlingMode = null;

    /**
     * Get the unique ID for this call log entry
     *
     * @return the unique ID for this call log entry
     */
    public String getID()
    {
        return id;
    }

    /**
     * Set the unique ID for this call log entry.
     *
     * @param id The unique ID for this call log entry
     */
    public void setID(String id)
    {
        this.id = id;
    }

    /**
     * Fields are matched by ID, not by position, so they may arrive in any order. Each
     * unrecognised or boolean field is still consumed, so the stream stays aligned on the next
     * tag.
     */
    @Override
    public void read(DataInputStream ds, Header header)
            throws IOException, HSExternalException
    {
        int fieldCount = header.fieldCount;
        int itemType;
        int fieldID;

        // The header's field count is the only bound on the loop: reading fewer tags than were
        // written would leave bytes behind for the next object.
        for (int s = 0; s < fieldCount; ++s)
        {
            // The tag is an unsigned 16-bit value whose low 11 bits are the field ID and whose top
            // 5 bits are the type code. For example, 0x1003 gives field ID 0x1003 & 0x7FF = 3 and
            // type 0x1003 >> 11 = 2.
            itemType = ds.readUnsignedShort();
            fieldID = (itemType & 0x7FF);
            itemType >>= 11;

            // Type code 0 is treated as a boolean, and no CallLog field is boolean, so its payload
            // is skipped without looking at the field ID.
            if (itemType == 0)
            {
                // Handle Boolean
                consumeField(ds, itemType);
            }
            else
            {
                switch (fieldID)
                {
                    case 1:
                        {
                            id = readUTF8String(ds, itemType);
                            break;
                        }
                    case 2:
                        {
                            int codeInt = readInt32(ds, itemType);
                            // The wire carries only the integer code; the enum value is chosen by
                            // CallLogType's own code lookup, the same code write sends through
                            // getCode.
                            callLogType = CallLogType.getCallLogTypeByCode(codeInt);
                            break;
                        }
                    case 3:
                        {
                            int callLogResultCode = readInt32(ds, itemType);
                            callLogResult = CallLogResult.lookup(callLogResultCode);
                            break;
                        }
                    case 4:
                        {
                            durationInSeconds = readInt32(ds, itemType);
                            break;
                        }
                    case 5:
                        {
                            calledNumber = readUTF8String(ds, itemType);
                            break;
                        }
                    case 6:
                        {
                            callersNumber = readUTF8String(ds, itemType);
                            break;
                        }
                    case 7:
                        {
                            callersTenDigitNumber = readUTF8String(ds, itemType);
                            break;
                        }
                    case 8:
                        {
                            callersFirstName = readUTF8String(ds, itemType);
                            break;
                        }
                    case 9:
                        {
                            callersLastName = readUTF8String(ds, itemType);
                            break;
                        }
                    case 10:
                        {
                            conferenceName = readUTF8String(ds, itemType);
                            break;
                        }
                    case 11:
                        {
                            displayName = readUTF8String(ds, itemType);
                            break;
                        }
                    case 12:
                        {
                            callLogFlagOptions = readInt32(ds, itemType);
                            break;
                        }
                    case 13:
                        {
                            contactID = readUTF8String(ds, itemType);
                            break;
                        }
                    case 14:
                        {
                            contactDataSourceID = readUTF8String(ds, itemType);
                            break;
                        }
                    case 15:
                        {
                            // The long from readDateTime is passed to Date(long), so it is taken
                            // as milliseconds since the epoch, matching timeOfCall.getTime() in
                            // write.
                            timeOfCall = new Date(readDateTime(ds, itemType));
                            break;
                        }
                    case 16:
                        {
                            // readObject returns an untyped object and the cast is unchecked. If
                            // the list holds anything other than VoiceMailAttachment, the error
                            // only shows when an element is used, for example in toDebugString.
                            Object list = readObject(ds, itemType);
                            listOfAttachments =
                                    (List<VoiceMailAttachment>) cast(list);
                            break;
                        }
                    case 17:
                        {
                            int codeInt = readInt32(ds, itemType);
                            presenceAvailability =
                                    CallHandlingAvailabilityType.lookup(codeInt);
                            break;
                        }

                    case 18:
                        {
                            presenceNote = readUTF8String(ds, itemType);
                            break;
                        }
                    case 19:
                        {
                            callHandlingMode = readUTF8String(ds, itemType);
                            break;
                        }
                    // Unknown field IDs are skipped using their type code, so data containing
                    // extra fields still decodes.
                    default:
                        {
                            consumeField(ds, itemType);
                            break;
                        }
                }
            }
        }
    }

    @Override
    public void write(DataOutputStream streamRaw)
            throws IOException
    {
        // Nineteen matches the nineteen write calls below. Adding or removing a field without
        // changing this count would make a reader loop over the wrong number of tags.
        int itemCount = 19;

        // The body is built in memory first because the header written before it needs the body's
        // byte length.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream ds = new DataOutputStream(baos);

        writeUTF8String(ds, 1, id);
        writeInt32(ds, 2, callLogType.getCode());
        writeInt32(ds, 3, callLogResult.getCode());
        writeInt32(ds, 4, durationInSeconds);
        writeUTF8String(ds, 5, calledNumber);
        writeUTF8String(ds, 6, callersNumber);
        writeUTF8String(ds, 7, callersTenDigitNumber);
        writeUTF8String(ds, 8, callersFirstName);
        writeUTF8String(ds, 9, callersLastName);
        writeUTF8String(ds, 10, conferenceName);
        writeUTF8String(ds, 11, displayName);
        writeInt32(ds, 12, callLogFlagOptions);

        writeUTF8String(ds, 13, contactID);
        writeUTF8String(ds, 14, contactDataSourceID);

        // timeOfCall, callLogType, callLogResult and presenceAvailability are all dereferenced
        // here, so none may be null when write is called.
        writeDateTime(ds, 15, timeOfCall.getTime());
        // The list is written with the voicemail-attachment object type code, so a reader can
        // rebuild the elements; read later gets this list back through readObject under field 16.
        writeList(ds, ObjectType.VOICEMAIL_ATTACHMENT.toInt(),
                  16, listOfAttachments);
        writeInt32(ds, 17, presenceAvailability.toInt());
        writeUTF8String(ds, 18, presenceNote);
        writeUTF8String(ds, 19, callHandlingMode);

        // ds.size() is the number of body bytes buffered so far, which here is all nineteen
        // fields.
        Header header = new Header(ds.size(), CallLogConstants.OBJECT_TYPE, itemCount);
        writeHeader(streamRaw, header);

        // The body goes out only after the header, giving the order header then fields that read
        // expects.
        baos.writeTo(streamRaw);
    }

    @Override
    public int getObjectType()
    {
        return CallLogConstants.OBJECT_TYPE;
    }

    /**
     * Produces a debug string representing this CallLog.
     *
     * @return a debug string representing this call log object
     */
    public String toDebugString()
    {
        // Fields are listed in a different order from the wire order, and each attachment's own
        // debug text is appended before the closing banner.
        StringBuilder sb = new StringBuilder(512);
        sb.append("----------- CallLog ----------");
        sb.append("\nID = ").append(id);
        sb.append("\ncontactID = ").append(contactID);
        sb.append("\ntimeOfCall = ").append(timeOfCall);
        sb.append("\ndisplayName = ").append(displayName);
        sb.append("\ncallLogType = ").append(callLogType.getDescription());
        sb.append("\ncalledNumber = ").append(calledNumber);
        sb.append("\ncallLogResult = ").append(callLogResult.name());
        sb.append("\ncallersNumber = ").append(callersNumber);
        sb.append("\nAvailability = ").append(presenceAvailability.toString());
        sb.append("\nconferenceName = ").append(conferenceName);
        sb.append("\ncallersLastName = ").append(callersLastName);
        sb.append("\ncallersFirstName = ").append(callersFirstName);
        sb.append("\ndurationInSeconds = ").append(durationInSeconds);
        sb.append("\npresence note = ").append(presenceNote);
        sb.append("\ncallHandlingMode = ").append(callHandlingMode);
        sb.append("\ncallLogFlagOptions = ").append(callLogFlagOptions);
        sb.append("\ncontactDataSourceID = ").append(contactDataSourceID);
        sb.append("\ncallersTenDigitNumber = ").append(callersTenDigitNumber);
        sb.append('\n');
        // A null or empty attachment list adds nothing, so entries without attachments print only
        // the field lines.
        if (listOfAttachments != null && !listOfAttachments.isEmpty())
        {
            for (VoiceMailAttachment attach : listOfAttachments)
            {
                sb.append(attach.toDebugString());
            }
        }
        sb.append("----------- CallLog ----------\n");
        return sb.toString();
    }

    /**
     * Determine if this call log has been marked as purged.
     * @return Whether this call log has been marked as purged.
     */
    public boolean isPurged()
    {
        // Tests the bit whose value is 8. For example, flags 12 (8|4) gives 12 & 8 = 8, so the
        // result is true; flags 4 gives 0, so it is false.
        return (callLogFlagOptions & 8) == 8;
    }

    /**
     * Set whether this call log has been purged
     * @param purged Determines whether this call log is to be marked as purged.
     */
    public void setPurged(boolean purged)
    {
        // Only the bit of value 8 changes and every other flag bit is kept. For example, setting
        // on flags 4 gives 12, and clearing on 12 gives back 4.
        if (purged)
        {
            callLogFlagOptions |= 8;
        }
        else
        {
            callLogFlagOptions &= ~8;
        }
    }
}
