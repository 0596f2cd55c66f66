package com.jaltatia.onex.hss.shared.io;

/**
 * Constants of the binary wire format.
 * 
 */
public interface BinaryFormatConstants {

    static final int OBJECTTYPE_GENERIC_OBJECT = 32;
    static final int FIELD_ID_MASK = 0x7FF;
    static final int OBJECTTYPE_GENERIC_LIST = 32768;
    static final int LIST_MASK = 32767;

    static final int DATATYPE_NULL = 0; // no data
    /** A field sent with no value (a null): readers consume it and leave the member unset. */
    static final int TYPE_UNUSED = DATATYPE_NULL;
    static final int DATATYPE_BYTE = 1; // 08 bits
    static final int DATATYPE_BOOLEAN = 2; // 08 bits
    static final int DATATYPE_INT16 = 4; // 16 bits
    static final int DATATYPE_INT32 = 5; // 32 bits
    static final int DATATYPE_INT64 = 6; // 64 bits
    static final int DATATYPE_CHAR = 7; // 16 bits
    static final int DATATYPE_STRING = 8; // <int16><bytes>
    static final int DATATYPE_DATETIME = 9; // 64 bits
    static final int DATATYPE_BLOB = 10; // <int32><bytes>
    static final int DATATYPE_OBJECT = 31; // <objecttype><bytes>

}
