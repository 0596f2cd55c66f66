package com.jaltatia.clientservices.user;

import com.jaltatia.clientservices.agent.AgentConfiguration;
import com.jaltatia.clientservices.call.feature.SimRingCallbackConfiguration;
import com.jaltatia.clientservices.collaboration.WCSConfiguration;
import com.jaltatia.clientservices.dialingrules.DialingRulesConfiguration;
import com.jaltatia.clientservices.messaging.MessagingConfiguration;
import com.jaltatia.clientservices.presence.PresenceConfiguration;
import com.jaltatia.clientservices.provider.acs.ACSConfiguration;
import com.jaltatia.clientservices.provider.amm.AMMConfiguration;
import com.jaltatia.clientservices.provider.avayamessaging.JaltatiaMessagingConfiguration;
import com.jaltatia.clientservices.provider.ces.CESConfiguration;
import com.jaltatia.clientservices.provider.conference.ConferenceConfiguration;
import com.jaltatia.clientservices.provider.ec500.EC500Configuration;
import com.jaltatia.clientservices.provider.http.HTTPUserConfiguration;
import com.jaltatia.clientservices.provider.ipo.IPOfficeConfiguration;
import com.jaltatia.clientservices.provider.ldap.LDAPConfiguration;
import com.jaltatia.clientservices.provider.ppm.PPMConfiguration;
import com.jaltatia.clientservices.provider.sip.SIPUserConfiguration;
import com.jaltatia.clientservices.provider.zang.ZangConfiguration;
import com.jaltatia.clientservices.pushnotification.PushNotificationConfiguration;

/**
 * Holds one sub-configuration object per service or provider, plus a few plain settings, to be
 * read when a User is built from it.
 */
public class UserConfiguration {
  
  /**
   * Every object-valued field below is assigned in the constructor, so a fresh instance starts
   * with no null sub-configuration.
   */
  private SIPUserConfiguration mSIPUserConfiguration;
  private HTTPUserConfiguration mHTTPUserConfiguration;
  private PresenceConfiguration mPresenceConfiguration;
  private AMMConfiguration mAMMConfiguration;
  private ACSConfiguration mACSConfiguration;
  private CESConfiguration mCESConfiguration;
  private LDAPConfiguration mLDAPConfiguration;
  private SimRingCallbackConfiguration mSimRingCallbackConfiguration;
  private ConferenceConfiguration mConferenceConfiguration;
  private VideoUserConfiguration mVideoUserConfiguration;
  private DialingRulesConfiguration mDialingRulesConfiguration;
  private EC500Configuration mEC500Configuration;
  private IPOfficeConfiguration mIPOfficeConfiguration;
  private PPMConfiguration mPPMConfiguration;
  private JaltatiaMessagingConfiguration mJaltatiaMessagingConfiguration;
  private WCSConfiguration mWCSConfiguration;
  private LocalContactConfiguration mLocalContactConfiguration;
  private ZangConfiguration mZangConfiguration;

  /**
   * Messaging, agent and push notification settings are created in the constructor like the
   * provider settings above.
   */
  private MessagingConfiguration mMessagingConfiguration;
  /**
   * This is the only object-valued field the constructor leaves unset, so it stays null until
   * setLocalCallLogFilePath is called.
   */
  private String mLocalCallLogFilePath;
  /**
   * The two flags are never set in the constructor, so both start as false.
   */
  private boolean mExternalAppInterfaceEnabled;
  private boolean mBandwidthRegulationEnabled;
  private AgentConfiguration mAgentConfiguration;
  private PushNotificationConfiguration mPushNotificationConfiguration;

