/*
 * Holds the keys for the recents picker's fragment tag and its argument bundle. It also has a
 * helper that finds the picker by its tag and removes it through the given FragmentViewController;
 * nothing happens when no fragment carries the tag.
 */
@file:JvmName("RecentsPickerFragmentKt")

package com.jaltatia.android.flare.recents.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController

const val RECENTS_PICKER_TAG = "RECENTS_PICKER_TAG"
const val EXTRA_TRANSFER_TARGET_ID = "EXTRA_TRANSFER_TARGET_ID"
const val EXTRA_TRANSFER_TARGET_NUMBER = "EXTRA_TRANSFER_TARGET_NUMBER"

fun dismissTransferRecentsPicker(fragmentManager: FragmentManager, fragmentViewController: FragmentViewController) {
    val dialog: Fragment = fragmentManager.findFragmentByTag(RECENTS_PICKER_TAG) ?: return
    fragmentViewController.removeFragment(dialog, fragmentManager)
}
