/*
 * Holds an error code with an optional description and debug text, and converts them to and from a
 * binary object format. read loops over the number of fields given by a Header. It splits each
 * 16-bit field header into a 5-bit data type and an 11-bit field id, and it stores only ids 1 to
 * 3. write first buffers those three fields. It then emits a Header carrying the buffered byte
 * length, the object type and the field count, followed by the buffered bytes. toString and
 * toDebugString render the same state for logs.
 */
package com.jaltatia.onex.hss.shared.objects;

import android.text.TextUtils;

import com.jaltatia.onex.hss.shared.enums.ErrorCode;
import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.io.BinaryFormatUtils;
import com.jaltatia.onex.hss.shared.io.Header;
import com.jaltatia.onex.hss.shared.io.Marshallable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *  Error object that contains error code, description and debug information if any.
 */
public class ErrorObject implements Marshallable
{
    /**
     * Defaults to ErrorCode.NULL rather than null, so a no-arg instance can still be written and
     * printed; write and toDebugString both call methods on it.
     */
    private ErrorCode errorCode             = ErrorCode.NULL;
    /**
     * Both strings stay null until they are set by the constructor or by read; toString leaves
     * them out while they are null or empty.
     */
    private String errorDescription = null;
    private String debugMessage     = null;
    
    // binary field keys
    private static final int KEY_ERROR_CODE        = 1;
    /**
     * Ids must fit the 11-bit range 0–2047 that read masks out, and they must match the ids write
     * uses, or a field is never assigned on reading.
     */
    private static final int KEY_ERROR_DESCRIPTION = 2;
    private static final int KEY_DEBUG_MESSAGE     = 3;
    
    // object type
    private static final int OBJECT_TYPE    = ObjectType.ERROR_OBJECT.toInt();

    /**
     * no-arg constructor
     */
    public ErrorObject()
    {                       
    }
    
    /**
     * Construct object with specified error info specified.
     * 
     * @param errorCode
     * @param errorDescription
     * @param debugMessage 
     */
    public ErrorObject(ErrorCode errorCode, String errorDescription, String debugMessage)
    {
        // Values are stored as given; errorCode must be non-null for write and toDebugString,
        // which call getCode() and toString() on it.
        this.errorCode          = errorCode;
        this.errorDescription   = errorDescription;
        this.debugMessage       = debugMessage;
    } 

    /**
     * Get error code.
     * @return
     */
    public ErrorCode getErrorCode()
    {
        return this.errorCode;
    }

    /**
     * Set error code for this object.
     * @param errorCode
     */
    public void setErrorCode(ErrorCode errorCode)
    {
        this.errorCode = errorCode;
    }

    /**
     * Get error description for this object ( if any)
     * @return
     */
    public String getErrorDescription()
    {
        return this.errorDescription;
    } 
    
    /**
     * Get debug message if any
     * @return
     */
    public String getDebugMessage()
    {
        return this.debugMessage;
    }

    /**
     * Parse and populate object data from binary stream.
     * 
     * @param dataInput
     * @param header
     * @throws IOException
     */
    @Override
    public void read(DataInputStream dataInput, Header header)
        throws IOException, HSExternalException
    {
        // The loop trusts header.fieldCount; if the stream ends before that many fields are read,
        // readUnsignedShort throws EOFException.
        int fieldCount = header.fieldCount;
        for (int i = 0; i < fieldCount; i++)
        {
            int fieldHeader = dataInput.readUnsignedShort();
            // The top 5 bits give the type and the low 11 bits the id: for a header of 0x1803,
            // 0x1803 >> 11 = 3 and 0x1803 & 0x7FF = 3, so field 3, the debug message, is read with
            // type 3.
            int dataType = fieldHeader >> 11;
            int fieldId = fieldHeader & 0x7FF;         
            
            // A zero type is passed to consumeField whatever its id, so the matching member keeps
            // its previous value.
            if (dataType == 0)
            {
                BinaryFormatUtils.consumeField(dataInput, dataType);
                continue;
            }
            
            // Ids may arrive in any order, and a repeated id overwrites the earlier value; ids
            // other than 1–3 go to consumeField and are never assigned.
            switch (fieldId)
            {
                case KEY_ERROR_CODE:            
                    // ErrorCode.lookup maps the number read back to the enum; write produces that
                    // number with getCode().
                    this.errorCode = ErrorCode.lookup(BinaryFormatMarshaller.readInt32(dataInput, dataType));
                    break; 
                case KEY_ERROR_DESCRIPTION:            
                    this.errorDescription = BinaryFormatMarshaller.readUTF8String(dataInput, dataType);
                    break;   
                case KEY_DEBUG_MESSAGE:            
                   this.debugMessage = BinaryFormatMarshaller.readUTF8String(dataInput, dataType);
                   break;  
                default:
                    BinaryFormatUtils.consumeField(dataInput, dataType);                   
            }    
        }
    }

    /**
     * Marshall the object information into binary form.
     * 
     * @param dataOutput
     * @throws IOException
     */
    @Override
    public void write(DataOutputStream dataOutput)
        throws IOException
    {
        // The body is buffered first because the header that precedes it needs the body's byte
        // length from daos.size(), which is known only after every field is written.
        ByteArrayOutputStream objectDataStream = new ByteArrayOutputStream(512);
        DataOutputStream daos = new DataOutputStream(objectDataStream);

        // actual object data
        BinaryFormatMarshaller.writeInt32(daos, KEY_ERROR_CODE, this.errorCode.getCode());
        BinaryFormatMarshaller.writeUTF8String(daos, KEY_ERROR_DESCRIPTION, this.errorDescription);
        BinaryFormatMarshaller.writeUTF8String(daos, KEY_DEBUG_MESSAGE, this.debugMessage);

        // header!
        int fieldCount = 3; // number of fields in this obeject
        // The count of 3 must match the three write calls above, because read loops exactly
        // header.fieldCount times.
        Header header = new Header(daos.size(), OBJECT_TYPE, fieldCount);
        BinaryFormatMarshaller.writeHeader(dataOutput, header);

        // write to actual stream
        objectDataStream.writeTo(dataOutput);
    }

    @Override
    public int getObjectType()
    {
        return OBJECT_TYPE;
    }
    
    public String toDebugString()
    {
        String str =  "\n" + "----------- ErrorObject ----------" + "\n";
        // %n inserts the platform line separator; unlike toString, this line needs a non-null
        // errorCode.
        str += String.format(" ErrorCode = %s%n", this.errorCode.toString());
        str += String.format(" ErrorDescription = %s%n", this.errorDescription);
        str += String.format(" DebugMessage = %s%n", this.debugMessage);
        str += "----------- ErrorObject ----------";
        return str;
    }
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(128);
        // StringBuilder prints a null code as "null". Each text part is added in quotes only when
        // TextUtils.isEmpty finds it neither null nor empty, so a code with description Busy and
        // no debug text gives <code> "Busy".
        sb.append(errorCode);
        if (!TextUtils.isEmpty(errorDescription))
            sb.append(" \"").append(errorDescription).append('\"');
        if (!TextUtils.isEmpty(debugMessage))
            sb.append(" \"").append(debugMessage).append('\"');
        return sb.toString();
    }
}