  /**
   * Creates a <code>UserConfiguration</code> object.
   */
  public UserConfiguration() {
    // Sub-configurations are created one by one and share no state with each other at this point.
    mSIPUserConfiguration = new SIPUserConfiguration();
    mHTTPUserConfiguration = new HTTPUserConfiguration();
    mAMMConfiguration = new AMMConfiguration();
    mACSConfiguration = new ACSConfiguration();
    mJaltatiaMessagingConfiguration = new JaltatiaMessagingConfiguration();
    mCESConfiguration = new CESConfiguration();
    mLDAPConfiguration = new LDAPConfiguration();
    mConferenceConfiguration = new ConferenceConfiguration();
    mDialingRulesConfiguration = new DialingRulesConfiguration();
    mEC500Configuration = new EC500Configuration();
    mIPOfficeConfiguration = new IPOfficeConfiguration();
    mPPMConfiguration = new PPMConfiguration();
    mSimRingCallbackConfiguration = new SimRingCallbackConfiguration();
    mVideoUserConfiguration = new VideoUserConfiguration();
    mWCSConfiguration = new WCSConfiguration();
    mLocalContactConfiguration = new LocalContactConfiguration();
    mPresenceConfiguration = new PresenceConfiguration();
    mZangConfiguration = new ZangConfiguration();
    mMessagingConfiguration = new MessagingConfiguration();
    mAgentConfiguration = new AgentConfiguration();
    mPushNotificationConfiguration = new PushNotificationConfiguration();
    // This runs last, after every sub-configuration field has been assigned.
    initializeWithNativeConfiguration();
  }

  /**
   * This has no Java body, and this class is the only caller shown.
   */
  private native void initializeWithNativeConfiguration();
  
  /**
   * Gets the {@code SIPUserConfiguration} used to set configuration information
   * specific to the {@link User} and common to SIP-based service providers.
   * 
   * @return {@code SIPUserConfiguration} object.
   */
  public SIPUserConfiguration getSIPUserConfiguration() {
    // The live object is returned, not a copy, so callers normally edit settings through this
    // getter rather than calling the setter.
    return mSIPUserConfiguration;
  }
  
  /**
   * Sets the {@code SIPUserConfiguration} used to set configuration information
   * specific to the {@link User} and common to SIP-based service providers.
   * 
   * @param configuration {@code SIPUserConfiguration} object.
   */
  public void setSIPUserConfiguration(SIPUserConfiguration configuration) {
    // The reference is stored as given, without null check or copy. Later changes made by the
    // caller to this object show up here too.
    mSIPUserConfiguration = configuration;
  }
  
  /**
   * Gets the {@code HTTPUserConfiguration} used to set configuration information
   * specific to the {@link User} and common to HTTP-based service providers.
   * 
   * @return {@code HTTPUserConfiguration} object.
   */
  public HTTPUserConfiguration getHTTPUserConfiguration() {
    // The returned object is shared with this configuration, as with every getter in this class.
    return mHTTPUserConfiguration;
  }
  
  /**
   * Sets the {@code HTTPUserConfiguration} used to set configuration information
   * specific to the {@link User} and common to HTTP-based service providers.
   * 
   * @param configuration {@code HTTPUserConfiguration} object.
   */
  public void setHTTPUserConfiguration(HTTPUserConfiguration configuration) {
    // The reference is stored as given. Passing null drops the default object the constructor
    // created.
    mHTTPUserConfiguration = configuration;
  }

  /**
   * Gets the {@code PresenceConfiguration} used to set configuration information
   * specific to the {@link User} presence services.
   *
   * @return {@code PresenceConfiguration} object.
   */
  public PresenceConfiguration getPresenceConfiguration() {
    return mPresenceConfiguration;
  }

  /**
   * Sets the {@code PresenceConfiguration} used to set configuration information
   * specific to the {@link User} presence services.
   *
   * @param configuration {@code PresenceConfiguration} object.
   */
  public void setPresenceConfiguration(PresenceConfiguration configuration) {
    // The object is replaced as a whole, so settings made through the previous instance are no
    // longer part of this configuration.
    mPresenceConfiguration = configuration;
  }
  /**
   * Gets the {@code VideoUserConfiguration} used to set configuration information
   * specific to the {@link User} video services.
   * 
   * @return {@code VideoUserConfiguration} object.
   */
  public VideoUserConfiguration getVideoUserConfiguration() {
    return mVideoUserConfiguration;
  }
  
  /**
   * Sets the {@code VideoUserConfiguration} used to set configuration information
   * specific to the {@link User} video services.
   * 
   * @param configuration {@code VideoUserConfiguration} object.
   */
  public void setVideoUserConfiguration(VideoUserConfiguration configuration) {
    // The reference is stored without a copy or null check.
    mVideoUserConfiguration = configuration;
  }
  
  /**
   * Gets the {@code AMMConfiguration} used to set configuration information
   * specific to the AMM CallInfo related to {@link User}.
   * 
   * @return {@code AMMConfiguration} object.
   */
  public AMMConfiguration getAMMConfiguration() {
    return mAMMConfiguration;
  }
  
