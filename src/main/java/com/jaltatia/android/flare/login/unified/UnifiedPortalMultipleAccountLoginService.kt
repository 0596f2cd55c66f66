/*
 * Marker type for the unified portal multiple account login service.
 */
package com.jaltatia.android.flare.login.unified

interface UnifiedPortalMultipleAccountLoginService : MultipleAccountLoginService
