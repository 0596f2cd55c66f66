package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.GetVMRequestConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// Request object used to fetch a voice mail
public class GetVMRequest implements GetVMRequestConstants, BinaryFormatConstants, Marshallable
{
	    /**
	     * These fields are package-private and have no getters, so only read() and the setters
	     * fill them. Keys run from 1 to 5 in declaration order.
	     */
	    String callLogID = null; 	
	    String audioFormat = null;
	    int mp3Quality = 0;
	    String mp3Scale = null;
        String vmaId = null;
	    
	    // Construct the object from the supplied datastream - used in the deserialization of object in message body 
    	// @see com.jaltatia.onex.hss.shared.io.Marshallable#read(java.io.DataInputStream, com.jaltatia.onex.hss.shared.io.Header)
    	public void read(DataInputStream in, Header header) throws IOException,HSExternalException 	{
    		
    		for (int i = 0; i < header.fieldCount; i++) {
    			int fieldHeader = in.readUnsignedShort();
    			// The top 5 bits of the 16-bit field header hold the data type, and the low 11
    			// bits hold the key. For example, 0x0803 gives type 1 and key 3.
    			int dataType = fieldHeader >> 11;
    			int fieldKey = fieldHeader & 0x07ff;
    			
    			// An unused field is still consumed so that the stream stays aligned for the
    			// following header.
    			if (dataType == TYPE_UNUSED) {
    				BinaryFormatUtils.consumeField(in, dataType);
    			}
    			else {
    				switch (fieldKey) {
    				case 1:
    					callLogID = BinaryFormatMarshaller.readUTF8String(in,dataType);
    	    			break;
    				case 2:
    					audioFormat = BinaryFormatMarshaller.readUTF8String(in,dataType);
    	    			break;
    				case 3: {
    					mp3Quality = BinaryFormatMarshaller.readInt32(in, dataType);  	    		
    	    			break;
    				}
    				case 4:
    					mp3Scale = BinaryFormatMarshaller.readUTF8String(in,dataType);
    	    			break;
    				case 5:
    					vmaId = BinaryFormatMarshaller.readUTF8String(in,dataType);
    	    			break;
    				default: {
    					// Unrecognised keys are skipped by type, which keeps older readers
    					// compatible with extra fields.
    					BinaryFormatUtils.consumeField(in, dataType);
    				}
    				}
    			}
    		}

    	} 

    	// Marshall the object into a datastream
    	// @see com.jaltatia.onex.hss.shared.io.Marshallable#write(java.io.DataOutputStream)
    	public void write(DataOutputStream out) throws  IOException {
    		// Fill a byte array with each field of the class
    		// When we are done, we then write the header and the field count first
    		ByteArrayOutputStream byteSins = new ByteArrayOutputStream(512);
    		DataOutputStream dataOut = new DataOutputStream(byteSins);
    		int fieldCount = 0;
    		
    		BinaryFormatMarshaller.writeUTF8String(dataOut, 1, callLogID);
    		fieldCount++;
    		
    		BinaryFormatMarshaller.writeUTF8String(dataOut, 2, audioFormat);
    		fieldCount++;
    		
    		BinaryFormatMarshaller.writeInt32(dataOut, 3, mp3Quality);
    		fieldCount++;
    		BinaryFormatMarshaller.writeUTF8String(dataOut, 4, mp3Scale);
    		fieldCount++;
    		BinaryFormatMarshaller.writeUTF8String(dataOut, 5, vmaId);
    		// All five fields are always written, including nulls, and the count written here must
    		// stay equal to the number of writeXxx calls.
    		fieldCount++;
    		
    		// Add the header with the number of fields and actual size of bytes
    		BinaryFormatMarshaller.writeHeader(out, new Header(dataOut.size(), OBJECT_TYPE, fieldCount));	    		
    		byteSins.writeTo(out); // write out our contents
    	}

    	// @see com.jaltatia.onex.hss.shared.io.Marshallable#getObjectType()
    	public int getObjectType() {
    		return OBJECT_TYPE;
    	}


    	// Used to set the call log id associated with the request
    	// @param callLogID
    	public void setCallLogID(String callLogID) {
    		this.callLogID = callLogID;
    	}
    	
    	// Used to set the Audio Format
    	// @param audioFormat
    	public void setAudioFormat(String audioFormat) {
    		this.audioFormat = audioFormat;
    	}
    	
}
