package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.DeviceConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import static com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller.readInt32;
import static com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller.readUTF8String;
import static com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller.writeHeader;
import static com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller.writeInt32;
import static com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller.writeUTF8String;
import static com.jaltatia.onex.hss.shared.io.BinaryFormatUtils.consumeField;

public class Device implements Marshallable
{

    private String id = null;
    private String label = null;
    private String number = null;
    private DeviceTagType deviceTagType;

    public Device()
    {
        this.deviceTagType = DeviceTagType.NULL;
    }

    public Device(String id, String label, String number, DeviceTagType deviceTagType)
    {
        // This assignment is overwritten below, so a null argument leaves the tag null. write()
        // and toDebugString() would then throw.
        this.deviceTagType = DeviceTagType.NULL;
        this.id = id;
        this.label = label;
        this.number = number;
        this.deviceTagType = deviceTagType;
    }

    /**
     * Get the unique ID for this Device
     * @return The ID for this device
     */
    public String getId()
    {
        return id;
    }

    /**
     * Set the unique ID for this Device
     * @param id The ID for this device
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Get the label for this device
     * @return The label for this device
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * Set the label for this device
     * @param label New label for the device
     */
    public void setLabel(String label)
    {
        // Null becomes an empty string and whitespace is trimmed. read() sets the fields directly
        // and skips this step.
        this.label = label == null ? "" : label.trim();
    }

    /**
     * Get the device phone number for this device
     * @return The phone number for this device
     */
    public String getNumber()
    {
        return number;
    }

    /**
     * Set the phone number for this device
     * @param number New phone number for the device
     */
    public void setNumber(String number)
    {
        // Same rule as the label: null becomes an empty string and the value is trimmed.
        this.number = number == null ? "" : number.trim();
    }

    /**
     * Get the device 'tag type' for this device
     * @return The device 'tag type'
     */
    public DeviceTagType getDeviceTagType()
    {
        return deviceTagType;
    }

    /**
     * Set the device 'tag type'
     * @param deviceTagType New device 'tag type'
     */
    public void setDeviceTagType(DeviceTagType deviceTagType)
    {
        this.deviceTagType = deviceTagType;
    }

    /**
     * Convenience method to check to see if this device is a mobile device
     * @return true, if the device tag type is mobile; otherwise false
     */
    public boolean isMobile()
    {
        return deviceTagType == DeviceTagType.MOBILE;
    }

    @Override
    public String toString()
    {
        return String.format("{ID=%1$s, label=%2$s, number=%3$s, deviceTagType=%4$s}", id, label, number, deviceTagType);
    }

    @Override
    public void read(DataInputStream ds, Header header)
            throws IOException, HSExternalException
    {
        int fieldCount = header.fieldCount;
        int itemType;
        int fieldID;

        for (int j = 0; j < fieldCount; ++j)
        {
            // The tag layout is the same as in the other objects: ID in the low 11 bits and type
            // in the upper 5.
            itemType = ds.readUnsignedShort();
            fieldID = (itemType & 0x7FF);
            itemType >>= 11;

            if (itemType == 0)
            {
                // Skip boolean fields
                consumeField(ds, itemType);
            }
            else
            {

                // The IDs 1 to 4 must stay in step with write(). Any other ID is consumed and
                // ignored.
                switch (fieldID)
                {
                    case 1:
                    {
                        id = readUTF8String(ds, itemType);
                        break;
                    }
                    case 2:
                    {
                        label = readUTF8String(ds, itemType);
                        break;
                    }
                    case 3:
                    {
                        number = readUTF8String(ds, itemType);
                        break;
                    }
                    case 4:
                    {
                        int typeCode = readInt32(ds, itemType);
                        deviceTagType = DeviceTagType.lookup(typeCode);
                        break;
                    }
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
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        DataOutputStream ds = new DataOutputStream(baos);
        // This must equal the four fields written below.
        int itemCount = 4;

        writeUTF8String(ds, 1, id);
        writeUTF8String(ds, 2, label);
        writeUTF8String(ds, 3, number);
        // If deviceTagType is null this throws. The default constructor sets it to NULL to avoid
        // that.
        writeInt32(ds, 4, deviceTagType.getCode());
        // The header is built after the body so that its size is the buffered byte count.
        Header header = new Header(ds.size(), DeviceConstants.OBJECT_TYPE, itemCount);
        writeHeader(streamRaw, header);

        baos.writeTo(streamRaw);
    }

    @Override
    public int getObjectType()
    {
        return DeviceConstants.OBJECT_TYPE;
    }

    /**
     * Creates a debug string for this object
     *
     * @return A debug string for this object.
     */
    public String toDebugString()
    {
        return "----------- Device ----------\n" +
                "ID = " + id + '\n' +
                "Label = " + label +'\n' +
                "Number = " + number +'\n' +
                "DeviceTagType = " + deviceTagType.getCode() + '\n' +
                "----------- Device ----------\n";
    }
}
