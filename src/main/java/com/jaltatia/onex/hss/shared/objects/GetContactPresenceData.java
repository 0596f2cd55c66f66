/*
 * Carries one contact's PresenceStatus as field 1 of a binary object. read decodes each field
 * header with BinaryFormatUtils helpers and keeps field 1 as the status. Every other field, and
 * any field of type 0, goes to consumeField. write buffers field 1, then writes a header with the
 * body length, OBJECT_TYPE and a count of 1, and then copies the body.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatConstants;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.GetContactPresenceDataConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * OBJECT_TYPE is not declared in this class, so it comes from one of the implemented constant
 * interfaces.
 */
public class GetContactPresenceData implements GetContactPresenceDataConstants,BinaryFormatConstants, Marshallable
{	
    /**
     * Starts as an empty PresenceStatus so that toDebugString works before read runs; read or the
     * setter can replace it.
     */
    private PresenceStatus contactPresenceStatus = new PresenceStatus();

	@Override
	public int getObjectType()
	{
		return OBJECT_TYPE;
	}
    
    @Override
    public void read(DataInputStream dataInput, Header header)
        throws IOException, HSExternalException
    {
    	int fields = header.fieldCount;
    	for (int i = 0; i < fields; i++)
    	{
    		int fieldHeader = dataInput.readUnsignedShort();    		
    		int type 		= BinaryFormatUtils.getDataType(fieldHeader);
    		int fieldId     = BinaryFormatUtils.getFieldId(fieldHeader);	
    	
    		if(type == 0)
    		{
    			 BinaryFormatUtils.consumeField(dataInput, type);   
    			 continue;
    		}   		
    			
    		switch(fieldId)
    		{
			case 1:
				// The cast throws ClassCastException if field 1 decodes to a non-null object that
				// is not a PresenceStatus.
				this.contactPresenceStatus = (PresenceStatus) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(dataInput, type));
				break;
			default:
				  BinaryFormatUtils.consumeField(dataInput, type);   
				 break;
    		}
    	}
    }
    
    @Override
    public void write(DataOutputStream dataOutStream)
        throws IOException
    {
        ByteArrayOutputStream objectDataStream = new ByteArrayOutputStream(512);
        DataOutputStream daos = new DataOutputStream(objectDataStream);

        // actual object data
        BinaryFormatMarshaller.writeObject(daos, 1, this.contactPresenceStatus);
        
        // header!
        int fieldCount = 1; // number of fields in this object
        // The count of 1 must match the single writeObject call above, as read loops
        // header.fieldCount times.
        Header header = new Header(daos.size(), OBJECT_TYPE, fieldCount);
        BinaryFormatMarshaller.writeHeader(dataOutStream, header);

        // write to actual stream
        objectDataStream.writeTo(dataOutStream);
    }
    
    public String toDebugString()
	{
			// Calls methods on the status, so it must be non-null; for example,
			// setContactPresenceStatus(null) would break this.
			String debugString = "----------- Contact's Presence Status -----------\n"+"Contact Id: "+contactPresenceStatus.getId()+"\n";
			debugString += "Presence Status : "+contactPresenceStatus.getAvailabilityType()+"Presence Note   : "+contactPresenceStatus.getPresenceNote();
			debugString += "----------- Contact's Presence Status -----------\n";
			return debugString;		
	}

	public PresenceStatus getContactPresenceStatus()
	{
		return contactPresenceStatus;
	}

	public void setContactPresenceStatus(PresenceStatus contactPresenceStatus)
	{
		this.contactPresenceStatus = contactPresenceStatus;
	}
}
