/*
 * PagerAdapter whose pages are layout resource ids. Each page is inflated on demand, added to the
 * container, and returned as its own key, so isViewFromObject just compares the view with that
 * key. destroyItem removes the page again. Only layouts that contain videoTutorialsContainer get a
 * click handler, which forwards to the listener.
 */
package com.jaltatia.android.flare.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.jaltatia.android.flare.R

class TutorialAdapter(val context: Context, var list: MutableList<Int>, val clickListener: TutorialsClickListener) : PagerAdapter() {

    override fun isViewFromObject(view: View, viewObject: Any): Boolean {
        return view == viewObject
    }

    override fun getCount() = list.size

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val viewGroup = LayoutInflater.from(context).inflate(list[position], container, false) as ViewGroup

        container.addView(viewGroup)

        // The safe call skips pages without this container, such as the four base tutorial pages.
        viewGroup.findViewById<View>(R.id.videoTutorialsContainer)?.setOnClickListener { clickListener.onVideoTutorialsClicked() }
        return viewGroup
    }

    interface TutorialsClickListener {
        fun onVideoTutorialsClicked()
    }
}
