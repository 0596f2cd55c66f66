package com.jaltatia.android.flare.constants;

// Values from Android platform InputType class duplicated here:
//    TEXT=1, MULTILINE_TEXT=131072+1, EMAIL_ADDRESS_MULTILINE=131072+16+16+1, PHONE=3, EMAIL_ADDRESS=32+1, URI=0x00000010 | TYPE_CLASS_TEXT
public final class InputTypeConstants {

    public static final int TEXT = 1;
    public static final int MULTILINE_TEXT = 131073;
    public static final int EMAIL_ADDRESS_MULTILINE = 131105;
    public static final int PHONE = 3;
    public static final int EMAIL_ADDRESS = 33;
    /**
     * Each value must stay equal to its platform InputType sum, for example URI is 16 ORed with
     * the text class 1, giving 17.
     */
    public static final int URI = 17;


    private InputTypeConstants() {
        // hide default constructor
    }
}