  /**
   * Set the {@code AMMConfiguration} used to set configuration information
   * specific to the AMM CallInfo related to {@link User}.
   * 
   * @param configuration {@code AMMConfiguration} object.
   */
  public void setAMMConfiguration(AMMConfiguration configuration) {
    // The reference is stored as given, the same as for the other provider setters.
    mAMMConfiguration = configuration;
  }
  
  /**
   * Gets the {@code ACSConfiguration} used to set configuration information
   * specific to the ACS Feature Control service related to {@link User}.
   * 
   * @return {@code ACSConfiguration} object.
   */
  public ACSConfiguration getACSConfiguration() {
    return mACSConfiguration;
  }
  
  /**
   * Set the {@code ACSConfiguration} used to set configuration information
   * specific to the ACS Feature Control service related to {@link User}.
   * 
   * @param configuration {@code ACSConfiguration} object.
   */
  public void setACSConfiguration(ACSConfiguration configuration) {
    // The reference is stored as given. Settings made earlier through getACSConfiguration are lost
    // unless the new object carries them.
    mACSConfiguration = configuration;
  }

  /**
   * Gets the {@code CESConfiguration} used to set configuration information
   * specific to the CES Feature Control service related to {@link User}.
   * 
   * @return {@code CESConfiguration} object.
   */
  public CESConfiguration getCESConfiguration() {
    return mCESConfiguration;
  }
  
  /**
   * Set the {@code CESConfiguration} used to set configuration information
   * specific to the CES Feature Control service related to {@link User}.
   * 
   * @param configuration {@code CESConfiguration} object.
   */
  public void setCESConfiguration(CESConfiguration configuration) {
    // Replaces the default object the constructor created, with no null check.
    mCESConfiguration = configuration;
  }

  /**
   * Gets the {@code LDAPConfiguration} used to set configuration information
   * specific to the LDAP Feature Control service related to {@link User}.
   * 
   * @return {@code LDAPConfiguration} object.
   */
  public LDAPConfiguration getLDAPConfiguration() {
    return mLDAPConfiguration;
  }
  
  /**
   * Set the {@code LDAPConfiguration} used to set configuration information
   * specific to the LDAP Feature Control service related to {@link User}.
   * 
   * @param configuration {@code LDAPConfiguration} object.
   */
  public void setLDAPConfiguration(LDAPConfiguration configuration) {
    // The reference is stored as given, without a copy.
    mLDAPConfiguration = configuration;
  }
  
  /**
   * Gets the SimRing Callback Feature Control service related to
   * {@link User}.
   * 
   * @return {@code SimRingCallbackConfiguration} object.
   */
  public SimRingCallbackConfiguration getSimRingCallbackConfiguration() {
    return mSimRingCallbackConfiguration;
  }
  
  /**
   * Set the SimRing Callback Feature Control service related to
   * {@link User}.
   * 
   * @param configuration {@code SimRingCallbackConfiguration} object.
   */
  public void setSimRingCallbackConfiguration(SimRingCallbackConfiguration configuration) {
    // The reference is stored as given, without a copy.
    mSimRingCallbackConfiguration = configuration;
  }

  /**
   * Gets the Conference Feature Control service related to {@link User}.
   * 
   * @return {@code ConferenceConfiguration} object.
   */
  public ConferenceConfiguration getConferenceConfiguration() {
    return mConferenceConfiguration;
  }
  
  /**
   * Set the Conference Feature Control service related to {@link User}.
   * 
   * @param configuration {@code ConferenceConfiguration} object.
   */
  public void setConferenceConfiguration(ConferenceConfiguration configuration) {
    // The reference is stored as given, without a copy.
    mConferenceConfiguration = configuration;
  }

  /**
   * Gets the {@code DialingRulesConfiguration} related to {@link User}.
   * 
   * @return {@code DialingRulesConfiguration} object.
   */
  public DialingRulesConfiguration getDialingRulesConfiguration() {
    return mDialingRulesConfiguration;
  }
  
  /**
   * Sets the {@code DialingRulesConfiguration} related to {@link User}.
   * 
   * @param configuration {@code DialingRulesConfiguration} object.
   */
  public void setDialingRulesConfiguration(DialingRulesConfiguration configuration) {
    // The reference is stored as given, without a copy.
    mDialingRulesConfiguration = configuration;
  }

