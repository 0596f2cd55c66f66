/*
 * Holds a route list's Id and name as two UTF-8 string fields, numbered 1 and 2, in the binary
 * format. read decodes them from a stream positioned just after an already parsed Header. write
 * emits a Header sized from a buffered body, followed by that body. toDebugString renders both
 * values between banner lines for diagnostics.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.RouteListConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RouteList implements RouteListConstants, BinaryFormatConstants, Marshallable {

	/**
	 * Both fields are public and stay null when read finds no field 1 or 2.
	 */
	public String Id = null;
	public String name = null;
	
	@Override
	public int getObjectType() {
		return OBJECT_TYPE;
	}

	@Override
	public void read(DataInputStream in, Header hdr) throws IOException, HSExternalException {
		for (int i = 0, x = hdr.fieldCount; i < x; ++i) {
			int key = in.readUnsignedShort();
			// Same key split as the other objects: key 0x1002 gives ftyp 2 and field 2, which
			// fills name.
			int ftyp = key >> 11;
			int field = key & 0x07FF;

			// Type 0 entries are consumed and skipped before the switch.
			if (ftyp == 0) {
				BinaryFormatUtils.consumeField(in, ftyp);
				continue;
			}

			switch (field) {

			case 1:
				Id  = BinaryFormatMarshaller.readUTF8String(in, ftyp);
				break;

			case 2:
				name  = BinaryFormatMarshaller.readUTF8String(in, ftyp);
				break;

			default:
				// Field numbers other than 1 and 2 are consumed and ignored.
				BinaryFormatUtils.consumeField(in, ftyp);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException {
		// The body is buffered so its size is known for the Header; the 2 passed to Header matches
		// the two fields written.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(128);
		DataOutputStream tmpDos = new DataOutputStream(baos);
			
		BinaryFormatMarshaller.writeUTF8String(tmpDos, 1, Id);
		BinaryFormatMarshaller.writeUTF8String(tmpDos, 2, name);

		Header hdr = new Header(tmpDos.size(), OBJECT_TYPE, 2);
		BinaryFormatMarshaller.writeHeader(dos, hdr);

		baos.writeTo(dos);
		
	}


	public String toDebugString() {
		
		// The same banner line opens and closes the block, and %n inserts the platform line
		// separator.
		StringBuilder sb = new StringBuilder("----------- RouteList ----------\n");
		sb.append(String.format("ID = %s%n", Id));
		sb.append(String.format("Name = %s%n", name));
		sb.append("----------- RouteList ----------\n");
		return sb.toString();
	}

}
