/*
 * Click listener that jumps a ViewPager to the fixed page number given at construction.
 */
package com.jaltatia.android.flare.util

import android.view.View

import androidx.viewpager.widget.ViewPager

class EmojiPageSwitcher(val pageNum: Int, val viewPager: ViewPager) : View.OnClickListener {

    override fun onClick(v: View?) {
        viewPager.currentItem = pageNum
    }
}
