/*
 * Holds a user's call-handling, voicemail and device-policy settings and converts them to and from
 * a tagged binary format through BinaryFormatMarshaller. read takes a Header that has already been
 * parsed. It loops over the header's field count, decodes a 16-bit tag for each field and
 * dispatches on the field id. write sends all twenty settings into a side buffer, so the header
 * can carry the body's size ahead of the body. deepClone chains the two: it writes to memory and
 * reads the bytes back into a new object. A field that is absent from the input keeps its current
 * value, which starts as the declared default.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.CallHandlingActiveType;
import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.enums.VoicemailNotifyType;
import com.jaltatia.onex.hss.shared.enums.VoicemailProfileType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.UserSettingConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * OBJECT_TYPE, used by write and getObjectType, is not declared here and comes in through the
 * implemented constant interfaces.
 */
public class UserSettings implements UserSettingConstants, BinaryFormatConstants, Marshallable
{
    
    /**
     * Only deepClone uses this logger, to report failed round trips, and write never touches it.
     */
    private final Logger log = LoggerFactory.getLogger(UserSettings.class);
    private String activeModeId = null;
    /**
     * The enum fields start at their NULL constants rather than null. Because of this, write and
     * toDebugString can call getCode() on a fresh object that was never read.
     */
    private CallHandlingActiveType activeModeType = CallHandlingActiveType.NULL;
    private VoicemailNotifyType voicemailNotifyType = VoicemailNotifyType.NULL;
    /**
     * Written and read as field 4 with writeInt32/readInt32, so it is a plain signed 32-bit count
     * with no range check here.
     */
    private int numberOfNewVoicemailsOnServer = 0;
    private String voicemailPilotNumberExternal = null;
    private String speechAccessNumber = null;
    private boolean downloadingOfVMAllowed = false;
    private boolean loginRequiredOnLaunch = false;
    /**
     * A read whose input lacks field 10 leaves this default of 5 in place.
     */
    private int maxSimulringDestinations = 5;
    private VoicemailProfileType voicemailProfileType = VoicemailProfileType.MM3_MSS;
    private boolean softwareUpdateRequired = false;
    /**
     * Both lists stay null until read or set. write hands them to writeList as they are, and
     * toDebugString checks the routing list for null before iterating.
     */
    private List<RouteList> routingConfigurationList = null;
    private boolean lostOrStolen = false;
    private boolean dtmfEnabled = false;
    private List<String> emergencyNumbers = null;
    private boolean presenceAvailable = false;
    private boolean callRecordingEnforced = false;
    private boolean forcedCallHandling = false;
    private boolean rejectThirdPartyKeyboard = false;
    /**
     * This is the only boolean that defaults to true, so a payload without field 21 leaves
     * importing allowed.
     */
    private boolean importingContactsAllowed = true;

    public UserSettings()
    {
    }

    /**
     * @return the voicemailNotifyType
     */
    public VoicemailNotifyType getVoicemailNotifyType()
    {
        return voicemailNotifyType;
    }

    /**
     * @param voicemailNotifyType the voicemailNotifyType to set
     */
    public void setVoicemailNotifyType(VoicemailNotifyType voicemailNotifyType)
    {
        this.voicemailNotifyType = voicemailNotifyType;
    }

    /**
     * @return the voicemailProfileType
     */
    public VoicemailProfileType getVoicemailProfileType()
    {
        return voicemailProfileType;
    }

    /**
     * @return the voicemailPilotNumberExternal
     */
    public String getVoicemailPilotNumberExternal()
    {
        return voicemailPilotNumberExternal;
    }

    /**
     * @param voicemailPilotNumberExternal the voicemailPilotNumberExternal to set
     */
    public void setVoicemailPilotNumberExternal(String voicemailPilotNumberExternal)
    {
        this.voicemailPilotNumberExternal = voicemailPilotNumberExternal;
    }

    /**
     * @return the IsDownloadingOfVMAllowed
     */
    public boolean isDownloadingOfVMAllowed()
    {
        return downloadingOfVMAllowed;
    }

