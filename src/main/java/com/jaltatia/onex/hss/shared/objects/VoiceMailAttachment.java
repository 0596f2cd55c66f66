/*
 * Describes one attachment of a voicemail message (id, file name, byte size, media type and length
 * in seconds) and marshals it in the tagged binary format. read accepts the five fields in any
 * order and discards unknown ids. write emits them in id order 1, 2, 4, 5, 3, which works because
 * read dispatches on each tag. equals and hashCode both cover all five fields, and string
 * comparison uses Android's null-safe TextUtils.equals.
 */
package com.jaltatia.onex.hss.shared.objects;

import android.text.TextUtils;

import com.jaltatia.onex.hss.shared.enums.VoicemailAttachmentType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.VoiceMailAttachmentConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The object type comes straight from VoiceMailAttachmentConstants, because this class does not
 * implement the constant interfaces.
 */
public class VoiceMailAttachment implements Marshallable
{
    private String id = null;
    /**
     * Starting at NULL lets write's toInt() and hashCode work on a default-constructed object.
     */
    private VoicemailAttachmentType voicemailType = VoicemailAttachmentType.NULL;
    private String name = null;
    private int size = 0;
    /**
     * Stays -1 until it is set or read from field 3, and write sends it as is.
     */
    private int voiceMailLengthInSeconds = -1;

    public VoiceMailAttachment()
    {
    }

    /**
     * Watch the parameter order: name comes before type, and length in seconds comes before size.
     */
    public VoiceMailAttachment(String id, String name,
            VoicemailAttachmentType voicemailType,
            int voiceMailLengthInSeconds,
            int size)
    {
        this.id = id;
        this.name = name;
        this.voicemailType = voicemailType;
        this.voiceMailLengthInSeconds = voiceMailLengthInSeconds;
        this.size = size;
    }

    /**
     * @return String with the Id of the attached object
     */
    public String getId()
    {
        return id;
    }

    /**
     * @param id. String with the Id of the attached object.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    public VoicemailAttachmentType getVoicemailType()
    {
        return voicemailType;
    }

    public void setVoicemailType(VoicemailAttachmentType voicemailType)
    {
        this.voicemailType = voicemailType;
    }

    /**
     * @return file name of attached object
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name. File name to be associated with attached object.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return size (in bytes) of the attached object
     */
    public int getSize()
    {
        return size;
    }

    /**
     * @param size. Size (in bytes) of the attached object.
     */
    public void setSize(int size)
    {
        this.size = size;
    }

    /**
     * @return voicemail length in seconds
     */
    public int getVoiceMailLengthInSeconds()
    {
        return voiceMailLengthInSeconds;
    }

    /**
     * @param voiceMailLengthInSeconds. voicemail length in seconds
     */
    public void setVoiceMailLengthInSeconds(int voiceMailLengthInSeconds)
    {
        this.voiceMailLengthInSeconds = voiceMailLengthInSeconds;
    }


    /**
     * @return true if the attachment is an audio file
     */
    public boolean isAudioAttachment()
    {
        // Only the AUDIO constant returns true. NULL and any other type return false.
        return ( voicemailType == VoicemailAttachmentType.AUDIO );
    }

    @Override
    public int getObjectType()
    {
        return VoiceMailAttachmentConstants.OBJECT_TYPE;
    }

