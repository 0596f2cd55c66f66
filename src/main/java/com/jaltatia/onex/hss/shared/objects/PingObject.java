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

/**
 * Keep-alive message with an empty body.
 */
public class PingObject implements Marshallable, BinaryFormatConstants
{
	public static final int OBJECT_TYPE = ObjectType.PING_OBJECT.toInt();
	
	// Construct the object from the supplied datastream - used in the deserialization of object in message body
	// @see com.jaltatia.onex.hss.shared.io.Marshallable#read(java.io.DataInputStream, com.jaltatia.onex.hss.shared.io.Header)
	@Override
	public void read(DataInputStream in, Header header) throws IOException, HSExternalException 
	{
		// Any incoming field is consumed and discarded whatever its type, so a ping with
		// unexpected fields still leaves the stream aligned.
		for (int i = 0; i < header.fieldCount; i++) 
		{
			int fieldHeader = in.readUnsignedShort();
			
			int dataType = fieldHeader >> 11;
			
			if (dataType == TYPE_UNUSED) 
			{
				BinaryFormatUtils.consumeField(in, dataType);
			}
			else {
				BinaryFormatUtils.consumeField(in, dataType);
			}
		}
	}

	// Marshal the object into a datastream - used to keep the session alive
	// @see com.jaltatia.onex.hss.shared.io.Marshallable#write(java.io.DataOutputStream)
	@Override
	public void write(DataOutputStream out) throws IOException 
	{
		ByteArrayOutputStream byteSins = new ByteArrayOutputStream(512);
		// Prepare an output object stream for writing
		DataOutputStream dataOut = new DataOutputStream(byteSins);
		// The buffer is empty, so size is 0 and field count is 0. Only the header goes on the
		// wire.
		BinaryFormatMarshaller.writeHeader(out, new Header(dataOut.size(), OBJECT_TYPE, 0));
		byteSins.writeTo(out); 
	}

	// @see com.jaltatia.onex.hss.shared.io.Marshallable#getObjectType()
	@Override
	public int getObjectType() {return OBJECT_TYPE;}
}
