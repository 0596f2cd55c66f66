/*
 * Keeps a whitespace-stripping input filter installed on an EditText. Each constructor sets it,
 * and setFilters appends it again whenever a caller supplies filters without it, so replacing the
 * filters never drops it.
 */
package com.jaltatia.android.flare.commonViews

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.widget.EditText

/**
 * Extends EditText to automatically strip spaces from entered text.
 */
class NoSpacesEditText:EditText {

    constructor(context: Context) : super(context) {
        filters = arrayOf(whiteSpacesFilter)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        filters = arrayOf(whiteSpacesFilter)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        filters = arrayOf(whiteSpacesFilter)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        filters = arrayOf(whiteSpacesFilter)
    }

    override fun setFilters(filtersArray: Array<InputFilter>) {
        super.setFilters(filtersArray)
        // The filter property is still unset while the superclass constructor calls this method.
        @Suppress("SENSELESS_COMPARISON")
        if(whiteSpacesFilter != null && !filters.contains(whiteSpacesFilter)) super.setFilters(filters + whiteSpacesFilter)
    }

    /**
     * If any character in the inserted range is whitespace, the filter returns the whole source
     * with every space removed; tabs and newlines stay, so "a b\t" becomes "ab\t". Returning null
     * keeps the input as typed.
     */
    private val whiteSpacesFilter = InputFilter { source, start, end, dest, dstart, dend ->
        for (i in start until end) {
            if (Character.isWhitespace(source[i])) {
                return@InputFilter source.toString().replace(" ", "")
            }
        }
        null
    }
}
