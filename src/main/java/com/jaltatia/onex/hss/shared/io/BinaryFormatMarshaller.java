package com.jaltatia.onex.hss.shared.io;

import com.jaltatia.onex.hss.shared.enums.ErrorCode;
import com.jaltatia.onex.hss.shared.enums.ObjectType;
import com.jaltatia.onex.hss.shared.exceptions.HSExternalException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BinaryFormatMarshaller implements BinaryFormatConstants {

    private BinaryFormatMarshaller() {
    }

    /**
     * Checks if dataType parameter is same as expected DataType. If not, throws
     * {@link HSExternalException}
     * 
     * @param dataType
     * @param expectedDataType
     * @throws HSExternalException
     *             with error code BAD_DATA_STREAM_ENCODING
     */
    public static void validateDatatype(int dataType, int expectedDataType)
            throws HSExternalException {
        if (dataType != expectedDataType) {
            throw new HSExternalException(ErrorCode.BAD_DATA_STREAM_ENCODING);
        }
    }

    public static void writeHeader(DataOutputStream out, Header header) throws IOException {
        if (header.payloadSize == -1) {
            out.writeInt(-1);
        } else {
            out.writeInt(header.payloadSize);
        }
        out.writeShort(header.objectType);
        out.writeShort(header.fieldCount);
    }

    public static Header readHeader(DataInputStream in) throws IOException {
        int payloadSize = in.readInt();
        int objectType = in.readUnsignedShort();
        int fieldCount = in.readUnsignedShort();
        return new Header(payloadSize, objectType, fieldCount);
    }

    public static void writeNull(DataOutputStream out, int fieldId) throws IOException {
        // No value needs to be written. The dataType itself
        // would be 0 -> meaning null (0)
        out.writeShort(BinaryFormatUtils.makeDataTypeAndFieldId(DATATYPE_NULL, fieldId));
    }

    /**
     * There are no transport side effects here. Just validate the dataType. Nulls are represented
     * only as null object references in the memory.
     * 
     * @param in
     * @param dataType
     * @throws HSExternalException
     */
    public static void readNull(DataInputStream in, int dataType) throws HSExternalException {
        validateDatatype(dataType, DATATYPE_NULL);
    }

    /**
     * 
     * @param out
     * @param fieldId
     *            Id of the field to be written
     * @param data
     * @throws IOException
     */
    public static void writeByte(DataOutputStream out, int fieldId, int data) throws IOException {
        out.writeShort(BinaryFormatUtils.makeDataTypeAndFieldId(DATATYPE_BYTE, fieldId));

        out.writeByte(data);
    }

    /**
     * 
     * @param in
     * @param dataType
     * @throws IOException
     * @throws HSExternalException
     */
    public static byte readByte(DataInputStream in, int dataType) throws IOException,
            HSExternalException {
        validateDatatype(dataType, DATATYPE_BYTE);
        return in.readByte();
    }

    /**
     * 
     * @param out
     * @param fieldId
     *            Id of the field to be written
     * @param data
     * @throws IOException
     */
    public static void writeBoolean(DataOutputStream out, int fieldId, boolean data)
            throws IOException {
        out.writeShort(BinaryFormatUtils.makeDataTypeAndFieldId(DATATYPE_BOOLEAN, fieldId));

        out.writeBoolean(data);
    }

    /**
     * IMPORTANT: Field ID and Data Type must have been read earlier
     * 
     * @param in
     * @param dataType
     *            Type of data to be read
     * @throws IOException
     * @throws HSExternalException
     */
    public static boolean readBoolean(DataInputStream in, int dataType) throws IOException,
            HSExternalException {

        validateDatatype(dataType, DATATYPE_BOOLEAN);
        return in.readBoolean();
    }

    /**
     * 
     * @param out
     * @param fieldId
     *            Id of the field to be written
     * @param data
     * @throws IOException
     */
    public static void writeInt16(DataOutputStream out, int fieldId, int data) throws IOException {
        out.writeShort(BinaryFormatUtils.makeDataTypeAndFieldId(DATATYPE_INT16, fieldId));

        out.writeShort(data);
    }

    /**
     * IMPORTANT: Field ID and Data Type must have been read earlier
     * 
     * @param in
     * @param dataType
     * @throws IOException
     * @throws HSExternalException
     */
    public static short readInt16(DataInputStream in, int dataType) throws IOException,
            HSExternalException {
        validateDatatype(dataType, DATATYPE_INT16);
        return in.readShort();
    }

    /**
     * 
     * @param out
     * @param fieldId
     *            Id of the field to be written
     * @param data
     * @throws IOException
     */
    public static void writeInt32(DataOutputStream out, int fieldId, int data) throws IOException {
        out.writeShort(BinaryFormatUtils.makeDataTypeAndFieldId(DATATYPE_INT32, fieldId));

        out.writeInt(data);
    }

    /**
     * IMPORTANT: Field ID and Data Type must have been read earlier
     * 
     * @param in
     * @param dataType
     * @throws IOException
     * @throws HSExternalException
     */
    public static int readInt32(DataInputStream in, int dataType) throws IOException,
            HSExternalException {
        validateDatatype(dataType, DATATYPE_INT32);
        return in.readInt();
    }

    /**
     * 
     * @param out
     * @param fieldId
     *            Id of the field to be written
     * @param data
     * @throws IOException
     */
    public static void writeInt64(DataOutputStream out, int fieldId, long data) throws IOException {
        out.writeShort(BinaryFormatUtils.makeDataTypeAndFieldId(DATATYPE_INT64, fieldId));

        out.writeLong(data);
    }

    /**
     * IMPORTANT: Field ID and Data Type must have been read earlier
     * 
     * @param in
     * @param dataType
     * @throws IOException
     * @throws HSExternalException
     */
    public static long readInt64(DataInputStream in, int dataType) throws IOException,
            HSExternalException {
        validateDatatype(dataType, DATATYPE_INT64);
        return in.readLong();
    }

    /**
     * 
     * @param out
     * @param fieldId
     *            Id of the field to be written
     * @param data
     * @throws IOException
     */
    public static void writeChar(DataOutputStream out, int fieldId, char data) throws IOException {
        out.writeShort(BinaryFormatUtils.makeDataTypeAndFieldId(DATATYPE_CHAR, fieldId));

        out.writeChar(data);
    }

    /**
     * IMPORTANT: Field ID and Data Type must have been read earlier
     * 
     * @param in
     * @param dataType
     * @throws IOException
     * @throws HSExternalException
     */
    public static char readChar(DataInputStream in, int dataType) throws IOException,
            HSExternalException {
        validateDatatype(dataType, DATATYPE_CHAR);
        return in.readChar();
    }

    /**
     * Writes a null marker instead when data is null.
     * 
     * @param out
     * @param fieldId
     *            Id of the field to be written
     * @param data
     * @throws IOException
     */
    public static void writeUTF8String(DataOutputStream out, int fieldId, String data)
            throws IOException {

        if (data == null) {
            writeNull(out, fieldId);
            return;
        }
        out.writeShort(BinaryFormatUtils.makeDataTypeAndFieldId(DATATYPE_STRING, fieldId));
        out.writeUTF(data);
    }

    public static String readUTF8String(DataInputStream in, int dataType) throws IOException,
            HSExternalException {

        validateDatatype(dataType, DATATYPE_STRING);
        return in.readUTF();
    }

    /**
     * 
     * @param out
     * @param fieldId
     *            Id of the field to be written
     * @param data
     * @throws IOException
     */
    public static void writeDateTime(DataOutputStream out, int fieldId, long data)
            throws IOException {
        out.writeShort(BinaryFormatUtils.makeDataTypeAndFieldId(DATATYPE_DATETIME, fieldId));

        out.writeLong(data);
    }

    /**
     * IMPORTANT: Field ID and Data Type must have been read earlier
     * 
     * @param in
     * @param dataType
     * @throws IOException
     * @throws HSExternalException
     */
    public static long readDateTime(DataInputStream in, int dataType) throws IOException,
            HSExternalException {
        validateDatatype(dataType, DATATYPE_DATETIME);
        return in.readLong();
    }

    /**
     * 
     * @param out
     * @param listObjectType
     *            The type of elements in the list
     * @param data
     *            The list of data elements to be written, is expected to be of type
     *            List<elementType>. A list of bytes is expected as a List<Byte>.
     * 
     * @throws IOException
     */
    public static void writeList(DataOutputStream out, ObjectType listObjectType, int fieldId,
            Object data) throws IOException {

        writeList(out, listObjectType.toInt(), fieldId, data);
    }

    /**
     * 
     * Writes a list of bytes, strings or marshallable objects, preceded by a list header. Only
     * the byte list header carries a payload size.
     * 
     * @param out
     * @param listObjectType
     * @param fieldId
     * @param lst
     * @throws IOException
     */
    public static void writeList(DataOutputStream out, int listObjectType, int fieldId, Object lst)
            throws IOException {

        if (lst == null) {
            writeNull(out, fieldId);
            return;
        }
        out.writeShort(BinaryFormatUtils.makeDataTypeAndFieldId(DATATYPE_OBJECT, fieldId));

        switch (listObjectType) {

            case DATATYPE_BYTE:
                List<Byte> byteList = (List<Byte>) cast(lst);
                Header header = new Header(byteList.size(), OBJECTTYPE_GENERIC_LIST | listObjectType,
                        byteList.size());
                writeHeader(out, header);

                for (int i = 0; i < byteList.size(); i++) {
                    out.write(byteList.get(i));
                }
                break;
            case DATATYPE_STRING:
                List<String> stringList = (List<String>) cast(lst);

                Header header1 = new Header(-1, OBJECTTYPE_GENERIC_LIST | listObjectType,
                        stringList.size());
                writeHeader(out, header1);

                for (int i = 0; i < stringList.size(); i++) {
                    out.writeUTF(stringList.get(i));
                }
                break;
            default:
                List<Marshallable> marshallableList = (List<Marshallable>) cast(lst);
                int count = marshallableList.size();
                listObjectType = listObjectType | OBJECTTYPE_GENERIC_LIST;
                header = new Header(-1, listObjectType, count);
                writeHeader(out, header);

                for (int i = 0; i < count; i++) {

                    (marshallableList.get(i)).write(out);
                }
        }
    }

    /**
     * 
     * @param out
     * @param fieldId
     *            Id of the field to be written
     * @param data
     * @throws IOException
     */
    public static void writeObject(DataOutputStream out, int fieldId, Marshallable data)
            throws IOException {

        if (data == null) {
            writeNull(out, fieldId);
            return;
        }
        out.writeShort(BinaryFormatUtils.makeDataTypeAndFieldId(DATATYPE_OBJECT, fieldId));
        data.write(out);
    }

    /**
     * IMPORTANT: Field ID and Data Type must have been read earlier
     * 
     * @param in
     * @param dataType
     * @throws IOException
     * @throws HSExternalException
     */
    public static Object readObject(DataInputStream in, int dataType) throws IOException,
            HSExternalException {
        validateDatatype(dataType, DATATYPE_OBJECT);

        Header header = readHeader(in);

        return readObject(in, header);
    }

    /**
     * Reads a list or a single object described by the given header.
     * 
     * @param in
     * @param header
     * @return
     * @throws IOException
     * @throws HSExternalException
     */
    public static Object readObject(DataInputStream in, Header header) throws IOException,
            HSExternalException {
        // If is a list type ...
        if (OBJECTTYPE_GENERIC_LIST == (header.objectType & OBJECTTYPE_GENERIC_LIST)) {
            int count = header.fieldCount;
            int byteLen = header.payloadSize;

            int listObjectType = header.objectType & LIST_MASK;

            switch (listObjectType) {
                case DATATYPE_BYTE:
                    return readBytes(in, byteLen);

                case DATATYPE_STRING:

                    List<String> lst = new ArrayList<String>(count);

                    for (int i = 0; i < count; ++i) {
                        String s = readUTF8String(in, DATATYPE_STRING);
                        lst.add(s);
                    }

                    return lst;

                default:
                    List<Marshallable> marshallableList = new ArrayList<Marshallable>(count);
                    for (int i = 0; i < count; ++i) {
                        Object marshobj = BinaryFormatMarshaller.readObject(in,
                                BinaryFormatMarshaller.DATATYPE_OBJECT);
                        marshallableList.add((Marshallable) marshobj);
                    }

                    return marshallableList;
            }

        } else {
            // Otherwise a single object of the given type
            Marshallable marshalledObject = MarshallableObjectFactory.create(header.objectType);
            marshalledObject.read(in, header);

            return marshalledObject;
        }
    }

    /**
     * 
     * @param out
     * @param fieldId
     *            Id of the field to be written
     * @param data
     * @throws IOException
     */
    public static void writeBlob(DataOutputStream out, int fieldId, byte[] data) throws IOException {

        if (data == null) {
            writeNull(out, fieldId);
            return;
        }
        out.writeShort(BinaryFormatUtils.makeDataTypeAndFieldId(DATATYPE_BLOB, fieldId));

        out.writeInt(data.length);
        out.write(data);
    }

    /**
     * IMPORTANT: Field ID and Data Type must have been read earlier
     * 
     * @param in
     * @param dataType
     * @throws IOException
     * @throws HSExternalException
     */

    public static byte[] readBlob(DataInputStream in, int dataType) throws IOException,
            HSExternalException {

        validateDatatype(dataType, DATATYPE_BLOB);

        int length = in.readInt();
        return readBytes(in, length);
    }

    /**
     * Reads the given number of bytes, growing the buffer only as data arrives.
     */
    private static byte[] readBytes(DataInputStream in, int length) throws IOException,
            HSExternalException {
        if (length < 0) {
            throw new HSExternalException(ErrorCode.BAD_DATA_STREAM_ENCODING);
        }
        final int chunkSize = 8192;
        if (length <= chunkSize) {
            byte[] bytearr = new byte[length];
            in.readFully(bytearr);
            return bytearr;
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            in.readFully(chunk, 0, n);
            buffer.write(chunk, 0, n);
            remaining -= n;
        }
        return buffer.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object object) {
        return (T) object;
    }

}
