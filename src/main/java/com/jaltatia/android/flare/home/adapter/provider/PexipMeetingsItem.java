/*
 * Stateless marker item; PexipMeetingItemsProvider hands out exactly one instance of it.
 */
package com.jaltatia.android.flare.home.adapter.provider;

public class PexipMeetingsItem {
}
