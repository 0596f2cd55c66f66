package com.jaltatia.clientservices.uccl;

/**
 * Enumeration of authorization scheme providers for Jaltatia Vantage
 * {@link ConfigurationRequestType#DOWNLOAD_AUTHORIZATION_PROVIDER}.
 *
 * <p>These enumerated values identify different ways for authorizing a client that is accessing a
 * web service.</p>
 *
 * @deprecated This type is no longer used by the UCCL, use {@link UCCLProperty#AUTHORIZATION_MODE}
 *             property for configuring the authorization provider instead.
 */
@Deprecated
@SuppressWarnings("MissingJavadoc")
public enum AuthorizationProvider
{
    /**
     * Kept only so existing configuration values still map to a constant; nothing here reads these
     * values.
     */
    INDIVIDUAL_CREDENTIAL,
    UNIFIED_LOGIN,
    ZANG_OAUTH,
    JALTATIA_AUTHORIZATION_SERVICE,
    OFFICE_365;
}
