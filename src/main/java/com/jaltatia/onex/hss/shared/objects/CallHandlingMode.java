/*
 * Describes one call handling mode: its id, name and label, whether it is the active or built-in
 * mode, its mode, availability and block types, its messages, the devices enabled for it, and
 * several flags. Callers fill it through setters or through read, which decodes tagged fields from
 * the shared binary format. write encodes all seventeen fields behind a header holding the body
 * size, object type and field count. The KEY_ constants are the field ids both methods share, so
 * changing one on either side breaks decoding. copy builds a new instance whose list fields are
 * read-only views of this one's lists.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.enums.CallHandlingAvailabilityType;
import com.jaltatia.onex.hss.shared.enums.CallHandlingBlockType;
import com.jaltatia.onex.hss.shared.enums.CallHandlingModeType;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Used to compose details of a Call Handling Mode contained in a User
 * 
 * 
 */
public class CallHandlingMode implements Marshallable {

    /**
     * Object type written into the header by write and returned by getObjectType, taken from the
     * shared ObjectType enum.
     */
    private static final int OBJECT_TYPE = ObjectType.CALL_HANDLING_MODE.toInt();

    /**
     * Field ids for the binary format; each must fit in the 11 bits that read keeps with the mask
     * 2047, so no id may exceed 2047.
     */
    private static final int KEY_ID = 1;
    private static final int KEY_IS_THE_ACTIVE_MODE = 2;
    private static final int KEY_BASE_CALL_HANDLING_MODE_ID = 3;
    private static final int KEY_MODE_TYPE = 4;
    private static final int KEY_MODE_NAME_FOR_USER_DEFINED_TYPE = 5;
    private static final int KEY_AVAILABILITY_TYPE = 6;
    private static final int KEY_CALL_HANDLING_MODE_MESSAGE = 7;
    private static final int KEY_SYSTEM_AUTOMATICALLY_MANAGES_AVAILABILITY = 8;
    private static final int KEY_CALL_HANDLING_BLOCK_TYPE = 9;
    private static final int KEY_LIST_OF_ENABLED_DEVICE_IDS = 10;
    private static final int KEY_SILENT_ALERT = 11;
    private static final int KEY_CALL_HANDLING_MODE_NAME = 12;
    private static final int KEY_CALL_HANDLING_MODE_LABEL = 13;
    private static final int KEY_CALL_HANDLING_MODE_BUILT_IN = 14;
    private static final int KEY_CALL_HANDLING_MODE_HAS_ADHOC_CHANGES = 15;
    /**
     * Field 16 carries the list of messages, separate from the single message in field 7; write
     * sends both, so a reader receives each.
     */
    private static final int KEY_LIST_CALL_HANDLING_MODE_MESSAGE = 16;
	private static final int KEY_DELIVER_BRIDGED_CALLS = 17;

    private String id = null;
    private boolean isTheActiveMode = false;
    private String baseCallHandlingModeID = null;
    /**
     * write calls getType, toInt and getCode directly on the enum fields, so they start at
     * non-null defaults rather than null.
     */
    private CallHandlingModeType modeType = CallHandlingModeType.NULL;
    private String modeNameForUserDefinedType = null;
    private CallHandlingAvailabilityType availabilityType = CallHandlingAvailabilityType.OFFLINE_OR_UNKNOWN;
    private String callHandlingModeMessage = null;
    /**
     * Lists start empty; read replaces them whole with the decoded list rather than appending to
     * them.
     */
    private List<String> callHandlingModeMessages = new ArrayList<String>();
    private boolean systemAutomaticallyManagesAvailability = false;
    private CallHandlingBlockType blockType = CallHandlingBlockType.NULL;
    private List<String> listOfEnabledDeviceIDs = new ArrayList<String>();
    private boolean silentAlert = false;
    private boolean hasAdHocChanges = false;
    private String label = null;
    private String name = null;
    private boolean isBuiltIn = false;
    private boolean deliverBridgedCalls = false;

    public CallHandlingMode() {
    }


