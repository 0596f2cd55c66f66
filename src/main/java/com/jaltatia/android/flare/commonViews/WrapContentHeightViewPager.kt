package com.jaltatia.android.flare.commonViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

/**
 * Custom view for ViewPager with specific height adjust.
 * The height of the ViewPager view will be adjusted to the content view height.
 */
class WrapContentHeightViewPager: ViewPager {

    private val log: Logger = LoggerFactory.getLogger(WrapContentHeightViewPager::class.java)


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // The mode decides whether the pager's height may follow its content. A fixed (EXACTLY)
        // height is left as measured by ViewPager.
        val mode = MeasureSpec.getMode(heightMeasureSpec)

        // The first pass lets ViewPager measure normally before the children are measured here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Only manage the height if the WrapContentHeightViewPager is an `wrap_content`
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            // Use the height of the tallest child.
            var height = 0
            children.forEach { child ->
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                if (child.measuredHeight > height) {
                    height = child.measuredHeight
                }
            }

            // The second pass fixes the pager at the tallest child's height. For children
            // measuring 120 and 300, the pager becomes 300 tall. With no children it becomes 0.
            val heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
