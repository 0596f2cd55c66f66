package com.jaltatia.android.flare.home.adapter.provider;

/**
 * This does not represent an actual meeting displayed in the MyMeetings home list section.
 * It is a simple object that triggers the update of the MyMeetings section.
 */
public class MyMeetingsItem {
}
