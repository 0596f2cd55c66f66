package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.LoginResponseConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Response to a login. Its only field is the session ID, under key 1.
 */
public class LoginResponse implements LoginResponseConstants, BinaryFormatConstants, Marshallable
{
    private String sessionID = null;
    
    public String getSessionID() {
    	return sessionID;
    }

    // Construct the object from the supplied datastream - used in the de-serialization of object in message body
    // @see com.jaltatia.onex.hss.shared.io.Marshallable#read(java.io.DataInputStream, com.jaltatia.onex.hss.shared.io.Header)
    public void read(DataInputStream in, Header header) throws  IOException,HSExternalException 
    {
        for (int i=0;  i<header.fieldCount;  i++) 
        {
            int fieldHeader = in.readUnsignedShort();
            // The 5-bit data type sits above the 11-bit key. For example, 0x0801 gives type 1 and
            // key 1.
            int dataType =  (fieldHeader>>11);
            int fieldKey =  (fieldHeader & 0x07ff);

            // An unused field still has to be consumed to keep the stream aligned with the field
            // headers.
            if (dataType == TYPE_UNUSED)
                BinaryFormatUtils.consumeField(in, dataType);
            else 
            {
                switch (fieldKey) 
                {
                	case 1:
                	{
                		// If the field is absent, sessionID stays null.
                		sessionID=BinaryFormatMarshaller.readUTF8String(in, dataType);
                		break;
					}
                	default: 
                	{
                		// Unknown keys are skipped by type, so extra fields from a newer server
                		// are tolerated.
                		BinaryFormatUtils.consumeField(in, dataType);
                	}
                }
            }
        }
    } 

    // Marshall the object into a datastream
    // @see com.jaltatia.onex.hss.shared.io.Marshallable#write(java.io.DataOutputStream)
    public void write(DataOutputStream out) throws  IOException 
    {
        // Fill a byte array with each field of the class
        // When we are done, we then write the header and the field count first
        ByteArrayOutputStream byteSins = new ByteArrayOutputStream(512);
        DataOutputStream dataOut = new DataOutputStream(byteSins);
        BinaryFormatMarshaller.writeUTF8String(dataOut, 1, sessionID);
        // The count is fixed at 1 because exactly one field is written above.
        BinaryFormatMarshaller.writeHeader(out, new Header(dataOut.size(), OBJECT_TYPE, 1));
        byteSins.writeTo(out); // write out our contents
    }

    // @see com.jaltatia.onex.hss.shared.io.Marshallable#getObjectType ()
    public int getObjectType()
    {
        return OBJECT_TYPE;
    }

    public String toDebugString()
    {
    	return "----------- Login Response Start----------"
    +	"  SessionId = " +sessionID
    +   "----------- Login Response End----------";
    }	
    

}
