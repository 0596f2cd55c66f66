package com.jaltatia.android.flare.login;

/**
 * Empty final type with no fields; an instance carries no data beyond its type.
 */
public final class CredentialsEntryAbortedEvent {
}
