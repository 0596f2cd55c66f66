/*
 * Carries voicemail box settings as four UTF-8 string fields numbered 1 to 4 in the binary format:
 * display name, mailbox, password and mailbox resource ID. read fills whichever of those fields
 * appear after an already parsed Header and skips any others. write passes all four to the
 * marshaller in a scratch buffer, then writes a Header carrying the buffer's size, followed by the
 * buffer.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.SetVMBoxDataConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SetVMBoxData implements SetVMBoxDataConstants, BinaryFormatConstants, Marshallable {

    /**
     * Each value stays null unless read finds its field or its setter is called.
     */
    private String displayName = null;
    private String mailBox = null;
    private String password = null;
    private String mbxResourceId = null;

    @Override
    public int getObjectType() {
        return OBJECT_TYPE;
    }

    @Override
    public void read(DataInputStream in, Header hdr) throws IOException, HSExternalException {

        for (int i = 0, x = hdr.fieldCount; i < x; ++i) {
            int key = in.readUnsignedShort();
            // ftyp is key >> 11 (0 to 31 for an unsigned short) and field is key & 0x07FF (0 to
            // 2047); key 0x2004 gives ftyp 4 and field 4, which fills mbxResourceId.
            int ftyp = key >> 11;
            int field = key & 0x07FF;

            // Type 0 entries are consumed without looking at their number.
            if (ftyp == 0) {
                BinaryFormatUtils.consumeField(in, ftyp);
                continue;
            }

            switch (field) {

            case 1:
                displayName = BinaryFormatMarshaller.readUTF8String(in, ftyp);
                break;
            case 2:
                mailBox = BinaryFormatMarshaller.readUTF8String(in, ftyp);
                break;
            case 3:
                password = BinaryFormatMarshaller.readUTF8String(in, ftyp);
                break;
            case 4:
                mbxResourceId = BinaryFormatMarshaller.readUTF8String(in, ftyp);
                break;

            // Field numbers other than 1 to 4 are consumed and ignored, keeping the loop in step
            // with the stream.
            default:
                BinaryFormatUtils.consumeField(in, ftyp);
            }
        }
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        // 128 is only an initial capacity; the buffer grows as needed for longer strings.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(128);
        DataOutputStream tmpDos = new DataOutputStream(baos);
        BinaryFormatMarshaller.writeUTF8String(tmpDos, 1, displayName);
        BinaryFormatMarshaller.writeUTF8String(tmpDos, 2, mailBox);
        BinaryFormatMarshaller.writeUTF8String(tmpDos, 3, password);
        BinaryFormatMarshaller.writeUTF8String(tmpDos, 4, mbxResourceId);

        // Matches the four fields written, numbered 1 to 4.
        int fieldMax = 4;

        Header hdr = new Header(tmpDos.size(), OBJECT_TYPE, fieldMax);
        // The Header must precede the body on the stream, so it is written before the buffered
        // bytes are copied out.
        BinaryFormatMarshaller.writeHeader(dos, hdr);

        baos.writeTo(dos);

    }

    /**
     * @return the displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @param displayName the displayName to set
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * @return the mailBox
     */
    public String getMailBox() {
        return mailBox;
    }

    /**
     * @param mailBox the mailBox to set
     */
    public void setMailBox(String mailBox) {
        this.mailBox = mailBox;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

     /**
     * @param _mbxResourceId the mailbox resource ID to set
     */
    public void setMbxResourceId(String _mbxResourceId) {
        mbxResourceId = _mbxResourceId;
    }

    /**
     * @return the mailbox resource ID
     */
    public String getMbxResourceId() {
        return mbxResourceId;
    }

}
