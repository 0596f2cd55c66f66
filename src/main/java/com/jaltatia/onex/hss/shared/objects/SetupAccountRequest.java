/*
 * Holds mobile account setup values and moves them through the binary format: a mobile number,
 * display name, display address, SMS address and voicemail notification type. The four strings
 * travel as UTF-8 fields 1 to 4, and the notification type travels as an int code in field 5. read
 * dispatches each field by number once the Header has been parsed. write encodes all five into a
 * scratch buffer, writes a Header sized from that buffer, then copies the buffer out.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.enums.VoicemailNotifyType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.SetupAccountConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SetupAccountRequest implements SetupAccountConstants, BinaryFormatConstants, Marshallable {

    /**
     * String fields stay null until set or read from the stream.
     */
    private String mobileNumber = null;
    private String mobileDisplayName = null;
    private String mobileDisplayAddress = null;
    private String smsAddress = null;
    /**
     * Starts at the NULL enum constant rather than Java null; write calls getCode on it, so
     * setVmNotifyType must be given a non-null value.
     */
    private VoicemailNotifyType vmNotifyType = VoicemailNotifyType.NULL;

    /**
     * @return the mobileNumber
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * @param mobileNumber the mobileNumber to set
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * @return the mobileDisplayName
     */
    public String getMobileDisplayName() {
        return mobileDisplayName;
    }

    /**
     * @param mobileDisplayName the mobileDisplayName to set
     */
    public void setMobileDisplayName(String mobileDisplayName) {
        this.mobileDisplayName = mobileDisplayName;
    }

    /**
     * @return the mobileDisplayAddress
     */
    public String getMobileDisplayAddress() {
        return mobileDisplayAddress;
    }

    /**
     * @param mobileDisplayAddress the mobileDisplayAddress to set
     */
    public void setMobileDisplayAddress(String mobileDisplayAddress) {
        this.mobileDisplayAddress = mobileDisplayAddress;
    }

    /**
     * @return the smsAddress
     */
    public String getSmsAddress() {
        return smsAddress;
    }

    /**
     * @param smsAddress the smsAddress to set
     */
    public void setSmsAddress(String smsAddress) {
        this.smsAddress = smsAddress;
    }

    /**
     * @return the vmNotifyType
     */
    public VoicemailNotifyType getVmNotifyType() {
        return vmNotifyType;
    }

    /**
     * @param vmNotifyType the vmNotifyType to set
     */
    public void setVmNotifyType(VoicemailNotifyType vmNotifyType) {
        this.vmNotifyType = vmNotifyType;
    }

    @Override
    public int getObjectType() {
        return OBJECT_TYPE;
    }

    @Override
    public void read(DataInputStream in, Header hdr) throws IOException, HSExternalException {

        for (int i = 0, x = hdr.fieldCount; i < x; ++i) {
            int key = in.readUnsignedShort();
            // For key 0x2805, ftyp is 5 and field is 5, so the value is read as an int and mapped
            // to a VoicemailNotifyType.
            int ftyp = key >> 11;
            int field = key & 0x07FF;

            // Entries of type 0 are consumed and skipped before the switch.
            if (ftyp == 0) {
                BinaryFormatUtils.consumeField(in, ftyp);
                continue;
            }

            switch (field) {

            case 1:
                mobileNumber = BinaryFormatMarshaller.readUTF8String(in, ftyp);
                break;

            case 2:
                mobileDisplayName = BinaryFormatMarshaller.readUTF8String(in, ftyp);
                break;

            case 3:
                mobileDisplayAddress = BinaryFormatMarshaller.readUTF8String(in, ftyp);
                break;

            case 4:
                smsAddress = BinaryFormatMarshaller.readUTF8String(in, ftyp);
                break;

            case 5:
                // lookup turns the int code back into the enum, reversing the getCode call in
                // write.
                vmNotifyType = VoicemailNotifyType.lookup(BinaryFormatMarshaller.readInt32(in, ftyp));
                break;

            // Unrecognised field numbers are consumed so the loop stays in step with the stream.
            default:
                BinaryFormatUtils.consumeField(in, ftyp);
            }
        }
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        // Buffering first gives tmpDos.size(), the body length the Header needs before the body
        // itself is written.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(128);
        DataOutputStream tmpDos = new DataOutputStream(baos);
        BinaryFormatMarshaller.writeUTF8String(tmpDos, 1, mobileNumber);
        BinaryFormatMarshaller.writeUTF8String(tmpDos, 2, mobileDisplayName);
        BinaryFormatMarshaller.writeUTF8String(tmpDos, 3, mobileDisplayAddress);
        BinaryFormatMarshaller.writeUTF8String(tmpDos, 4, smsAddress);
        // The enum is written as its int code, the value read turns back with lookup.
        BinaryFormatMarshaller.writeInt32(tmpDos, 5, vmNotifyType.getCode());

        // Highest field number, which also equals the count of fields written.
        int fieldMax = 5;

        Header hdr = new Header(tmpDos.size(), OBJECT_TYPE, fieldMax);
        BinaryFormatMarshaller.writeHeader(dos, hdr);

        // The body bytes follow the Header in the output stream.
        baos.writeTo(dos);
    }
}
