package com.jaltatia.android.flare.credentials;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * SCEP keeps only a password. Null is accepted on save and in the change check, but getPassword
 * never returns null.
 */
public interface ScepCredentialsCache {
    /**
     * Save the password passed.
     *
     * @param password password to be saved
     */
    void savePassword(@Nullable String password);

    /**
     * Obtain the current password.
     */
    @NonNull
    String getPassword();

    /**
     * Check if the given password differs from the one inside the cache.
     * @return {@code true} if password has changed, {@code false} otherwise.
     */
    boolean isPasswordValueChanged(@Nullable String password);
}
