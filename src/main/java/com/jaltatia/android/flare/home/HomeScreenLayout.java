/*
 * Lists the home screen layouts; each int value equals the constant's ordinal, and TOP_OF_MIND is
 * the default.
 */
package com.jaltatia.android.flare.home;

public enum HomeScreenLayout {

    NULL(0),
    TOP_OF_MIND(1),
    LITE(2);

    private final int value;

    HomeScreenLayout(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }

    public static HomeScreenLayout getDefault(){
        return TOP_OF_MIND;
    }


    /**
     * Indexes values() by ordinal, which agrees with getValue only while values equal ordinals.
     * lookup(2) gives LITE, while lookup(3) or lookup(-1) gives NULL.
     */
    public static HomeScreenLayout lookup(int index) {
        try {
            return values()[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            return NULL;
        }
    }
}
