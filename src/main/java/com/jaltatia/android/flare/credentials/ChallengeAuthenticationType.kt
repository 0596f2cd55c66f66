/*
 * Two-way split of challenge authentication: bearer or non-bearer.
 */
package com.jaltatia.android.flare.credentials

enum class ChallengeAuthenticationType {
    BEARER_AUTH,
    NON_BEARER_AUTH
}
