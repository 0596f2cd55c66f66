/*
 * Holds the data of a call-back request: an id, the numbers to call to and from, a DTMF flag and a
 * wait time. It converts that data to and from the shared binary format through the Marshallable
 * read and write methods. write buffers five tagged fields, then emits a header carrying the body
 * size, object type and field count, followed by the body. read walks as many tagged fields as the
 * header counts and assigns each by its field id. Both methods use the same ids 1 to 5, so
 * changing an id on one side breaks decoding on the other.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.CallBackConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *
 * <b>CallBack</b> maintains the details for a call back request
 *
 */
public class CallBack implements CallBackConstants, BinaryFormatConstants, Marshallable  {

	private String id;
	private String callToNumber;
	private String callFromNumber;
	private boolean dtmfEnabled;
	/**
	 * Sent and read as a 32-bit int under field id 5; toDebugString labels it in seconds.
	 */
	public int waitTime;


	/**
	 * Leaves every member unset so that read can fill in only the fields present in the stream.
	 */
	public CallBack(){
		this.id = null;
		this.callToNumber = null;
		this.callFromNumber =null;
		this.dtmfEnabled = false;
		this.waitTime = 0;
	}


	public void setCallToNumber(String callToNumber) {
		this.callToNumber = callToNumber;
	}


	public void setCallFromNumber(String callFromNumber) {
		this.callFromNumber = callFromNumber;
	}


	public void setDtmfEnabled(boolean dtmfEnabled) {
		this.dtmfEnabled = dtmfEnabled;
	}


	public CallBack(String id,String callToNumber, String callFromNumber, boolean dtmfEnabled,int waitTime){
		this.id = id;
		this.callToNumber = callToNumber;
		this.callFromNumber =callFromNumber;
		this.dtmfEnabled = dtmfEnabled;
		this.waitTime = waitTime;
	}

	@Override
	public String toString(){
		// The positional specifiers 1$ to 5$ follow the argument order; the boolean and int are
		// turned into strings first so every slot uses %s.
		return String.format("{ID=%1$s, callToNumber=%2$s, callFromNumber=%3$s, dtmfEnabled=%4$s, waitTime=%5$s}", id, callToNumber,callFromNumber,Boolean.toString(dtmfEnabled),Integer.toString(waitTime));
	}

	@Override
	public int getObjectType() {
		return OBJECT_TYPE;
	}

	@Override
	public void read(DataInputStream stream, Header header) throws IOException, HSExternalException {
		// The header's field count alone bounds the loop; if it is larger than the number of
		// fields present, readUnsignedShort reaches end of stream and throws.
		int numFields = header.fieldCount;

		for (int index=0; index < numFields; index++) {
			// upper 5 bits of the key hold the value type, lower 11 bits the field id
			int key = stream.readUnsignedShort();
			// For example, key 2049 gives type 2049 >> 11 = 1 and field id 2049 & 2047 = 1, which
			// is the id field.
			int type    = key >> 11;
			int fieldID = key & 2047;

			// A type of 0 is consumed without looking at the field id, so it never overwrites any
			// member.
			if (type == 0) {
				BinaryFormatUtils.consumeField(stream, type);
				continue;
			}

			switch (fieldID) {
				case 1:
					id = BinaryFormatMarshaller.readUTF8String(stream, type);
					break;
				case 2:
					callToNumber = BinaryFormatMarshaller.readUTF8String(stream, type);
					break;
				case 3:
					callFromNumber = BinaryFormatMarshaller.readUTF8String(stream, type);
					break;
				case 4:
					dtmfEnabled = BinaryFormatMarshaller.readBoolean(stream, type);
					break;
				case 5:
					waitTime = BinaryFormatMarshaller.readInt32(stream, type);
					break;
				// Unknown ids are consumed rather than ignored so that the next key is read from
				// the right offset.
				default:
					BinaryFormatUtils.consumeField(stream, type);
			}
		}
	}

	@Override
	public void write(DataOutputStream stream) throws IOException {
		// The body goes to a buffer first because the header, which must come before it, needs the
		// body's byte size.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
	    DataOutputStream dos       = new DataOutputStream(baos);

	    int numFields = 0;

	    BinaryFormatMarshaller.writeUTF8String(dos, 1, id);
	    numFields++;

	    BinaryFormatMarshaller.writeUTF8String(dos, 2, callToNumber);
	    numFields++;

	    BinaryFormatMarshaller.writeUTF8String(dos, 3, callFromNumber);
	    numFields++;

	    BinaryFormatMarshaller.writeBoolean(dos, 4, dtmfEnabled);
	    numFields++;

	    BinaryFormatMarshaller.writeInt32(dos, 5, waitTime);
	    numFields++;



	    // Write header and content to the output stream
	    BinaryFormatMarshaller.writeHeader(stream, new Header(dos.size(), OBJECT_TYPE, numFields));
	    baos.writeTo(stream);
	}

	 public String toDebugString() {
		    // Builds one string with the labelled values in a fixed order.
		    String s = "--------------- Callback --------------" +
		               "                ID = " + id +
		               "       DTMFEnabled = " + dtmfEnabled +
		               "      CallToNumber = " + callToNumber +
		               "    CallFromNumber = " + callFromNumber +
		               " WaitTimeInSeconds = " + waitTime +
		               "--------------- Callback -------------- End----------";

		    return s;
		  }
}
