/*
 * Holds the options of a request. These are a data-options bit mask, limits on how many new
 * voicemails, saved voicemails and call logs to return, and an update-subscription flag. write
 * always emits all five as fields 1–5, behind a header with their byte length, the object type and
 * a count of 5. read assigns whichever of ids 1–5 arrive, so missing fields keep their defaults,
 * and it passes any other id to consumeField.
 */
package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.GetInfoRequestConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a GetInfoRequest object which is sent to the server to get the GetInfoResponse for this user.
 * Its fields describe which data the server needs to send in the response.
 */
public class GetInfoRequest implements Marshallable
{
    /**
     * Bit mask restricting which data the server returns in the response.
     */
    private int dataOptions = 0x0F;

    /**
     * maximum number of new voice mails to fetch 
     */
    private int maxNewVoicemails = 10000;  
    
    /**
     * maximum number of saved voice mails to fetch
     */
    private int maxSavedVoicemails = 10000;  
    
    /**
     * Maximum number of call logs list to fetch
     */
    private int maxCallLogs = 10000;  

    /**
     * Set to true to subscribe for update notifications from the server
     */
    private boolean subscribeForUpdates = false;  
    
    /**
     * The default mask 0x0F sets the four low bits 1, 2, 4 and 8.
     */
    public int getDataOptions()
	{
		return dataOptions;
	}

	/**
	 * Setters store any value unchecked, and write sends it as is, so zero, negative or unexpected
	 * mask values reach the stream unchanged.
	 */
	public void setDataOptions(int dataOptions)
	{
		this.dataOptions = dataOptions;
	}

	public int getMaxNewVoicemails()
	{
		return maxNewVoicemails;
	}

	public void setMaxNewVoicemails(int maxNewVoicemails)
	{
		this.maxNewVoicemails = maxNewVoicemails;
	}

	public int getMaxSavedVoicemails()
	{
		return maxSavedVoicemails;
	}

	public void setMaxSavedVoicemails(int maxSavedVoicemails)
	{
		this.maxSavedVoicemails = maxSavedVoicemails;
	}

	public int getMaxCallLogs()
	{
		return maxCallLogs;
	}

	public void setMaxCallLogs(int maxCallLogs)
	{
		this.maxCallLogs = maxCallLogs;
	}

	public boolean isSubscribeForUpdates()
	{
		return subscribeForUpdates;
	}

	public void setSubscribeForUpdates(boolean subscribeForUpdates)
	{
		this.subscribeForUpdates = subscribeForUpdates;
	}

	/**
	 * Defaults come from the field initialisers: mask 0x0F, 10000 for each limit and no
	 * subscription.
	 */
	public GetInfoRequest()
    {  
    }

    @Override
    public void read(DataInputStream dataInput, Header header)
        throws IOException, HSExternalException
    {
       int fieldCount = header.fieldCount;
       // read never resets fields first, so when it reads into a used instance, ids that are
       // absent keep their earlier values; a repeated id overwrites the first one.
       for (int i = 0; i < fieldCount; i++)
       {
           int fieldHeader = dataInput.readUnsignedShort();
           // A header of 0x2805 gives type 0x2805 >> 11 = 5 and id 0x2805 & 0x7FF = 5, which is
           // the subscription flag.
           int dataType = fieldHeader >> 11;
           int fieldId = fieldHeader & 0x7FF;         
           
           // A type-0 field goes to consumeField whatever its id, and the member stays untouched.
           if (dataType == 0)
           {
               BinaryFormatUtils.consumeField(dataInput, dataType);
               continue;
           }
           
           switch (fieldId)
           {
               // The ids follow write's order: 1 mask, 2 new voicemails, 3 saved voicemails, 4
               // call logs, 5 subscription.
               case 1:            
                   this.dataOptions = BinaryFormatMarshaller.readInt32(dataInput, dataType);
                   break;   
               case 2:            
                   this.maxNewVoicemails = BinaryFormatMarshaller.readInt32(dataInput, dataType);
                   break;
               case 3:            
                   this.maxSavedVoicemails = BinaryFormatMarshaller.readInt32(dataInput, dataType);
                   break;  
               case 4:            
                   this.maxCallLogs = BinaryFormatMarshaller.readInt32(dataInput, dataType);
                   break;
               case 5:
                   this.subscribeForUpdates = BinaryFormatMarshaller.readBoolean(dataInput, dataType);
                   break;
               default:
                   BinaryFormatUtils.consumeField(dataInput, dataType);                   
           }    
       }
    }

    @Override
    public void write(DataOutputStream dataOutput)
        throws IOException
    {
        // Fields are buffered so that the header, written first, can carry the body length from
        // daos.size().
        ByteArrayOutputStream objectDataStream = new ByteArrayOutputStream(512);
        DataOutputStream daos = new DataOutputStream(objectDataStream);
       
        // actual object data
        BinaryFormatMarshaller.writeInt32(daos, 1, this.dataOptions);       
        BinaryFormatMarshaller.writeInt32(daos, 2,   this.maxNewVoicemails);
        BinaryFormatMarshaller.writeInt32(daos, 3, this.maxSavedVoicemails);
        BinaryFormatMarshaller.writeInt32(daos, 4,         this.maxCallLogs);        
        BinaryFormatMarshaller.writeBoolean(daos, 5,this.subscribeForUpdates);

        // header!
        int fieldCount = 5; // number of fields in this object
        // The count of 5 must match the five write calls above, because the reader loops
        // header.fieldCount times.
        Header header = new Header(daos.size(), GetInfoRequestConstants.OBJECT_TYPE, fieldCount);
        BinaryFormatMarshaller.writeHeader(dataOutput, header);

        // write to actual stream
        objectDataStream.writeTo(dataOutput);
    }

    @Override
	public int getObjectType()
	{
		// Returns the same type constant that write puts into the header.
		return GetInfoRequestConstants.OBJECT_TYPE;
	}

	@Override
    public String toString()
    {
        // Only the mask and the flag are printed; with the defaults the result is
        // GetInfoRequest{dataOptions=15, subscribeForUpdates=false}.
        StringBuilder sb = new StringBuilder(64);
        sb 
           .append("GetInfoRequest{dataOptions=").append(dataOptions)
           .append(", subscribeForUpdates=").append(subscribeForUpdates)
           .append('}');
        return sb.toString();
    }
}
