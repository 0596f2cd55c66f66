/*
 * An annotation with no members and SOURCE retention, so the compiler drops it and it is not
 * visible at runtime.
 */
package com.jaltatia.android.flare.contacts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PhoneType {
}
