/*
 * Shared string and size constants for attachment handling, including a MIME wildcard used as the
 * fallback type.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

public final class Constants {
    private Constants() { }

    public static final String DISPOSITION_FILENAME_TAG = "filename=";
    public static final String ALL_FILE_TYPES = "*/*";
    public static final String DEFAULT_UNKNOWN_FILE_TYPE = ALL_FILE_TYPES;
    public static final int KBYTE_READABILITY_DIVIDER = 1024;
}
