/*
 * Callback that receives each error item posted for display.
 */
package com.jaltatia.android.flare.error.mgr

interface ErrorRaiserListener {
    fun onErrorPosted(errorItem: RaisableErrorItem)
}
