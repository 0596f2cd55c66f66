package com.jaltatia.android.flare.util

/**
 * Responds to the indexing-letter tapping.
 */
interface AlphaIndexListener {
    /**
     * letter is the tapped view's tag, which is a one-character String.
     */
    fun onIndexLetterTapped(letter: String)
}
