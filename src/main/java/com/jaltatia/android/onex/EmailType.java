package com.jaltatia.android.onex;

import android.provider.ContactsContract;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Specifies the type of an email entry
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM,
        ContactsContract.CommonDataKinds.Email.TYPE_HOME,
        ContactsContract.CommonDataKinds.Email.TYPE_WORK,
        ContactsContract.CommonDataKinds.Email.TYPE_OTHER,
        ContactsContract.CommonDataKinds.Email.TYPE_MOBILE})
public @interface EmailType {
}