  /**
   * Gets the {@code EC500Configuration} used to set configuration information
   * for EC500 functionality
   * 
   * @return {@code EC500Configuration} object.
   */
  public EC500Configuration getEC500Configuration() {
    return mEC500Configuration;
  }
  
  /**
   * Set the {@code EC500Configuration} used to set configuration information
   * for EC500 functionality
   * 
   * @param configuration {@code EC500Configuration} object.
   */
  public void setEC500Configuration(EC500Configuration configuration) {
    // The reference is stored as given, without a copy.
    mEC500Configuration = configuration;
  }
  
  /**
   * Gets the {@code IPOfficeConfiguration} used to set configuration information
   * specific to the IPOffice Feature Control service related to {@link User}.
   * 
   * @return {@code IPOfficeConfiguration} object.
   */
  public IPOfficeConfiguration getIPOfficeConfiguration() {
    return mIPOfficeConfiguration;
  }
  
  /**
   * Set the {@code IPOfficeConfiguration} used to set configuration information
   * specific to the IPOffice Feature Control service related to {@link User}.
   * 
   * @param configuration {@code IPOfficeConfiguration} object.
   */
  public void setIPOfficeConfiguration(IPOfficeConfiguration configuration) {
    // The reference is stored as given, without a copy.
    mIPOfficeConfiguration = configuration;
  }

  /**
   * Gets the {@code PPMConfiguration} used to set configuration information
   * specific to the PPM Feature Control service related to {@link User}.
   * 
   * @return {@code PPMConfiguration} object.
   */
  public PPMConfiguration getPPMConfiguration() {
    return mPPMConfiguration;
  }
  
  /**
   * Set the {@code PPMConfiguration} used to set configuration information
   * specific to the PPM Feature Control service related to {@link User}.
   * 
   * @param configuration {@code PPMConfiguration} object.
   */
  public void setPPMConfiguration(PPMConfiguration configuration) {
    // The reference is stored as given, without a copy.
    mPPMConfiguration = configuration;
  }

  /**
   * Gets the {@code JaltatiaMessagingConfiguration} used to set configuration information
   * specific to the JaltatiaMessaging Feature Control service related to {@link User}.
   *
   * @return {@code JaltatiaMessagingConfiguration} object.
   */
  public JaltatiaMessagingConfiguration getJaltatiaMessagingConfiguration() {
    return mJaltatiaMessagingConfiguration;
  }

  /**
   * Set the {@code JaltatiaMessagingConfiguration} used to set configuration information
   * specific to the JaltatiaMessaging Feature Control service related to {@link User}.
   *
   * @param configuration {@code JaltatiaMessagingConfiguration} object.
   */
  public void setJaltatiaMessagingConfiguration(JaltatiaMessagingConfiguration configuration) {
    // The reference is stored as given, without a copy.
    mJaltatiaMessagingConfiguration = configuration;
  }

  /**
   * Gets the {@code WCSConfiguration} used to set configuration information
   * specific to the {@link User} collaboration services.
   *
   * @return {@code WCSConfiguration} object.
   */
  public WCSConfiguration getWCSConfiguration() {
    return mWCSConfiguration;
  }

  /**
   * Sets the {@code WCSConfiguration} used to set configuration information
   * specific to the {@link User} collaboration services.
   *
   * @param configuration {@code WCSConfiguration} object.
   */
  public void setWCSConfiguration(WCSConfiguration configuration) {
    // The reference is stored as given, without a copy.
    mWCSConfiguration = configuration;
  }

  /**
   * Gets the {@code LocalContactConfiguration} related to {@link User}.
   *
   * @return {@code LocalContactConfiguration} object.
   */
  public LocalContactConfiguration getLocalContactConfiguration() {
    return mLocalContactConfiguration;
  }

  /**
   * Sets the {@code LocalContactConfiguration} related to {@link User}.
   * 
   * @param configuration {@code LocalContactConfiguration} object.
   */
  public void setLocalContactConfiguration(LocalContactConfiguration configuration) {
    // The reference is stored as given, without a copy.
    mLocalContactConfiguration = configuration;
  }

  /**
   * Specifies the absolute folder path of the local-generated CallLog file.
   * 
   * @param filePath The full folder path of the CallLog file.
   */
  public void setLocalCallLogFilePath(String filePath) {
    // The string is stored unchecked. Null, empty or relative paths are all accepted here.
    mLocalCallLogFilePath = filePath;
  }
  
