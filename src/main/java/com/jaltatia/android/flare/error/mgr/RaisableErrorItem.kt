/*
 * Pairs a top-bar entry with an optional login result and analytics task. Data-class equality
 * covers all three, so items holding different Runnable instances are unequal.
 */
package com.jaltatia.android.flare.error.mgr

import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry
import com.jaltatia.android.flare.login.LoginResult
import java.io.Serializable

data class RaisableErrorItem(@JvmField var topbarErrorRowEntry: TopbarErrorRowEntry,
                             @JvmField val loginResult: LoginResult? = null,
                             val analyticsTask: Runnable? = null) : Serializable
