/*
 * Carries a user name, a mailbox count and a list of VMailBoxData through the binary wire format.
 * read walks the field count given in the header. It splits each 16-bit field header into a data
 * type and a field key, stores keys 1 to 3 and consumes everything else. write buffers all three
 * fields, then emits a header holding the buffered byte length and a count of 3, followed by the
 * bytes. The count and the list are stored as separate fields, and nothing here ties one to the
 * other.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.GetVMBoxDataConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetVMBoxData implements Marshallable 
{
	private String userName;
	private int mailBoxCount;
	/**
	 * Starts as an empty list so that write has a list to send before any setter or read replaces
	 * it; read replaces it outright with the decoded object rather than adding to it.
	 */
	private List<VMailBoxData> mbxDataList = new ArrayList<VMailBoxData>();


	public GetVMBoxData() 
	{
		// Intentionally Blank
	}

	public GetVMBoxData(String userName) 
	{
		this.userName = userName;
	}

	public int getObjectType() {
		return GetVMBoxDataConstants.OBJECT_TYPE;
	}


	public void read(DataInputStream in, Header header) throws IOException, HSExternalException 
	{
		for (int i = 0; i < header.fieldCount; i++) 
		{
			// Each pass consumes exactly one field, so the stream stays aligned only when
			// header.fieldCount matches the number of fields the sender wrote.
			int fieldHeader = in.readUnsignedShort();

			int dataType = BinaryFormatUtils.getDataType(fieldHeader);
			int fieldKey = BinaryFormatUtils.getFieldId(fieldHeader);

			// data type 0 marks an unused field
			if (dataType == 0) 
			{
				BinaryFormatUtils.consumeField(in, dataType);
			}
			else 
			{
				switch (fieldKey) 
				{
				case 1:
					userName = BinaryFormatMarshaller.readUTF8String(in, dataType);
					break;
				case 2:
					mailBoxCount = BinaryFormatMarshaller.readInt32(in, dataType);
					break;
				case 3:
					mbxDataList= BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(in, dataType));
					break;
				default:
					BinaryFormatUtils.consumeField(in, dataType);
					break;
				}
			}
		}
	}

	public void write(DataOutputStream out) throws IOException 
	{
		ByteArrayOutputStream byteSins = new ByteArrayOutputStream(512);
		DataOutputStream dataOut = new DataOutputStream(byteSins);
		int fieldCount = 0;


		BinaryFormatMarshaller.writeUTF8String(dataOut, 1, userName);
		fieldCount++;

		BinaryFormatMarshaller.writeInt32(dataOut, 2, mailBoxCount);
		fieldCount++;

		BinaryFormatMarshaller.writeList(dataOut, ObjectType.VM_MAILBOX_DATA, 3, mbxDataList);
		fieldCount++;


		// The header goes out before the body so a reader learns the body length and field count
		// first; dataOut.size() counts only the buffered field bytes, not the header itself.
		BinaryFormatMarshaller.writeHeader(out, new Header(dataOut.size(), GetVMBoxDataConstants.OBJECT_TYPE, fieldCount));
		byteSins.writeTo(out); // write out our contents
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getMailBoxCount() {
		return mailBoxCount;
	}

	public void setMailBoxCount(int mailBoxCount) {
		this.mailBoxCount = mailBoxCount;
	}

	public List<VMailBoxData> getMbxResourceIdList() {
		return mbxDataList;
	}

	public void setMbxResourceIdList(List<VMailBoxData> mailBoxDataList) {
		mbxDataList = mailBoxDataList;
	}
	
	public String toDebugString() {
		return "------------GetVMBoxData------------"
		+	"\nUser Name : " +userName
		+	"\nMailbox Count : " +mailBoxCount
		+   "\nMailbox Data List : " +mbxDataList
		+   "\n------------GetVMBoxData------------\n";
	}
}
