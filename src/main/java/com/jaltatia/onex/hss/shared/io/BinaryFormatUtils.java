/*
 * Packs and unpacks the 16-bit tag in front of every field value: the data type sits above an
 * 11-bit field id. Readers take the tag off the stream with getDataTypeAndFieldID. They then pass
 * the data type to the matching BinaryFormatMarshaller read method, or to consumeField to skip the
 * value.
 */
package com.jaltatia.onex.hss.shared.io;

import android.util.Pair;

import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Provides utility methods.
 * 
 */
public final class BinaryFormatUtils {

    /**
     * With a 16-bit tag this leaves 5 bits for the type, so data types run 0..31 and field ids
     * 0..2047.
     */
    private static final int FIELD_ID_BIT_LEN = 11;

    private BinaryFormatUtils() {

    }

    public static Pair<Integer, Integer> getDataTypeAndFieldID(DataInputStream in)
            throws IOException {

        // Read the field and the data type in one shot
        int fieldIdAndDataType = in.readUnsignedShort();
        // The pair order is (data type, field id). readUnsignedShort keeps the tag non-negative,
        // so the right shift brings in no sign bits.
        return new Pair<Integer, Integer>(getDataType(fieldIdAndDataType),
                getFieldId(fieldIdAndDataType));
    }

    /**
     * Reads and discards one value whose tag was already read, using the normal readers. An object
     * value is therefore decoded in full, including nested lists and objects, while a null
     * consumes no bytes.
     */
    public static void consumeField(DataInputStream in, int dataType) throws IOException,
            HSExternalException {

        switch (dataType) {
            case BinaryFormatConstants.DATATYPE_NULL:
                BinaryFormatMarshaller.readNull(in, dataType);
                break;
            case BinaryFormatConstants.DATATYPE_BOOLEAN:
                BinaryFormatMarshaller.readBoolean(in, dataType); // 08 bits
                break;
            case BinaryFormatConstants.DATATYPE_BYTE:
                BinaryFormatMarshaller.readByte(in, dataType); // 08 bits
                break;

            case BinaryFormatConstants.DATATYPE_INT16:
                BinaryFormatMarshaller.readInt16(in, dataType); // 16 bits
                break;

            case BinaryFormatConstants.DATATYPE_INT32:
                BinaryFormatMarshaller.readInt32(in, dataType); // 32 bits
                break;

            case BinaryFormatConstants.DATATYPE_INT64:
                BinaryFormatMarshaller.readInt64(in, dataType); // 64 bits
                break;

            case BinaryFormatConstants.DATATYPE_CHAR:
                BinaryFormatMarshaller.readChar(in, dataType); // 16 bits
                break;

            case BinaryFormatConstants.DATATYPE_STRING:
                BinaryFormatMarshaller.readUTF8String(in, dataType);// <int16><bytes>
                break;

            case BinaryFormatConstants.DATATYPE_DATETIME:
                BinaryFormatMarshaller.readDateTime(in, dataType);// 64 bits
                break;

            case BinaryFormatConstants.DATATYPE_BLOB:
                BinaryFormatMarshaller.readBlob(in, dataType);// <int32><bytes>
                break;
            case BinaryFormatConstants.DATATYPE_OBJECT:
                BinaryFormatMarshaller.readObject(in, dataType);
                break;
            default:
                // Codes such as 3, or 11 through 30, land here and raise IllegalArgumentException
                // rather than HSExternalException.
                throw new IllegalArgumentException("Invalid data type = " + dataType);
        }
    }

    public static int getDataType(int dataTypeAndFieldID) {
        return dataTypeAndFieldID >> FIELD_ID_BIT_LEN;
    }

    public static int getFieldId(int dataTypeAndFieldID) {
        return dataTypeAndFieldID & BinaryFormatConstants.FIELD_ID_MASK;
    }

    /**
     * Example: type 8 (string) with field 5 gives 8<<11 | 5 = 16389; getDataType(16389) is 8 and
     * getFieldId(16389) is 5. A field id above 2047 would spill into the type bits.
     */
    public static int makeDataTypeAndFieldId(int dataType, int fieldId) {
        return (dataType << FIELD_ID_BIT_LEN) | fieldId;
    }

}
