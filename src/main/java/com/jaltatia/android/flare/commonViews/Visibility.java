/*
 * Lint-checked annotation restricting an int to View.GONE, VISIBLE or INVISIBLE, kept only in
 * source.
 */
package com.jaltatia.android.flare.commonViews;

import android.view.View;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({View.GONE, View.VISIBLE, View.INVISIBLE})
public @interface Visibility {
}
