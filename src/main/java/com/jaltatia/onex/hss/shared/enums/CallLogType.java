/*
 * Call-log entry types, each with an integer code, a short translation value and a description.
 * Two static finders resolve a constant by code or by translation value with a linear scan, and
 * fall back to NULL when nothing matches.
 */
package com.jaltatia.onex.hss.shared.enums;

public enum CallLogType 
{
    NULL(0, "", "Null"),
    INCOMING(1, "i", "Incoming"),
    OUTGOING(2, "o", "Outgoing"),
    CALLBACK(3, "b", "Callback"),
    VOICEMAIL(4, "v", "VoiceMail"),
    CONFERENCE(5, "c", "Conference"),
    FORWARDED_MESSAGE(6, "f", "ForwardedMessage"),
    MISSED(7, "m", "Missed");

    private final int code;
    private final String translationValue;
    private final String description;

    private CallLogType(int code, String translationValue, String description) 
    {
        this.code = code;
        this.translationValue = translationValue;
        this.description = description;
    }

    public int getCode() 
    {
        return code;
    }

    public String getTranslationValue() 
    {
        return translationValue;
    }

    public String getDescription() 
    {
        return description;
    }

    /**
     * Returns the first constant whose code matches, so e.g. 9 yields NULL.
     */
    public static CallLogType getCallLogTypeByCode(int code) 
    {
        CallLogType cltype = NULL;
        CallLogType[] callLogTypes = CallLogType.values();
        for (CallLogType type : callLogTypes) 
        {
            if (type.code == code) 
            {
                cltype = type;
                break;
            }
        }
        return cltype;
    }

    /**
     * Comparison is exact and case-sensitive, so "I" yields NULL while "i" yields INCOMING. A null
     * argument matches no constant, and "" matches NULL's own value.
     */
    public static CallLogType getCallLogTypeByTranslationValue(final String translationValue) 
    {
        CallLogType cltype = NULL;
        CallLogType[] callLogTypes = CallLogType.values();
        for (CallLogType type : callLogTypes) 
        {
            if (type.translationValue.equals(translationValue)) 
            {
                cltype = type;
                break;
            }
        }
        return cltype;
    }
}
