package com.jaltatia.clientservices.uccl.config;

import com.jaltatia.clientservices.uccl.config.model.AMMConfiguration;
import com.jaltatia.clientservices.uccl.config.model.AcsConfiguration;
import com.jaltatia.clientservices.uccl.config.model.AdminConfiguration;
import com.jaltatia.clientservices.uccl.config.model.AgentConfiguration;
import com.jaltatia.clientservices.uccl.config.model.JaltatiaMessagingConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ConferenceConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;
import com.jaltatia.clientservices.uccl.config.model.DialingRulesConfiguration;
import com.jaltatia.clientservices.uccl.config.model.HttpConfiguration;
import com.jaltatia.clientservices.uccl.config.model.IpOfficeConfiguration;
import com.jaltatia.clientservices.uccl.config.model.LocalContactConfiguration;
import com.jaltatia.clientservices.uccl.config.model.MediaConfiguration;
import com.jaltatia.clientservices.uccl.config.model.PexipMeetingConfiguration;
import com.jaltatia.clientservices.uccl.config.model.PresenceConfiguration;
import com.jaltatia.clientservices.uccl.config.model.PushNotificationConfiguration;
import com.jaltatia.clientservices.uccl.config.model.SecurityConfiguration;
import com.jaltatia.clientservices.uccl.config.model.SimRingCallbackConfiguration;
import com.jaltatia.clientservices.uccl.config.model.SipConfiguration;
import com.jaltatia.clientservices.uccl.config.model.WcsConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ZangConfiguration;

/**
 * Provide the different configuration data used by service
 */
public interface ConfigurationSupplier {
    /**
     * @return all retrieved configuration data
     */
    ConfigurationData getConfiguration();

    /**
     * @return configuration data specific to SIP Connector
     */
    SipConfiguration getSipConfiguration();

    /**
     * @return configuration data specific to Agent parameters
     */
    AgentConfiguration getAgentConfiguration();

    /**
     * @return configuration data container with dialing rules parameters
     */
    DialingRulesConfiguration getDialingRulesConfiguration();
    /**
     * @return configuration data specific to Conference
     */
    ConferenceConfiguration getConferenceConfiguration();

    /**
     * @return configuration data specific to HTTP client used by UC
     */
    HttpConfiguration getHttpConfiguration();

    /**
     * @return configuration data specific to ACS authentication and Call Handling
     */
    AcsConfiguration getAcsConfiguration();

    /**
     * @return configuration data specific to WCS services
     */
    WcsConfiguration getWcsConfiguration();

    /**
     * @return configuration data specific to IP Office
     */
    IpOfficeConfiguration getIpOfficeConfiguration();

    /**
     * @return configuration data specific to security
     */
    SecurityConfiguration getSecurityConfiguration();

    /**
     * @return configuration data specific to presence
     */
    PresenceConfiguration getPresenceConfiguration();

    /**
     * @return configuration data specific to media
     */
    MediaConfiguration getMediaConfiguration();

    /**
     * @return configuration data specific to administration parameters
     */
    AdminConfiguration getAdminConfiguration();

    AMMConfiguration getAMMConfiguration();

    /**
     * @return configuration data specific to Zang
     */
    ZangConfiguration getZangConfiguration();

    /**
     * @return configuration data specific to Pexip Meeting
     */
    PexipMeetingConfiguration getPexipMeetingConfiguration();

    /**
     * @return information about allowed access to local contact data
     */
    LocalContactConfiguration getLocalContactConfiguration();

    /**
     * @return information if and how push notification mechanism should be configured
     */
    PushNotificationConfiguration getPushNotificationConfiguration();

    /**
     * @return JaltatiaMessagingConfiguration configuration sent from configuration server
     */
    JaltatiaMessagingConfiguration getJaltatiaMessagingConfiguration();

    /**
     * @return SimRing Callback configuration sent from configuration server
     */
    SimRingCallbackConfiguration getSimRingCallbackConfiguration();
}
