/*
 * Sealed root for ACL request outcomes, either success or failure.
 */
package com.jaltatia.android.flare.csdk

sealed class ACLCompletionResult