    /**
     * @param isDownloadingOfVMAllowed the IsDownloadingOfVMAllowed to set
     */
    public void setDownloadingOfVMAllowed(boolean isDownloadingOfVMAllowed)
    {
        this.downloadingOfVMAllowed = isDownloadingOfVMAllowed;
    }

    /**
     * @return the lostOrStolen
     */
    public boolean isLostOrStolen()
    {
        return lostOrStolen;
    }

    /**
     * @param lostOrStolen the lostOrStolen to set
     */
    public void setLostOrStolen(boolean lostOrStolen)
    {
        this.lostOrStolen = lostOrStolen;
    }

    /**
     * @return the dtmfEnabled
     */
    public boolean isDtmfEnabled()
    {
        return dtmfEnabled;
    }

    /**
     * @return the presenceAvailable
     */
    public boolean isPresenceAvailable() {
        return presenceAvailable;
    }

    /**
     * @param presenceAvailable the presenceAvailable to set
     */
    public void setPresenceAvailable(boolean presenceAvailable) {
        this.presenceAvailable = presenceAvailable;
    }

    /**
     * @return true if importing contacts is allowed
     */
    public boolean isImportingContactsAllowed() {
        return importingContactsAllowed;
    }

    /**
     * @param importingContactsAllowed the importingContactsAllowed to set
     */
    public void setImportingContactsAllowed(boolean importingContactsAllowed)
    {
        this.importingContactsAllowed = importingContactsAllowed;
    }

