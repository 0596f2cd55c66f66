/*
 * Wraps AppAuth's Intent parsers so a null result Intent yields null rather than being parsed.
 */
@file:JvmName("AbstractOAuth2CredentialsPromptKt")

package com.jaltatia.android.flare.credentials.oauth2

import android.content.Intent

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

internal fun getAuthorizationResponse(intent: Intent?) =
    if (intent == null) null else AuthorizationResponse.fromIntent(intent)

/**
 * The prompt consults this only when no response was parsed, so a response takes precedence.
 */
internal fun getAuthorizationException(intent: Intent?) =
    if (intent == null) null else AuthorizationException.fromIntent(intent)
