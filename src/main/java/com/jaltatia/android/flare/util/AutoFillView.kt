/*
 * Subclasses EditText with the three standard view constructors, each passing its arguments
 * straight to the superclass, and overrides autofill so that the focus check gates every incoming
 * value.
 */
package com.jaltatia.android.flare.util

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.autofill.AutofillValue
import android.widget.EditText
import androidx.annotation.RequiresApi

/**
 * An [EditText] that only accepts autofill values while it has focus.
 */
open class AutoFillView : EditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @RequiresApi(Build.VERSION_CODES.O)
    override fun autofill(value: AutofillValue) {
        // When unfocused, the value is dropped silently: super is not called, so the current text
        // stays unchanged.
        if (hasFocus()) {
            super.autofill(value)
        }
    }
}
