/*
 * Returns the first Credentials whose type matches, or null when none does.
 */
@file:JvmName("CredentialsKt")

package com.jaltatia.android.flare.credentials

fun findCredentialsByType(credentials: Collection<Credentials>, credentialsType: CredentialsType): Credentials? =
        credentials.firstOrNull { it.credentialsType == credentialsType }
