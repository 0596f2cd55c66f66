package com.jaltatia.android.flare.contacts;

/**
 * Representation of contact endpoint. It can be anything where contact can be reached, e.g. phone number, email, etc.
 */
public interface Endpoint {
}