  /**
   * Retrieves the absolute folder path of the local-generated CallLog file.
   * 
   * @return The full folder path of the CallLog file, or {@code null} if not previously
   * set.
   */
  public String getLocalCallLogFilePath() {
    // Returns null until the setter has been called, because the constructor never assigns this
    // field.
    return mLocalCallLogFilePath;
  }
  
  /**
   * Specifies whether the ExternalAppInterfaceService should be started when this
   * {@link User User} is started.
   * 
   * @param enableExternalAppInterfaceService If {@code true}, then starts the
   *          ExternalAppInterfaceService when this {@link User User} is started.
   */
  public void setExternalAppInterfaceEnabled(boolean enableExternalAppInterfaceService) {
    // This only records the flag. Nothing in this class starts or stops a service when it changes.
    mExternalAppInterfaceEnabled = enableExternalAppInterfaceService;
  }
  
  /**
   * Specifies whether the ExternalAppInterfaceService should be started when this
   * {@link User User} is started.
   * 
   * @return Returns {@code true} if the ExternalAppInterfaceService should be started when
   * this {@link User User} is started.
   */
  public boolean isExternalAppInterfaceEnabled() {
    // Returns false unless setExternalAppInterfaceEnabled(true) was called.
    return mExternalAppInterfaceEnabled;
  }
  
  /**
   * Indicates whether to enable local bandwidth regulation.
   * 
   * @param enable Indicates whether to enable local bandwidth regulation.
   */
  public void setBandwidthRegulationEnabled(boolean enable) {
    // This only records the flag and has no other effect in this class.
    mBandwidthRegulationEnabled = enable;
  }
  
  /**
   * Retrieves whether local bandwidth regulation has been enabled.
   * 
   * @return Whether local bandwidth regulation has been enabled.
   */
  public boolean isBandwidthRegulationEnabled() {
    // Returns false unless setBandwidthRegulationEnabled(true) was called.
    return mBandwidthRegulationEnabled;
  }
  
  /**
   * Gets the {@code ZangConfiguration} used to set configuration information
   * that enables ZangService class
   * 
   * @return {@code ZangConfiguration} object.
   */
  public ZangConfiguration getZangConfiguration() {
    return mZangConfiguration;
  }
  
  /**
   * Sets the {@code ZangConfiguration} used to set configuration information
   * that enables ZangService class
   * 
   * @param configuration {@code ZangConfiguration} object.
   */
  public void setZangConfiguration(ZangConfiguration configuration) {
    // The reference is stored as given, without a copy.
    mZangConfiguration = configuration;
  }

  /**
   * Gets the {@code MessagingConfiguration} instance.
   *
   * @return {@code MessagingConfiguration} object.
   */
  public MessagingConfiguration getMessagingConfiguration() {
    return mMessagingConfiguration;
  }

  /**
   * Set the {@code MessagingConfiguration} instance.
   *
   * @param configuration {@code MessagingConfiguration} object.
   */
  public void setMessagingConfiguration(MessagingConfiguration configuration) {
    // The reference is stored as given, without a copy.
    mMessagingConfiguration = configuration;
  }

  /**
   * Gets the {@code AgentConfiguration} instance.
   *
   * @return {@code AgentConfiguration} object.
   */
  public AgentConfiguration getAgentConfiguration() {
    return mAgentConfiguration;
  }

  /**
   * Set the {@code AgentConfiguration} instance.
   *
   * @param configuration {@code AgentConfiguration} object.
   */
  public void setAgentConfiguration(AgentConfiguration configuration) {
    // The reference is stored as given, without a copy.
    mAgentConfiguration = configuration;
  }

  /**
   * Gets settings related to push notifications feature which will be used by User. 
   * @return Push notifications settings
   */
  public PushNotificationConfiguration getPushNotificationConfiguration() {
    return mPushNotificationConfiguration;
  }

  /**
   * Sets settings related to push notifications feature which will be used by User. 
   * @param pushNotificationConfiguration Push notifications settings
   */
  public void setPushNotificationConfiguration(PushNotificationConfiguration pushNotificationConfiguration) {
    // The reference is stored as given, without a copy. Null is accepted.
    this.mPushNotificationConfiguration = pushNotificationConfiguration;
  }

}
