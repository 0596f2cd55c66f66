/*
 * Marker type for the ACS multiple account login service.
 */
package com.jaltatia.android.flare.login.unified

interface ACSMultipleAccountLoginService : MultipleAccountLoginService
