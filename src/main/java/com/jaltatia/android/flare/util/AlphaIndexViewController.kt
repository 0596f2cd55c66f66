package com.jaltatia.android.flare.util

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * Manages the on-screen alphabetical-Index view for use in a given Activity.
 *
 * You can use this view controller by declaring an identified LinearLayout, eg.:
 * ```
 * <LinearLayout
 *  android:id="@+id/my_alpha_index"
 *  ... />
 * ```
 * and passing that view to the AlphaIndexViewController in its constructor.
 *
 * The user initiates operations through their interaction with the View.
 *
 *
 * @param alphaIndexListener to capture the click on the indexing-letter.
 * @param alphaIndexer supplying the letters to display, and any corresponding filtering operations.
 * @param indexView - [ViewGroup] container for the view to be augmented with alphabetical-index-letters (TextViews).
 * @param indexColorID the xml-style '@color'-resource-ID used to style the index-letters.
 * @param indexTextSizeID the xml-style '@dimen'-resource-ID used to style the index-letters.
 * @param paddingID the xml-style '@dimen'-resource-ID used to define the padding around the index-letters.
 */
class AlphaIndexViewController<T>(
    private val alphaIndexListener: AlphaIndexListener,
    private val alphaIndexer: AlphaIndexer<T>,
    private val indexView: ViewGroup,
    private val indexColorID: Int? = null,
    private val indexTextSizeID: Int? = null,
    private val paddingID: Int? = null
) {
    /**
     * Capture the clicked index-letter
     */
    private val indexClickListener = View.OnClickListener { v ->
        val letter = v.tag as String
        // The tag is set to the letter string in createLetterView. Any clickable view using this
        // listener must carry a String tag, or the cast throws.
        alphaIndexListener.onIndexLetterTapped(letter)
    }

    /**
     * Views are built during construction, so alphaIndexer.indexLetters must already be final
     * here. Letters added later never get views.
     */
    init {
        //construct the index UI
        buildIndexView()
    }

    /**
     * Enables/Disables [View]s within the AlphaIndexer.
     */
    fun updateIndex() {
        // Every child of indexView is treated as a letter view with a String tag. Call this after
        // each alphaIndexer.reindex so the enabled states match the new items.
        for (i in 0 until indexView.childCount) {
            val alphaIndexLetterView = indexView.getChildAt(i)
            updateEnabledOnAlphaIndexView(alphaIndexLetterView)
        }
    }

    /*---------------------------------------------------------------*
     *      Methods to construct and maintain the Views.
     *---------------------------------------------------------------*/
    /**
     * Creates the letter-Index view for a list with [alphaIndexer]
     */
    private fun buildIndexView() {
        // Views are added in indexLetters order, and each starts enabled or disabled according to
        // the indexer's current positions.
        alphaIndexer.indexLetters
                .map { letter -> createAndAddLetterView(letter) }
                .forEach { updateEnabledOnAlphaIndexView(it) }
    }

    /**
     * Creates the view for a new indexing letters [letter] and adds it to the UI.
     */
    private fun createAndAddLetterView(letter: Char): TextView =
            createLetterView(letter).also {
                indexView.addView(it)
                // This is called after addView, so the view already has its parent's layout params
                // to set a weight on.
                it.weight = 1f
            }

    /**
     * Creates the view for a new indexing letters [letter].
     */
    private fun createLetterView(letter: Char): TextView {
        val context: Context = indexView.context
        val letterString = letter.toString()
        return AppCompatTextView(context).apply {
            // A generated ID keeps these dynamically created views from clashing with IDs from
            // XML.
            id = View.generateViewId()
            text = letterString
            // The tag rather than the text is what the click listener and
            // updateEnabledOnAlphaIndexView read back.
            tag = letterString
            gravity = Gravity.CENTER_HORIZONTAL
            // Copying to a local allows a smart cast from Int?. Each style resource is applied
            // only when it was supplied.
            val indexColorResourceId = indexColorID
            if (indexColorResourceId != null) {
                textColorStateListResource = indexColorResourceId
            }
            val indexTextSizeResourceId = indexTextSizeID
            if (indexTextSizeResourceId != null) {
                textSizeDimen = indexTextSizeResourceId
            }
            val padding = paddingID
            if (padding != null) {
                leftAndRightPaddingDimen = padding
            }
            setOnClickListener(indexClickListener)
        }
    }

    /**
     * Enable or disable a view in the AlphabeticalIndex based on whether the letter for the Index
     * has any entries or not.
     *
     * @param letterView The view representing the letter in the AlphabeticalIndex
     */
    private fun updateEnabledOnAlphaIndexView(letterView: View) {
        val letter = letterView.tag as String
        val sectionForChar = alphaIndexer.getPositionForString(letter)
        // A negative position means no item is indexed under this letter.
        letterView.isEnabled = sectionForChar >= 0
    }
}
