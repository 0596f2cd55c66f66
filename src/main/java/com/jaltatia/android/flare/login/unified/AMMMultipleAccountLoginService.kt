/*
 * Marker type for the AMM multiple account login service.
 */
package com.jaltatia.android.flare.login.unified

interface AMMMultipleAccountLoginService : MultipleAccountLoginService
