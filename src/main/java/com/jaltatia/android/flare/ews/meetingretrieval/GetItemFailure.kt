package com.jaltatia.android.flare.ews.meetingretrieval

import com.jaltatia.android.flare.login.LoginResult

/**
 * A [GetItemResult] defining that there were failure while getting items from folder, providing [LoginResult] with more details about failure
 *
 * @property result the [LoginResult] with more details about failure.
 */
data class GetItemFailure(val result: LoginResult) : GetItemResult(isSuccess = false)
