/*
 * Frame layout that tracks whether its window is covered by another window and drops the touch
 * event on which that state changes.
 */
package com.jaltatia.flare.security

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.jaltatia.android.flare.ApplicationHelper
import org.slf4j.LoggerFactory

class ScreenOverlayDetectorFrameLayout : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val log = LoggerFactory.getLogger(ApplicationHelper::class.java)

    private var isObscured : Boolean? = null

    /**
     * isObscured starts as null, so the first event is always dropped. After that, an event is
     * dropped only when the obscured flag flips, and all others go through the normal filter.
     */
    override fun onFilterTouchEventForSecurity(event: MotionEvent): Boolean {
        val obscured = event.flags and MotionEvent.FLAG_WINDOW_IS_OBSCURED != 0
        if (obscured != isObscured) {
            isObscured = obscured
            log.warn("onFilterTouchEventForSecurity isObscured:$isObscured ")
            return false
        }
        return super.onFilterTouchEventForSecurity(event)
    }
}