    /**
     * Reads the fields of this object from the stream.
     * @param inStream stream to read from
     * @param hdr header holding the number of fields
     * @throws IOException
     * @throws HSExternalException 
     */
    @Override
    public void read(DataInputStream inStream, Header hdr) throws IOException, HSExternalException
    {
        int tag;
        int wireType;
        int fieldId;

        // The loop consumes exactly hdr.fieldCount tagged fields, so the caller must have read the
        // header before calling this.
        for (int i = 0; i < hdr.fieldCount; i++)
        {
            // The unsigned 16-bit tag splits into a wire type in the top 5 bits (0..31) and a
            // field id in the low 11 bits (0..2047). For example, tag 0x080A gives wire type 1 and
            // field id 10.
            tag = inStream.readUnsignedShort();
            wireType = tag >> 11;
            fieldId = (tag & 2047);

            // A field with wire type 0 is handed to consumeField without being assigned, so the
            // matching setting keeps its prior value.
            if (wireType == 0)
            {
                BinaryFormatUtils.consumeField(inStream, wireType);
                continue;
            }

            // These field ids must match the ids that write uses. Id 5 has no case here and falls
            // to the default branch like any unknown id.
            switch (fieldId)
            {
                case 1:
                    this.activeModeId = BinaryFormatMarshaller.readUTF8String(inStream, wireType);
                    break;
                case 2:
                    // Enum values travel as int codes and are mapped back with lookup, the
                    // counterpart of getCode() in write.
                    this.activeModeType = CallHandlingActiveType.lookup(BinaryFormatMarshaller.readInt32(inStream, wireType));
                    break;
                case 3:
                    this.voicemailNotifyType = VoicemailNotifyType.lookup(BinaryFormatMarshaller.readInt32(inStream, wireType));
                    break;
                case 4:
                    this.numberOfNewVoicemailsOnServer = BinaryFormatMarshaller.readInt32(inStream, wireType);
                    break;
                case 6:
                    this.voicemailPilotNumberExternal = BinaryFormatMarshaller.readUTF8String(inStream, wireType);
                    break;
                case 7:
                    this.speechAccessNumber = BinaryFormatMarshaller.readUTF8String(inStream, wireType);
                    break;
                case 8:
                    this.downloadingOfVMAllowed = BinaryFormatMarshaller.readBoolean(inStream, wireType);
                    break;
                case 9:
                    this.loginRequiredOnLaunch = BinaryFormatMarshaller.readBoolean(inStream, wireType);
                    break;
                case 10:
                    this.maxSimulringDestinations = BinaryFormatMarshaller.readInt32(inStream, wireType);
                    break;
                case 11:
                    this.voicemailProfileType = VoicemailProfileType.lookup(BinaryFormatMarshaller.readInt32(inStream, wireType));
                    break;
                case 12:
                    this.softwareUpdateRequired = BinaryFormatMarshaller.readBoolean(inStream, wireType);
                    break;
                case 13:
                    // readObject decodes the embedded list using this field's wire type, and cast
                    // assigns the result to the typed list field.
                    this.routingConfigurationList = BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(inStream, wireType));
                    break;
                case 14:
                    this.lostOrStolen = BinaryFormatMarshaller.readBoolean(inStream, wireType);
                    break;
                case 15:
                    this.dtmfEnabled = BinaryFormatMarshaller.readBoolean(inStream, wireType);
                    break;
                case 16:
                    this.emergencyNumbers = BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(inStream, wireType));
                    break;
                case 17:
                    this.presenceAvailable = BinaryFormatMarshaller.readBoolean(inStream, wireType);
                    break;
                case 18:
                    this.callRecordingEnforced = BinaryFormatMarshaller.readBoolean(inStream, wireType);
                    break;
                case 19:
                    this.forcedCallHandling = BinaryFormatMarshaller.readBoolean(inStream, wireType);
                    break;
                case 20:
                    this.rejectThirdPartyKeyboard = BinaryFormatMarshaller.readBoolean(inStream, wireType);
                    break;
                case 21:
                    this.importingContactsAllowed = BinaryFormatMarshaller.readBoolean(inStream, wireType);
                    break;
                // Unknown ids are consumed and discarded, so input that carries extra fields still
                // parses.
                default:
                    BinaryFormatUtils.consumeField(inStream, wireType);
                    break;
            }
        }
    }

    @Override
    public void write(DataOutputStream outStream) throws IOException
    {
        // Fields go to a memory buffer first because the header, written before them, needs the
        // body's byte length. 128 is only the buffer's initial capacity, and it grows as needed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(128);
        DataOutputStream wrappedStream = new DataOutputStream(baos);
        
        // Each call pairs a fixed field id with a value. The order of these calls does not matter
        // to read, which dispatches on the id in each tag.
        BinaryFormatMarshaller.writeUTF8String(wrappedStream, 1, this.activeModeId);
        BinaryFormatMarshaller.writeInt32(wrappedStream, 2, this.activeModeType.getCode());
        BinaryFormatMarshaller.writeInt32(wrappedStream, 3, this.voicemailNotifyType.getCode());
        BinaryFormatMarshaller.writeInt32(wrappedStream, 4, this.numberOfNewVoicemailsOnServer);
        BinaryFormatMarshaller.writeUTF8String(wrappedStream, 6, this.voicemailPilotNumberExternal);
        BinaryFormatMarshaller.writeUTF8String(wrappedStream, 7, this.speechAccessNumber);
        BinaryFormatMarshaller.writeBoolean(wrappedStream, 8, this.downloadingOfVMAllowed);
        BinaryFormatMarshaller.writeBoolean(wrappedStream, 9, this.loginRequiredOnLaunch);
        BinaryFormatMarshaller.writeInt32(wrappedStream, 10, this.maxSimulringDestinations);
        BinaryFormatMarshaller.writeInt32(wrappedStream, 11, this.voicemailProfileType.getCode());
        BinaryFormatMarshaller.writeBoolean(wrappedStream, 12, this.softwareUpdateRequired);
        // Field 13 is written as a list tagged with ObjectType.ROUTE_LIST. Field 16 passes its own
        // element marker in the same argument position.
        BinaryFormatMarshaller.writeList(wrappedStream, ObjectType.ROUTE_LIST, 13, this.routingConfigurationList);
        BinaryFormatMarshaller.writeBoolean(wrappedStream, 14, this.lostOrStolen);
        BinaryFormatMarshaller.writeBoolean(wrappedStream, 15, this.dtmfEnabled);
        BinaryFormatMarshaller.writeList(wrappedStream, 8, 16, this.emergencyNumbers);
        BinaryFormatMarshaller.writeBoolean(wrappedStream, 17, this.presenceAvailable);
        BinaryFormatMarshaller.writeBoolean(wrappedStream, 18, this.callRecordingEnforced);
        BinaryFormatMarshaller.writeBoolean(wrappedStream, 19, this.forcedCallHandling);
        BinaryFormatMarshaller.writeBoolean(wrappedStream, 20, this.rejectThirdPartyKeyboard);
        BinaryFormatMarshaller.writeBoolean(wrappedStream, 21, this.importingContactsAllowed);

        // wrappedStream.size() is the number of body bytes written so far. 20 is the number of
        // write calls above (ids 1 to 4 and 6 to 21), and read receives it as hdr.fieldCount, so
        // it must change whenever a field is added or removed.
        BinaryFormatMarshaller.writeHeader(outStream, new Header(wrappedStream.size(), OBJECT_TYPE, 20));
        // The buffered body follows the header directly on the caller's stream.
        baos.writeTo(outStream);

    }

    @Override
    public int getObjectType()
    {
        return OBJECT_TYPE;
    }
    
    /**
     * Builds a multi-line dump between two banner lines, showing enums by their numeric code
     * rather than by name.
     */
    public String toDebugString()
    {
        StringBuilder buf = new StringBuilder("--------UserSettings----------\n");
        buf.append("activeModeId = ").append(this.activeModeId).append("\n");
        buf.append("activeModeType = ").append(this.activeModeType.getCode()).append("\n");
        buf.append("voicemailNotifyType = ").append(this.voicemailNotifyType.getCode()).append("\n");
        buf.append("numberOfNewVoicemailsOnServer = ").append(this.numberOfNewVoicemailsOnServer).append("\n");
        buf.append("voicemailPilotNumberExternal = %").append(this.voicemailPilotNumberExternal).append("\n");
        buf.append("speechAccessNumber = ").append(this.speechAccessNumber).append("\n");
        buf.append("IsDownloadingOfVMAllowed = ").append(this.downloadingOfVMAllowed).append("\n");
        buf.append("IsImportingContactsAllowed = ").append(this.importingContactsAllowed).append("\n");
        buf.append("IsLoginRequiredOnLaunch = ").append(this.loginRequiredOnLaunch).append("\n");
        buf.append("maxSimulringDestinations = ").append(this.maxSimulringDestinations).append("\n");
        buf.append("voicemailProfileType = ").append(this.voicemailProfileType.getCode()).append("\n");
        buf.append("softwareUpdateRequired = ").append(this.softwareUpdateRequired).append("\n");
        buf.append("isPresenceAvailable = ").append(this.presenceAvailable).append("\n");
        buf.append("lostOrStolen = ").append(this.lostOrStolen).append("\n");
        buf.append("dtmfEnabled= ").append(this.dtmfEnabled).append("\n");

        // The null check avoids an exception when no routing list was ever read or set. Each route
        // entry then appends its own toDebugString block.
        if ((routingConfigurationList != null) && (routingConfigurationList.size() > 0)) {
            for (RouteList routeEntry : this.routingConfigurationList) {
                buf.append(routeEntry.toDebugString());
            }
        }
        
        buf.append("--------UserSettings----------\n");
        return buf.toString();
    }

    /**
     * Creates a deep copy of this object by marshalling and un-marshalling.
     * @return Deep clone of this object
     */
    public UserSettings deepClone()
    {
        // The object is copied by a round trip through the binary format. Because the clone is
        // built only from the bytes, its lists come from decoding and are not references to this
        // object's lists.
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos1 = new DataOutputStream(baos);
            this.write(dos1);
            dos1.flush();
            // The buffer holds the header followed by the body, exactly as write produced them.
            byte[] buffer = baos.toByteArray();
            
            // now un-marshal into a clone
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            DataInputStream dis = new DataInputStream(bais);
            // readObject is handed the buffered bytes, header first, with wire type 31, and its
            // result is cast back to UserSettings.
            return BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(dis, 31));
        }
        catch (IOException e)
        {
            // Failures are logged and not rethrown: IOException at warn and HSExternalException at
            // error. Both fall through to return null, so callers must handle a null clone.
            log.warn("UserSettings.deepClone IOException", e);
        }
        catch (HSExternalException e)
        {
            log.error("UserSettings.deepClone HSExternalException", e);
        }
        return null;
    }
}
