package com.jaltatia.android.flare.uri

/**
 * Provides URI Constants required by Imprivata SDK.
 */
object ImprivataUriConstants {
    /**
     * These keys describe the x-callback-url form of the logout request that arrives on the jaltatia
     * scheme.
     */
    const val AUTHORITY = "x-callback-url"
    const val LOGOUT_PATH = "/logout"
    const val FAILURE_PARAMETER_KEY = "x-failure"
    const val SUCCESS_PARAMETER_KEY = "x-success"
    const val SOURCE_PARAMETER_KEY = "x-source"
    /**
     * This has the same value as JALTATIA_URI_SCHEME in JaltatiaUris.
     */
    const val SCHEME = "jaltatia"
    const val SOURCE = "com.imprivata.imda"

    /**
     * This second set is used to build https logout callbacks.
     */
    const val ULC_SCHEME = "https"
    const val ULC_HOST = "portal.example"
    const val ULC_LOGOUT_PATH = "/logout"
    const val ULC_FAILURE_PARAMETER_KEY = "ulc-error"
    const val ULC_SUCCESS_PARAMETER_KEY = "ulc-success"

}
