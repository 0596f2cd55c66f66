/*
 * Declares three followers statuses, ALLOW, BLOCK and CONFIRM.
 */
package com.jaltatia.android.flare.settings.model

enum class PresenceFollowersStatus {
    ALLOW, BLOCK, CONFIRM
}
