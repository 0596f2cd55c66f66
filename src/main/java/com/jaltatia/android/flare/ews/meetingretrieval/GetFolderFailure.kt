package com.jaltatia.android.flare.ews.meetingretrieval

import com.jaltatia.android.flare.login.LoginResult

/**
 * A [GetFolderResult] defining that there were failure while getting folder, providing [LoginResult] with more details about failure.
 *
 * @property result the [LoginResult] with more details about failure.
 */
data class GetFolderFailure(val result: LoginResult) : GetFolderResult(isSuccess = false)
