/*
 * Carries no fields; an instance signals only by its type.
 */
package com.jaltatia.android.flare.contacts.search;

public class MoreContactsInfoEvent {
}
