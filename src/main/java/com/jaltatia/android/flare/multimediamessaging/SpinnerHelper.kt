package com.jaltatia.android.flare.multimediamessaging

import com.jaltatia.android.flare.commonViews.MessageOptionsSpinner

/**
 * Lets a screen change the selection of the messaging options spinner owned by another screen
 * (e.g. the search screen sets the conversations list's spinner back to MESSAGE when it closes).
 * One listener at a time: the latest one added wins.
 */
object SpinnerHelper {

    interface MessageOptionsSpinnerListener {
        fun onSelection(option: MessageOptionsSpinner.MessageActionBarOptions)
    }

    private var listener: MessageOptionsSpinnerListener? = null

    fun addListener(listener: MessageOptionsSpinnerListener) {
        this.listener = listener
    }

    fun removeListener() {
        listener = null
    }

    /**
     * Does nothing while no listener is registered.
     */
    fun changeSelection(option: MessageOptionsSpinner.MessageActionBarOptions) {
        listener?.onSelection(option)
    }
}
