/*
 * Single shared success outcome of an ACL request, carrying no data.
 */
package com.jaltatia.android.flare.csdk

object ACLCompletionSuccess : ACLCompletionResult()
