package com.jaltatia.android.flare.multimediamessaging.ui

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button

import androidx.appcompat.widget.AppCompatImageView

/**
 * Custom image view that presents itself to the Android accessibility framework as a button.
 */
class AccessibilityHackImageView : AppCompatImageView {

    /**
     * We want the ImageView looking from the outside like a button
     */
    override fun getAccessibilityClassName(): CharSequence {
        // Reporting the Button class name makes screen readers announce this image as a button.
        return Button::class.java.name
    }

    /**
     * Adds a click action to the image view.
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        // The null label means the platform's default description for a click is used.
        val click = AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null)
        // The click action is added after super, so it joins the standard actions rather than
        // replacing them.
        info?.addAction(click)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
