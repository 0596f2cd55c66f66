@file:JvmName("BlockMyNumberDialogKt")

package com.jaltatia.android.flare.features

import android.os.Bundle
import androidx.fragment.app.FragmentManager

/**
 * Shows the block my number dialog
 */
fun FragmentManager.showBlockMyNumberDialog() {
    // Showing after state is saved would throw in commit, so the request is dropped instead of
    // queued.
    if (!isDestroyed && !isStateSaved) {
        BlockMyNumberDialog.newInstance(true).show(this, BlockMyNumberDialog.TAG)
    }
}

/**
 * Shows the unblock my number dialog
 */
fun FragmentManager.showUnblockMyNumberDialog() {
    if (!isDestroyed && !isStateSaved) {
        BlockMyNumberDialog.newInstance(false).show(this, BlockMyNumberDialog.TAG)
    }
}

/**
 * Returns the optional extension associated with the block/unblock my number dialogs or null if the dialog was
 * cancelled
 */
val Bundle.extension
    get() = getString(BlockMyNumberDialog.BLOCK_NUMBER_EXTENSION)

/**
 * Shared by newInstance and onCreate; both must use the same key for the block flag to survive.
 */
internal const val EXTRA_IS_BLOCK = "IS_BLOCK"
