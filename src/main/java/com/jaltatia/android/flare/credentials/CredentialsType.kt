/*
 * Lists the kinds of credentials the app handles. Each constant overrides getServiceType to name
 * its login ServiceType, or returns null for kinds such as SSO, SCEP or HTTP_PROXY that have none.
 * CredentialsTypeKt reverses this mapping into a lookup, and two flags report username and AAS
 * support.
 */
package com.jaltatia.android.flare.credentials

import com.jaltatia.android.flare.login.ServiceType

enum class CredentialsType {
    /**
     * Returning null keeps SSO out of the ServiceType-to-CredentialsType map.
     */
    SSO {
        override fun getServiceType(): ServiceType? = null
    },
    AUTO_CONFIG {
        override fun getServiceType(): ServiceType? = null
    },
    SCEP {
        override fun getServiceType(): ServiceType? = null
    },
    VOIP {
        override fun getServiceType(): ServiceType? = ServiceType.PHONE_SERVICE
    },
    AGENT {
        override fun getServiceType(): ServiceType {
            return ServiceType.AGENT_SERVICE
        }
    },
    CES {
        override fun getServiceType(): ServiceType {
            return ServiceType.CES_SERVICE
        }
    },
    ACS {
        override fun getServiceType(): ServiceType? = ServiceType.ACS_SERVICE
    },
    AMM {
        override fun getServiceType(): ServiceType {
            return ServiceType.AMM_SERVICE
        }
    },
    IPO {
        override fun getServiceType(): ServiceType {
            return ServiceType.IPO_SERVICE
        }
    },
    EWS {
        override fun getServiceType(): ServiceType {
            return ServiceType.EWS_SERVICE
        }
    },
    UNIFIED_PORTAL {
        override fun getServiceType(): ServiceType {
            return ServiceType.UNIFIED_PORTAL_SERVICE
        }
    },
    AAS {
        override fun getServiceType(): ServiceType? = null
    },
    ZANG {
        override fun getServiceType(): ServiceType? = ServiceType.ZANG_SERVICE
    },
    HTTP_PROXY {
        override fun getServiceType(): ServiceType? = null
    };

    /**
     * Every type supports a username except ZANG.
     */
    val isUsernameSupported: Boolean
        get() = this !== ZANG

    /**
     * True for exactly AUTO_CONFIG, ACS, AMM and UNIFIED_PORTAL; every other type, EWS included,
     * gives false.
     */
    val isAASSupported: Boolean
        get() = when (this) {
            AUTO_CONFIG, ACS, AMM, UNIFIED_PORTAL -> true
            else -> false
        }

    /**
     * @return corresponding ServiceType, if appropriate or null if N/A
     */
    abstract fun getServiceType(): ServiceType?
}
