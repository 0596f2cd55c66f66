/*
 * Carries login credentials and device details (manufacturer, model, language, version, a
 * jailbroken flag and a device id) to and from the binary wire format. Field keys 1 to 8 are fixed
 * in constants that both read and write use, so the two stay in step as long as a new field gets
 * its own key in both places. read dispatches on each field's key and skips unused types and
 * unknown keys. write always emits all eight fields, buffered first so the header can state their
 * byte length.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.enums.ObjectType;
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

public class LoginRequest implements Marshallable
{
    private static final int OBJECT_TYPE = ObjectType.LOGIN_REQUEST.toInt();
    /**
     * Keys occupy the low 11 bits of a field header (mask 0x07ff), so any new key must stay below
     * 2048.
     */
    private static final int KEY_USERNAME = 1;
    private static final int KEY_PASSWORD = 2;
    private static final int KEY_MANUFACTURER = 3;
    private static final int KEY_MODEL = 4;
    private static final int KEY_LANGUAGE = 5;
    private static final int KEY_VERSION = 6;
    private static final int KEY_JAILBROKEN = 7;
    private static final int KEY_DEVICEID = 8;

    private String username=null;
    private String password=null;
    private String manufacturer=null;
    private String model=null;
    private String language=null;
    private String version=null;

    /**
     * Stays false when read meets no KEY_JAILBROKEN field, because read leaves untouched every
     * field it does not receive.
     */
    private boolean jailbrokenDevice;
    private String deviceId;

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username=username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password=password;
    }

    public String getManufacturer()
    {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer)
    {
        this.manufacturer=manufacturer;
    }

    public String getModel()
    {
        return model;
    }

    public void setModel(String model)
    {
        this.model=model;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language=language;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version=version;
    }

    public boolean isJailbrokenDevice()
    {
        return jailbrokenDevice;
    }

    public void setJailbrokenDevice(boolean jailbrokenDevice)
    {
        this.jailbrokenDevice=jailbrokenDevice;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId=deviceId;
    }

    public void read(DataInputStream in, Header header) throws  IOException,HSExternalException 
    {
        for (int i=0;  i<header.fieldCount;  i++) {
            int fieldHeader = in.readUnsignedShort();
            // The bits above bit 10 give the data type and the low 11 bits the key; for example, a
            // header of 0x0801 yields type 1 and key 1.
            int dataType = fieldHeader>>11;
            int key = fieldHeader & 0x07ff;

            // Unused fields are skipped before the key is examined, so a known key carrying the
            // unused type leaves the current value as it is.
            if (dataType == BinaryFormatConstants.TYPE_UNUSED)
                BinaryFormatUtils.consumeField(in, dataType);
            else {
                switch (key) {
                case KEY_USERNAME:
                    username=BinaryFormatMarshaller.readUTF8String(in, dataType);
                    break;
                case KEY_PASSWORD:
                    password=BinaryFormatMarshaller.readUTF8String(in, dataType);
                    break;
                case KEY_MANUFACTURER:
                    manufacturer=BinaryFormatMarshaller.readUTF8String(in, dataType);
                    break;
                case KEY_MODEL:
                    model = BinaryFormatMarshaller.readUTF8String(in, dataType);
                    break;
                case KEY_LANGUAGE:
                    language = BinaryFormatMarshaller.readUTF8String(in, dataType);
                    break;
                case KEY_VERSION:
                    version = BinaryFormatMarshaller.readUTF8String(in, dataType);
                    break;
                case KEY_JAILBROKEN:
                    jailbrokenDevice = BinaryFormatMarshaller.readBoolean(in, dataType);
                    break;
                case KEY_DEVICEID:
                    deviceId = BinaryFormatMarshaller.readUTF8String(in, dataType);
                    break;
                // Unknown keys are consumed rather than rejected, so a sender may include keys
                // this class does not handle without breaking the read.
                default:
                    BinaryFormatUtils.consumeField(in, dataType);
                    break;
                }
            }
        }
    } 

    public void write(DataOutputStream out) throws  IOException
    {
        // Write values to a byte array. We do this so that we can get the byte length of all of the data.
        // (The header includes the byte length of all data to follow.)
        ByteArrayOutputStream byteSins = new ByteArrayOutputStream(512);
        DataOutputStream dataOut = new DataOutputStream(byteSins);
        // Fields are written in key order, though read accepts them in any order since it
        // dispatches by key.
        BinaryFormatMarshaller.writeUTF8String(dataOut, KEY_USERNAME, username);
        BinaryFormatMarshaller.writeUTF8String(dataOut, KEY_PASSWORD, password);
        BinaryFormatMarshaller.writeUTF8String(dataOut, KEY_MANUFACTURER, manufacturer);
        BinaryFormatMarshaller.writeUTF8String(dataOut, KEY_MODEL, model);
        BinaryFormatMarshaller.writeUTF8String(dataOut, KEY_LANGUAGE, language);
        BinaryFormatMarshaller.writeUTF8String(dataOut, KEY_VERSION, version);
        BinaryFormatMarshaller.writeBoolean(dataOut, KEY_JAILBROKEN, jailbrokenDevice);
        BinaryFormatMarshaller.writeUTF8String(dataOut, KEY_DEVICEID, deviceId);

        // The count 8 must match the number of write calls above; a reader loops on this count, so
        // adding a field without raising it would leave that field's bytes unread.
        BinaryFormatMarshaller.writeHeader(out, new Header(dataOut.size(), OBJECT_TYPE, 8));
        byteSins.writeTo(out);
    }

    @Override
    public int getObjectType()
    {
        return OBJECT_TYPE;
    }

    @Override
    public String toString()
    {
        // Omits the password; null fields appear as the text null because StringBuilder.append
        // renders a null String that way.
        StringBuilder sb = new StringBuilder(256);

        sb.append("<LoginRequest ");
        sb.append(username);
        sb.append(", ").append(manufacturer).append(' ').append(model);
        sb.append(", ").append(language);
        sb.append(", V").append(version);
        if (jailbrokenDevice) {
            sb.append(", jailbroken");
        }
        sb.append(", ").append(deviceId);
        sb.append('>');

        return sb.toString();
    }
    
}
