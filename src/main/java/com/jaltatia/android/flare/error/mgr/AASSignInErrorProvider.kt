/*
 * Exposes one flag that tells whether an AAS sign-in error exists.
 */
package com.jaltatia.android.flare.error.mgr

interface AASSignInErrorProvider {
    val doesAasSignInErrorExists: Boolean
}