    /**
     * @return the id
     */
    public String getId() {
        return id;
    }


    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.id = id;
    }


    /**
     * @return the isTheActiveMode
     */
    public boolean isTheActiveMode() {
        return isTheActiveMode;
    }


    /**
     * @param isTheActiveMode
     *            the isTheActiveMode to set
     */
    public void setTheActiveMode(boolean isTheActiveMode) {
        this.isTheActiveMode = isTheActiveMode;
    }


    /**
     * @return the baseCallHandlingModeID
     */
    public String getBaseCallHandlingModeID() {
        return baseCallHandlingModeID;
    }


    /**
     * @param baseCallHandlingModeID
     *            the baseCallHandlingModeID to set
     */
    public void setBaseCallHandlingModeID(String baseCallHandlingModeID) {
        this.baseCallHandlingModeID = baseCallHandlingModeID;
    }


    /**
     * @return the modeType
     */
    public CallHandlingModeType getModeType() {
        return modeType;
    }


    /**
     * @param modeType
     *            the modeType to set
     */
    public void setModeType(CallHandlingModeType modeType) {
        this.modeType = modeType;
    }


    /**
     * @return the modeNameForUserDefinedType
     */
    public String getModeNameForUserDefinedType() {
        return modeNameForUserDefinedType;
    }


    /**
     * @param modeNameForUserDefinedType
     *            the modeNameForUserDefinedType to set
     */
    public void setModeNameForUserDefinedType(String modeNameForUserDefinedType) {
        this.modeNameForUserDefinedType = modeNameForUserDefinedType;
    }


    /**
     * @return the callHandlingModeMessage
     */
    public String getCallHandlingModeMessage() {
        return callHandlingModeMessage;
    }


    /**
     * @param callHandlingModeMessage
     *            the callHandlingModeMessage to set
     */
    public void setCallHandlingModeMessage(String callHandlingModeMessage) {
        this.callHandlingModeMessage = callHandlingModeMessage;
    }


    /**
     * Returns a read-only view of the stored list; changes made elsewhere to the underlying list
     * still show through the view.
     */
    public List<String> getCallHandlingModeMessages() {
        return Collections.unmodifiableList(callHandlingModeMessages);
    }


    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it affect
     * what write sends.
     */
    public void setCallHandlingModeMessages(List<String> callHandlingModeMessages) {
        this.callHandlingModeMessages = callHandlingModeMessages;
    }


    /**
     * @return the availabilityType
     */
    public CallHandlingAvailabilityType getAvailabilityType() {
        return availabilityType;
    }


    /**
     * @param availabilityType
     *            the availabilityType to set
     */
    public void setAvailabilityType(CallHandlingAvailabilityType availabilityType) {
        this.availabilityType = availabilityType;
    }


    /**
     * @return the systemAutomaticallyManagesAvailability
     */
    public boolean isSystemAutomaticallyManagesAvailability() {
        return systemAutomaticallyManagesAvailability;
    }


    /**
     * @param systemAutomaticallyManagesAvailability
     *            the systemAutomaticallyManagesAvailability to set
     */
    public void setSystemAutomaticallyManagesAvailability(boolean systemAutomaticallyManagesAvailability) {
        this.systemAutomaticallyManagesAvailability = systemAutomaticallyManagesAvailability;
    }


    /**
     * @return the blockType
     */
    public CallHandlingBlockType getBlockType() {
        return blockType;
    }


    /**
     * @param blockType
     *            the blockType to set
     */
    public void setBlockType(CallHandlingBlockType blockType) {
        this.blockType = blockType;
    }


    /**
     * A read-only view, as with getCallHandlingModeMessages; the stored list stays reachable by
     * whoever passed it to the setter.
     */
    public List<String> getListOfEnabledDeviceIDs() {
        return Collections.unmodifiableList(listOfEnabledDeviceIDs);
    }


    /**
     * Keeps the given reference as it is, like setCallHandlingModeMessages.
     */
    public void setListOfEnabledDeviceIDs(List<String> listOfEnabledDeviceIDs) {
        this.listOfEnabledDeviceIDs = listOfEnabledDeviceIDs;
    }


    /**
     * @return the silentAlert
     */
    public boolean isSilentAlert() {
        return silentAlert;
    }


    /**
     * @param silentAlert
     *            the silentAlert to set
     */
    public void setSilentAlert(boolean silentAlert) {
        this.silentAlert = silentAlert;
    }
    
    
    /**
	 * @return the hasAdHocChanges
     */
	public boolean isHasAdHocChanges() {
	    return hasAdHocChanges;	
    }


	/**
     * @param hasAdHocChanges
	 *            the hasAdHocChanges to set
     */
	public void setHasAdHocChanges(boolean hasAdHocChanges) {
		this.hasAdHocChanges = hasAdHocChanges;
	}


	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	
	/**
	 * @return the isBuiltIn
	 */
	public boolean isBuiltIn() {
		return isBuiltIn;
}


	/**
	 * @param isBuiltIn the isBuiltIn to set
	 */
	public void setBuiltIn(boolean isBuiltIn) {
		this.isBuiltIn = isBuiltIn;
	}
	
	
	/**
	 * @return the deliverBridgedCalls
	 */
	public boolean isDeliverBridgedCalls() {
		return deliverBridgedCalls;
	}


	/**
	 * @param deliverBridgedCalls the deliverBridgedCalls to set
	 */
	public void setDeliverBridgedCalls(boolean deliverBridgedCalls) {
		this.deliverBridgedCalls = deliverBridgedCalls;
	}


	/*
     * (non-Javadoc)
     * 
     * @see com.jaltatia.onex.hss.shared.io.Marshallable#read(java.io.DataInputStream, com.jaltatia.onex.hss.shared.io.Header)
     */
    @Override
    public void read(DataInputStream stream, Header header) throws IOException, HSExternalException {
        // The header's count decides how many tagged fields are read; fields may arrive in any
        // order because each is matched by its id alone.
        int numFields = header.fieldCount;

        for (int index = 0; index < numFields; index++) {
            // upper 5 bits of the key hold the value type, lower 11 bits the field id
            int key = stream.readUnsignedShort();
            // Example: key 2054 gives type 2054 >> 11 = 1 and field id 2054 & 2047 = 6, which is
            // the availability type.
            int type = key >> 11;
            int fieldID = key & 2047;
            // Fields whose type is 0 are passed to consumeField with 0 and skipped before the id
            // is looked at, so the member keeps its current value.
            if (type == 0) {
                BinaryFormatUtils.consumeField(stream, 0);
                continue;
            }
            switch (fieldID) {
                case KEY_ID:
                    id = BinaryFormatMarshaller.readUTF8String(stream, type);
                    break;
                case KEY_IS_THE_ACTIVE_MODE:
                    isTheActiveMode = BinaryFormatMarshaller.readBoolean(stream, type);
                    break;
                case KEY_BASE_CALL_HANDLING_MODE_ID:
                    baseCallHandlingModeID = BinaryFormatMarshaller.readUTF8String(stream, type);
                    break;
                case KEY_MODE_TYPE:
                    // write sends modeType.getType(), so lookup must accept those codes for the
                    // value to survive a write followed by a read.
                    modeType = CallHandlingModeType.lookup(BinaryFormatMarshaller.readInt32(stream, type));
                    break;
                case KEY_MODE_NAME_FOR_USER_DEFINED_TYPE:
                    modeNameForUserDefinedType = BinaryFormatMarshaller.readUTF8String(stream, type);
                    break;
                case KEY_AVAILABILITY_TYPE:
                    // Paired with toInt in write, under the same round-trip rule as the mode type.
                    availabilityType =
                            CallHandlingAvailabilityType.lookup(BinaryFormatMarshaller.readInt32(stream, type));
                    break;
                case KEY_CALL_HANDLING_MODE_MESSAGE:
                    callHandlingModeMessage = BinaryFormatMarshaller.readUTF8String(stream, type);
                    break;
                case KEY_SYSTEM_AUTOMATICALLY_MANAGES_AVAILABILITY:
                    systemAutomaticallyManagesAvailability = BinaryFormatMarshaller.readBoolean(stream, type);
                    break;
                case KEY_CALL_HANDLING_BLOCK_TYPE:
                    // Paired with getCode in write.
                    blockType = CallHandlingBlockType.lookup(BinaryFormatMarshaller.readInt32(stream, type));
                    break;
                case KEY_LIST_OF_ENABLED_DEVICE_IDS:
                    // The list arrives as a generic object and is narrowed by cast; write sends
                    // both lists with element type 8.
                    listOfEnabledDeviceIDs =
                            BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(stream, type));
                    break;
                case KEY_SILENT_ALERT:
                    silentAlert = BinaryFormatMarshaller.readBoolean(stream, type);
                    break;
                // These cases list label (13) before name (12); the order of cases has no effect
                // on matching.
                case KEY_CALL_HANDLING_MODE_LABEL:
                    label = BinaryFormatMarshaller.readUTF8String(stream, type);
                    break;
                case KEY_CALL_HANDLING_MODE_NAME:
                    name = BinaryFormatMarshaller.readUTF8String(stream, type);
                    break;
                case KEY_CALL_HANDLING_MODE_BUILT_IN:
                    isBuiltIn = BinaryFormatMarshaller.readBoolean(stream, type);
                    break;
                case KEY_CALL_HANDLING_MODE_HAS_ADHOC_CHANGES:
                    hasAdHocChanges = BinaryFormatMarshaller.readBoolean(stream, type);
                    break;
                case KEY_LIST_CALL_HANDLING_MODE_MESSAGE:
                    callHandlingModeMessages = BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(stream, type));
                    break;
				case KEY_DELIVER_BRIDGED_CALLS:
					deliverBridgedCalls = BinaryFormatMarshaller.readBoolean(stream, type);
					break;
                // Unknown ids are consumed so the stream stays aligned on the next key, and data
                // with ids not listed here is skipped rather than misread.
                default:
                    BinaryFormatUtils.consumeField(stream, type);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jaltatia.onex.hss.shared.io.Marshallable#write(java.io.DataOutputStream)
     */
    @Override
    public void write(DataOutputStream stream) throws IOException {
        // Fields are buffered so the header, which is written first, can carry the body size; the
        // 512-byte buffer grows as needed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream dos = new DataOutputStream(baos);
        // Incremented once per written field; it must match the number of writes, or the reader
        // will read too few or too many keys.
        int fieldCount = 0;

        BinaryFormatMarshaller.writeUTF8String(dos, KEY_ID, id);
        ++fieldCount;

        BinaryFormatMarshaller.writeBoolean(dos, KEY_IS_THE_ACTIVE_MODE, isTheActiveMode);
        ++fieldCount;

        BinaryFormatMarshaller.writeUTF8String(dos, KEY_BASE_CALL_HANDLING_MODE_ID, baseCallHandlingModeID);
        ++fieldCount;

        // Precondition: modeType, availabilityType and blockType must be non-null, since each is
        // dereferenced here; the field defaults satisfy this on a fresh instance.
        BinaryFormatMarshaller.writeInt32(dos, KEY_MODE_TYPE, modeType.getType());
        ++fieldCount;

        BinaryFormatMarshaller.writeUTF8String(dos, KEY_MODE_NAME_FOR_USER_DEFINED_TYPE, modeNameForUserDefinedType);
        ++fieldCount;

        BinaryFormatMarshaller.writeInt32(dos, KEY_AVAILABILITY_TYPE, availabilityType.toInt());
        ++fieldCount;

        BinaryFormatMarshaller.writeUTF8String(dos, KEY_CALL_HANDLING_MODE_MESSAGE, callHandlingModeMessage);
        ++fieldCount;

        BinaryFormatMarshaller.writeBoolean(dos, KEY_SYSTEM_AUTOMATICALLY_MANAGES_AVAILABILITY,
                systemAutomaticallyManagesAvailability);
        ++fieldCount;

        BinaryFormatMarshaller.writeInt32(dos, KEY_CALL_HANDLING_BLOCK_TYPE, blockType.getCode());
        ++fieldCount;

        // 8 is the element type of the string lists
        BinaryFormatMarshaller.writeList(dos, 8, KEY_LIST_OF_ENABLED_DEVICE_IDS, listOfEnabledDeviceIDs);
        ++fieldCount;

        BinaryFormatMarshaller.writeBoolean(dos, KEY_SILENT_ALERT, silentAlert);
        ++fieldCount;
        
        // Fields need not be written in id order; here 14 comes before 13 and 12, and read matches
        // by id.
        BinaryFormatMarshaller.writeBoolean(dos, KEY_CALL_HANDLING_MODE_BUILT_IN, isBuiltIn);
        ++fieldCount;

        BinaryFormatMarshaller.writeUTF8String(dos, KEY_CALL_HANDLING_MODE_LABEL, label);
        ++fieldCount;
        
        BinaryFormatMarshaller.writeUTF8String(dos, KEY_CALL_HANDLING_MODE_NAME, name);
        ++fieldCount;

        BinaryFormatMarshaller.writeBoolean(dos, KEY_CALL_HANDLING_MODE_HAS_ADHOC_CHANGES, hasAdHocChanges);
        ++fieldCount;
    
        // Uses the same element type 8 as the device list and writes the messages list as stored,
        // which may be a list the caller still holds.
        BinaryFormatMarshaller.writeList(dos, 8, KEY_LIST_CALL_HANDLING_MODE_MESSAGE, callHandlingModeMessages);
        ++fieldCount;

        BinaryFormatMarshaller.writeBoolean(dos, KEY_DELIVER_BRIDGED_CALLS, deliverBridgedCalls);
		++fieldCount;

        // The header goes out before the body; dos.size() is the byte count of everything buffered
        // above.
        BinaryFormatMarshaller.writeHeader(stream, new Header(dos.size(), OBJECT_TYPE, fieldCount));

        // Copies the buffered body to the real stream right after the header.
        baos.writeTo(stream);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jaltatia.onex.hss.shared.io.Marshallable#getObjectType()
     */
    @Override
    public int getObjectType() {
        return OBJECT_TYPE;
    }
    
    
    /**
     * Multi-line dump for logs; a null mode type prints as null, and a null availability type
     * prints as null with code -1.
     */
    public String toDebugString() {
        StringBuilder debugstrb = new StringBuilder(1024);

        debugstrb.append("--------- CallHandlingMode ").append("-------------\n");
        debugstrb.append("ID = ").append(id).append("\n");
        debugstrb.append("isTheActiveMode = ").append(isTheActiveMode).append("\n");
        debugstrb.append("baseCallHandlingModeID = ").append(baseCallHandlingModeID).append("\n");
        debugstrb.append("CallHandlingModeType = ").append(modeType == null ? "null" : modeType.getDescription()).append("\n");
        debugstrb.append("modeNameForUserDefinedType = ").append(modeNameForUserDefinedType).append("\n");
        debugstrb.append("availability type = ").append(availabilityType != null ? availabilityType.toString() : "null").append(" (").append(availabilityType == null ? -1 : availabilityType.toInt()).append(")").append("\n");
        debugstrb.append("call handling mode message = ").append(callHandlingModeMessage).append("\n");
        debugstrb.append("system automatically manages availability = ").append(systemAutomaticallyManagesAvailability).append("\n");
        // blockType and both lists print through their own toString.
        debugstrb.append("block type = ").append(blockType).append("\n");
        debugstrb.append("list of enabled device IDs = ").append(listOfEnabledDeviceIDs).append("\n");
        debugstrb.append("Silent Alert = ").append(silentAlert).append("\n");
        debugstrb.append("Built in = ").append(isBuiltIn).append("\n");
        debugstrb.append("Label = ").append(label).append("\n");
        debugstrb.append("Name = ").append(name).append("\n");
        debugstrb.append("hasAdHocChanges = ").append(hasAdHocChanges).append("\n");
        debugstrb.append("callHandlingModeMessages = ").append(callHandlingModeMessages).append("\n");
        debugstrb.append("deliverBridgedCalls = ").append(deliverBridgedCalls).append("\n");	
        debugstrb.append("--------- CallHandlingMode ").append("-------------\n");

        return debugstrb.toString();
    }

    /**
     * Copies field by field into a new instance; strings and enum constants are shared by
     * reference.
     */
    public CallHandlingMode copy() {

        CallHandlingMode newcallhandlingmode = new CallHandlingMode();

        newcallhandlingmode.id = this.id;
        newcallhandlingmode.name = this.name;
        newcallhandlingmode.modeType = this.modeType;
        newcallhandlingmode.label = this.label;
        newcallhandlingmode.modeNameForUserDefinedType = this.modeNameForUserDefinedType;
        newcallhandlingmode.isTheActiveMode = this.isTheActiveMode;
        newcallhandlingmode.systemAutomaticallyManagesAvailability = this.systemAutomaticallyManagesAvailability;
        newcallhandlingmode.silentAlert = this.silentAlert;
        newcallhandlingmode.isBuiltIn = this.isBuiltIn;
        newcallhandlingmode.hasAdHocChanges = this.hasAdHocChanges;
        newcallhandlingmode.baseCallHandlingModeID = this.baseCallHandlingModeID;
        // The copy receives the unmodifiable views from the getters, so its lists cannot be
        // changed in place through the copy and stay backed by this instance's current list
        // objects.
        newcallhandlingmode.listOfEnabledDeviceIDs = this.getListOfEnabledDeviceIDs();
        newcallhandlingmode.availabilityType = this.availabilityType;
        newcallhandlingmode.blockType = this.blockType;
        newcallhandlingmode.callHandlingModeMessage = this.callHandlingModeMessage;
        newcallhandlingmode.callHandlingModeMessages = this.getCallHandlingModeMessages();
        newcallhandlingmode.deliverBridgedCalls = this.deliverBridgedCalls;

        return newcallhandlingmode;
    }	
}
