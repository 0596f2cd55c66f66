/*
 * IP Office registration manager contract adding a portal-messaging login flag.
 */
package com.jaltatia.android.flare.login.manager

import com.jaltatia.android.flare.login.registration.RegistrationManager

interface IPORegistrationManager : RegistrationManager {
    val ipoMessagingLogin: Boolean
}