    @Override
    public void read(DataInputStream inStream, Header hdr) throws IOException, HSExternalException
    {
        for (int i = 0; i < hdr.fieldCount; i++)
        {
            // Each iteration reads one tag, with the wire type in the top 5 bits and the field id
            // in the low 11. For example, tag 0x0805 is wire type 1, field 5 (the attachment
            // type).
            int tag = inStream.readUnsignedShort();
            int wireType = tag >> 11;
            int fieldId = (tag & 2047);

            // A field with wire type 0 is consumed and leaves the member at its prior value.
            if (wireType == 0)
            {
                BinaryFormatUtils.consumeField(inStream, wireType);
                continue;
            }

            switch (fieldId)
            {
                case 1:
                    this.id = BinaryFormatMarshaller.readUTF8String(inStream, wireType);
                    break;
                // The cases are out of numeric order, but the switch makes their order irrelevant.
                case 4:
                    this.size = BinaryFormatMarshaller.readInt32(inStream, wireType);
                    break;
                case 2:
                    this.name = BinaryFormatMarshaller.readUTF8String(inStream, wireType);
                    break;
                case 3:
                    this.voiceMailLengthInSeconds = BinaryFormatMarshaller.readInt32(inStream, wireType);
                    break;
                case 5:
                    // The type travels as an int and is restored with lookup, the counterpart of
                    // toInt() in write.
                    this.voicemailType = VoicemailAttachmentType.lookup(BinaryFormatMarshaller.readInt32(inStream, wireType));
                    break;
                default:
                    // Unknown ids are consumed, so fields after them are still read from the right
                    // position.
                    BinaryFormatUtils.consumeField(inStream, wireType);
                    break;
            }
        }
    }

    @Override
    public void write(DataOutputStream outStream) throws IOException
    {
        // The body is buffered so that its byte length is known before the header is written. 512
        // is only the initial capacity.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream wrappedStream = new DataOutputStream(baos);

        BinaryFormatMarshaller.writeUTF8String(wrappedStream, 1, this.id);
        BinaryFormatMarshaller.writeUTF8String(wrappedStream, 2, this.name);
        BinaryFormatMarshaller.writeInt32(wrappedStream, 4, this.size);
        BinaryFormatMarshaller.writeInt32(wrappedStream, 5, this.voicemailType.toInt());
        // Field 3 is written last, which read accepts because it dispatches by field id.
        BinaryFormatMarshaller.writeInt32(wrappedStream, 3, this.voiceMailLengthInSeconds);
        // 5 is the number of fields written above, and read receives it as hdr.fieldCount.
        BinaryFormatMarshaller.writeHeader(outStream, new Header(wrappedStream.size(), VoiceMailAttachmentConstants.OBJECT_TYPE, 5));
        baos.writeTo(outStream);
    }

    public String toDebugString()
    {

        StringBuilder buf = new StringBuilder("----------- VoicemailAttachment ----------\n");
        buf.append("voiceMailAttachmentId = ").append(this.id).append("\n");
        buf.append("voiceMailAttachmentName = ").append(this.name).append("\n");
        buf.append("voiceMailAttachmentSize = ").append(this.size).append("\n");
        // The type is appended in its enum string form, not as an int code.
        buf.append("voiceMailAttachmentType = ").append(this.voicemailType).append("\n");
        buf.append("voiceMailAttachmentLengthInSeconds = ").append(this.voiceMailLengthInSeconds).append("\n");
        buf.append("----------- VoicemailAttachment ----------\n");
        return buf.toString();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so a subclass instance never equals an instance of this
        // class.
        if (getClass() != obj.getClass())
            return false;
        VoiceMailAttachment other = (VoiceMailAttachment) obj;
        // TextUtils.equals treats two null strings as equal. The enum and the two ints are
        // compared with ==.
        return (TextUtils.equals(id, other.id) && (voicemailType == other.voicemailType)
                && TextUtils.equals(name, other.name) && (size == other.size)
                && (voiceMailLengthInSeconds == other.voiceMailLengthInSeconds));
    }

    @Override
    public int hashCode()
    {
        int hashCode = 0;
        // Folds the fields in one by one with multiplier 37, and int overflow simply wraps. Null
        // strings count as 0, so equal objects (as defined by equals) get equal hashes. The enum's
        // hashCode is identity-based, so these values can differ between runs.
        hashCode = 37 * hashCode + voicemailType.hashCode();
        hashCode = 37 * hashCode + (id == null ? 0 : id.hashCode());
        hashCode = 37 * hashCode + (name == null ? 0 : name.hashCode());
        hashCode = 37 * hashCode + size;
        hashCode = 37 * hashCode + voiceMailLengthInSeconds;
        return hashCode;
    }
}
