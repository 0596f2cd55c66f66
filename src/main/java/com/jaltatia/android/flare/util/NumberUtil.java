package com.jaltatia.android.flare.util;

/**
 * Conversions between numbers and their bytes in network (big-endian) order.
 */
public final class NumberUtil {

    private static final int INT_BYTES = 4;

    private NumberUtil() {
        // no instances - static utility class only
    }

    /**
     * @param bytes at least four bytes, the most significant first
     * @return the int the first four bytes make
     */
    public static int byteArrayToInt(byte[] bytes) {
        if (bytes == null || bytes.length < INT_BYTES) {
            throw new IllegalArgumentException("An int needs " + INT_BYTES + " bytes");
        }
        return ((bytes[0] & 0xFF) << 24)
                | ((bytes[1] & 0xFF) << 16)
                | ((bytes[2] & 0xFF) << 8)
                | (bytes[3] & 0xFF);
    }

    /**
     * @return the four bytes of the value, the most significant first
     */
    public static byte[] intToByteArray(int value) {
        return new byte[]{
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value
        };
    }
}
