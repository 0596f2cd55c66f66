package com.jaltatia.onex.hss.shared.objects;

import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.enums.RefreshType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;
import com.jaltatia.onex.hss.shared.objects.constants.GetInfoResponseConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Represents a GetInfo response. This contains the Call Handling data,
 * User Settings and the Call Logs for the user represented by the request
 * that this response is for.
 */
public class GetInfoResponse
    implements Marshallable
{
    /**
     * Bit mask telling which data is part of this response
     * (2 = call logs, 4 = call handling, 8 = contacts).
     */
    private int dataOptions = -1;


    /**
     * User settings for this user, this is NULL until UserSettings are set using the setter interface. 
     */
    private UserSettings userSettings = null;

    /**
     * List of call logs of this use. If not set it should be NULL. This list can be emtpy.
     */
    private List<CallLog> callLogList = null;

    /**
     * List of callHandlingMode(Advanced call handling mode) of this user. If not set this should be NULL. This list can be emtpy.
     */
    private List<CallHandlingMode> callHandlingModeList = null;

    /**
     * List of device this user. If not set this should be NULL. This list can be emtpy.
     * eg : corded/cordless phone, PC
     */
    private List<Device> deviceList = null;

    /**
     * List of contacts for this user. If not set this should be NULL. This list can be emtpy.
     */
    private List<CesContact> contactList = null;
    
    /**
     * List of callHanlingModeMessages for this user.
     */
    private List<CallHandlingModeMessage> callHandlingModeMessagesList = null;
    /**
     * Refresh type of the call handling data.
     */
    private RefreshType refreshType = RefreshType.NULL;
    
    /**
     * Version number of the call handling data from server.
     */
    private int versionNumber = -1;

    /**
     * List of call logs deleted. If not set this should be NULL. This list can be emtpy.
     */
    private List<String> deletedCallLogIDs = null;

    /**
     * List of Call handling mode records that you have deleted. If not set this should be NULL. This list can be emtpy.
     */
    private List<String> deletedCallHandlingModeIDs = null;

    /**
     * List of Call handling mode location records that you have deleted. If not set this should be NULL. This list can be emtpy.
     */
    private List<String> deletedCallHandlingModeByLocationIDs = null;

    /**
     * List of Call handling mode schedule records that you have deleted. If not set this should be NULL. This list can be emtpy.
     */
    private List<String> deletedCallHandlingModeByScheduleIDs = null;

    /**
     * List of way points that you have deleted. If not set this should be NULL. This list can be emtpy.
     */
    private List<String> deletedWayPointIDs = null;

    /**
     * List of time periods that you have deleted. If not set this should be NULL. This list can be emtpy.
     */
    private List<String> deletedScheduleTimePeriodIDs = null;

    /**
     *  List of devices that you have deleted. If not set this should be NULL. This list can be emtpy.
     */
    private List<String> deletedDeviceList = null;

    /**
     * Storing the voice mail unread count
     */
    private int vmUnreadCount = 0;

    //------------------------------------------------------------------------------------------------------

    public boolean hasCallHandlingData()
    {
        // Bit 4 marks call handling data; with the default of -1 every bit is set, so all three
        // has... checks return true.
        return ((this.dataOptions & 4) == 4);
    }

    public boolean hasCallLogsData()
    {
        // Bit 2 marks call log data; for example dataOptions 6 gives true for both call logs and
        // call handling.
        return ((this.dataOptions & 2) == 2);
    }

    public boolean hasContactsData()
    {
        // Bit 8 marks contacts data.
        return ((this.dataOptions & 8) == 8);
    }
    
    public int getDataOptions()
    {
        return dataOptions;
    }

    public void setDataOptions(int dataOptions)
    {
        this.dataOptions = dataOptions;
    }
    
    /**
     * Method to read the user settings from the response
     * 
     * @return User Settings object
     */
    public UserSettings getUserSettings()
    {
        return userSettings;
    }

    /**
     * Set the user's customised or default settings for this response
     * @param userSettings user settings object 
     */
    public void setUserSettings(UserSettings userSettings)
    {
        this.userSettings = userSettings;
    }

    /**
     * Method to read the call logs this user.
     * 
     * @return List of call logs
     */
    public List<CallLog> getCallLogList()
    {
        return callLogList;
    }
    
    /**
     * Set the call logs for this user
     * @param callLogList call logs for this user
     */
    public void setCallLogList(List<CallLog> callLogList)
    {
        this.callLogList = callLogList;
    }

    /**
     * Method to read the call handling mode of this mode (advanced mode)
     * 
     * @return List of call handling modes
     */
    public List<CallHandlingMode> getCallHandlingModeList()
    {
        return callHandlingModeList;
    }
    
    /**
     * Set the call handling mode of this user
     * @param chpList call handling mode for this user
     */
    public void setCallHandlingModeList(List<CallHandlingMode> chpList)
    {
        this.callHandlingModeList = chpList;
    }

    /**
     * Method to read the List of Devices this user. Eg : Corded phone, Cordless phone, softphone etc.
     * 
     * @return List of devices for this user
     */
    public List<Device> getDeviceList()
    {
        return deviceList;
    }
    
    /**
     * Set the device list for this user. Eg : Corded phone, Cordless phone, softphone etc.  
     * @param deviceList of devices for this user
     */
    public void setDeviceList(List<Device> deviceList)
    {
        this.deviceList = deviceList;
    }

    /**
     * Method to read the List of Contacts for this user.
     * 
     * @return List of Contacts for this user
     */
    public List<CesContact> getContactList()
    {
        return this.contactList;
    }



    public List<CallHandlingModeMessage> getCallHandlingModeMessagesList()
	{
		return callHandlingModeMessagesList;
	}

	public void setCallHandlingModeMessagesList(List<CallHandlingModeMessage> callHandlingModeMessagesList)
	{
		this.callHandlingModeMessagesList = callHandlingModeMessagesList;
	}

    /**
     * get the refresh type of the call handling data
     * 
     * @return the refresh type
     */
	public RefreshType getRefreshType()
    {
        return this.refreshType;
    }
   
    public int getVersionNumber()
	 {
		 return versionNumber;
	 }
	//-------------------------------------------------------------------------------------------------

    @Override
    public void read(DataInputStream dataInput, Header header)
        throws IOException, HSExternalException
    {
        int fieldCount = header.fieldCount;
        for (int i = 0; i < fieldCount; i++)
        {
            int fieldHeader = dataInput.readUnsignedShort();
            // Top five bits give the data type.
            int dataType = fieldHeader >> 11;
            // Low eleven bits give the field id.
            int fieldId = fieldHeader & 0x7FF;

            // Type 0 fields are consumed and skipped before the id is checked.
            if (dataType == 0)
            {
                BinaryFormatUtils.consumeField(dataInput, dataType);                   
                continue;
            }
            // Ids 5 to 8 have no case and fall through to the default branch; write() never emits
            // them.
            switch (fieldId)
            {
                case 1:            
                    this.dataOptions = BinaryFormatMarshaller.readInt32(dataInput, dataType);
                    break;   
                case 2:            
                    this.userSettings = (UserSettings) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(dataInput, dataType));
                    break;
                case 3: 
                    // These casts are unchecked; the element type comes from whatever the stream
                    // holds, so a wrong element type only fails later when an element is used.
                    this.callLogList = (List<CallLog>) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(dataInput, dataType));
                    break;
                case 4: 
                	this.callHandlingModeList = (List<CallHandlingMode>) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(dataInput, dataType));
                    break;
                case 9: 
                    this.deviceList = (List<Device>)BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(dataInput, dataType));
                    break;   
                 case 10: 
                     // The number is looked up in RefreshType, so the field always holds an enum
                     // value.
                     this.refreshType = RefreshType.lookup(BinaryFormatMarshaller.readInt32(dataInput, dataType));
                     break;
                case 11: 
                    this.versionNumber = BinaryFormatMarshaller.readInt32(dataInput, dataType);
                    break;
                case 12: 
                    this.deletedCallLogIDs = (List<String>) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(dataInput, dataType));
                    break;
                case 13: 
                    this.deletedCallHandlingModeIDs = (List<String>) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(dataInput, dataType));
                    break;   
                case 14: 
                    this.deletedCallHandlingModeByLocationIDs = (List<String>) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(dataInput, dataType));
                    break;   
                case 15: 
                    this.deletedCallHandlingModeByScheduleIDs= (List<String>) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(dataInput, dataType));
                    break;    
                case 16: 
                    this.deletedWayPointIDs= (List<String>) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(dataInput, dataType));
                    break;                                       
                case 17: 
                    this.deletedScheduleTimePeriodIDs= (List<String>) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(dataInput, dataType));
                    break;
                case 18: 
                    this.deletedDeviceList= (List<String>) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(dataInput, dataType));
                    break;
                case 19: 
                    this.callHandlingModeMessagesList = (List<CallHandlingModeMessage>) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(dataInput, dataType));
                    break;
                case 20: 
                    this.contactList = (List<CesContact>) BinaryFormatMarshaller.cast(BinaryFormatMarshaller.readObject(dataInput, dataType));
                    break;
                case 21:            
                    this.vmUnreadCount = BinaryFormatMarshaller.readInt32(dataInput, dataType);
                    break; 
                // Unknown ids are consumed so the next field header is read at the right offset.
                default:
                    BinaryFormatUtils.consumeField(dataInput, dataType);                   
            }
        }
    }

    @Override
    public void write(DataOutputStream dataOutput)
        throws IOException
    {
        // The body is buffered first because the header must state its byte size.
        ByteArrayOutputStream objectDataStream = new ByteArrayOutputStream(512);
        DataOutputStream daos = new DataOutputStream(objectDataStream);

        // actual object data
        BinaryFormatMarshaller.writeInt32(daos, 1, this.dataOptions);            
        BinaryFormatMarshaller.writeObject(daos, 2, this.userSettings);            
        BinaryFormatMarshaller.writeList(daos, ObjectType.CALL_LOG, 3, this.callLogList);    
        BinaryFormatMarshaller.writeList(daos, ObjectType.CALL_HANDLING_MODE, 4, this.callHandlingModeList);    
        BinaryFormatMarshaller.writeList(daos, ObjectType.DEVICE, 9, this.deviceList);
        // This throws if refreshType was set to null; it starts as RefreshType.NULL.
        BinaryFormatMarshaller.writeInt32(daos, 10, this.refreshType.getCode()); 
        BinaryFormatMarshaller.writeInt32(daos, 11, this.versionNumber);
        // 8 is the list element type for simple (string) values
        BinaryFormatMarshaller.writeList(daos,8,12, this.deletedCallLogIDs);
        BinaryFormatMarshaller.writeList(daos,8,13, this.deletedCallHandlingModeIDs);  
        BinaryFormatMarshaller.writeList(daos,8,14, this.deletedCallHandlingModeByLocationIDs);  
        BinaryFormatMarshaller.writeList(daos,8,15, this.deletedCallHandlingModeByScheduleIDs);
        BinaryFormatMarshaller.writeList(daos,8,16, this.deletedWayPointIDs);
        BinaryFormatMarshaller.writeList(daos,8,17, this.deletedScheduleTimePeriodIDs);
        BinaryFormatMarshaller.writeList(daos,8,18, this.deletedDeviceList);
        BinaryFormatMarshaller.writeList(daos, ObjectType.CALL_HANDLING_MODE_MESSAGE, 19, this.callHandlingModeMessagesList);    
        BinaryFormatMarshaller.writeList(daos, ObjectType.CONTACT, 20, this.contactList);
        BinaryFormatMarshaller.writeInt32(daos, 21, this.vmUnreadCount);

        // header!
        int fieldCount = 17; // number of fields in this object
        Header header = new Header(daos.size(), GetInfoResponseConstants.OBJECT_TYPE, fieldCount);
        BinaryFormatMarshaller.writeHeader(dataOutput, header);

        // write to actual stream
        objectDataStream.writeTo(dataOutput);
    }

    @Override
    public int getObjectType()
    {
        return GetInfoResponseConstants.OBJECT_TYPE;
    }
    
    public String toDebugString()
    {
        StringBuilder sb = new StringBuilder("**********************GETINFO RESPONSE START**********************\n");
        sb.append("DataOptions : ").append(this.dataOptions).append("\n");
        sb.append("RefreshType : ").append(this.refreshType).append("\n");
        sb.append("Version : ").append(this.versionNumber).append("\n");


        if (null != userSettings)
        {
            sb.append(this.userSettings.toDebugString());
        }

        // Each list is printed only when it is non-null and non-empty; null and empty both print
        // nothing.
        if ((null != callLogList) && (!callLogList.isEmpty()))
        {
            sb.append("--------------- Got ").append(callLogList.size()).append(" call log objects from the server -------------").append("\n");

            for (CallLog call : callLogList)
            {
                sb.append(call.toDebugString());
            }                 
        }
        
        if ((null != deviceList) && (!deviceList.isEmpty()))
        {
            sb.append("--------------- Got ").append(deviceList.size()).append(" device objects from the server -------------").append("\n");

            for (Device device : deviceList)
            {
                sb.append(device.toDebugString());
            }                 
        }

        if ((null != callHandlingModeList) && (!callHandlingModeList.isEmpty()))
        {
            sb.append("--------------- Got ").append(callHandlingModeList.size()).append(" CallHandlingMode objects from the server -------------\n");

            for (CallHandlingMode c : callHandlingModeList)
            {
                sb.append(c.toDebugString());
            }                 
        }
        
        // This list is printed through its toString() and appears even when it is empty.
        if (null != callHandlingModeMessagesList) {
          sb.append("call handling mode messages list = ").append(callHandlingModeMessagesList).append("\n");
        }

        if ((null != deletedCallLogIDs) && (!deletedCallLogIDs.isEmpty()))
        {
            for (String logID : deletedCallLogIDs)
            {
                sb.append("Deleted calllog id : ").append(logID).append("\n");
            }
        }
        if ((null != deletedCallHandlingModeIDs) && (!deletedCallHandlingModeIDs.isEmpty()))
        {
            for (String profileID : deletedCallHandlingModeIDs)
            {
                sb.append("Deleted callhandlingMode id : ").append(profileID).append("\n");
            }
        }
        
        // The location, schedule, way point and time period deletion lists are not printed.
        if ((null != deletedDeviceList) && (!deletedDeviceList.isEmpty()))
        {
            for (String deviceID : deletedDeviceList)
            {
                sb.append("Deleted device id : ").append(deviceID).append("\n");
            }
        }
        
        if ((null != contactList) && (!contactList.isEmpty()))
        {
            sb.append("--------------- Got ").append(contactList.size()).append(" ContactList objects available -------------\n");
            
            for (CesContact contact : contactList)
            {
                sb.append(contact.toDebugString());
            }
        }
        sb.append("**********************GETINFO RESPONSE END**********************\n");
        return sb.toString();
    }
}
