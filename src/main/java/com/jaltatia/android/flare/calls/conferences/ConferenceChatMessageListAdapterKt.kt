@file:JvmName("ConferenceChatMessageListAdapterKt")

package com.jaltatia.android.flare.calls.conferences

/**
 * Fragment tag for the resend/delete options dialog, shown through the activity's support fragment
 * manager.
 */
internal const val CONFERENCE_MESSAGE_ACTIONS_DIALOG_TAG = "CONFERENCE_MESSAGE_ACTIONS_DIALOG_TAG"

/**
 * Where we want to be in relation to the last item in this list.
 */
internal const val BOTTOM_OFFSET = 2
