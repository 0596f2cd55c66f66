package com.jaltatia.android.flare.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Marks int values that are one of the InputTypeConstants
@Retention(RetentionPolicy.SOURCE)
public @interface InputType {
}
