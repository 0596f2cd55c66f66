/*
 * Immutable holder for the request code, result code and optional Intent given to
 * onActivityResult, so they can be acted on after the callback returns.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * A result delivered to onActivityResult, kept until the activity can handle it.
 */
public final class ActivityResult {

    private final int requestCode;
    private final int resultCode;
    /**
     * Null when the result carried no Intent.
     */
    @Nullable private final Intent data;

    public ActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Nullable
    public Intent getData() {
        return data;
    }
}
