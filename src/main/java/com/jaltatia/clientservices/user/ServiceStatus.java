package com.jaltatia.clientservices.user;

/**
 * Service status with optional disabled reason.
 */
public class ServiceStatus {

  /**
   * NONE is the only value that means enabled. Every other value, including INTERNAL_ERROR, makes
   * isEnabled return false.
   */
  public enum DisabledReason {
    /**
     * No reason, service is enabled.
     */
    NONE,

    /**
     * Service is not in the right state for requested operation to succeed.
     */
    INVALID_STATE,

    /**
     * The necessary parts of UC client configuration are missing.
     */
    NOT_CONFIGURED,

    /**
     * The necessary parts of UC server configuration are missing or currently
     * unavailable.
     */
    NOT_SUPPORTED,

    /**
     * Necessary {@link com.jaltatia.clientservices.provider.sip.SIPUserConfiguration
     * SIPUserConfiguration} misses license key.
     */
    NOT_LICENSED,

    /**
     * Internal error, check log for details.
     */
    INTERNAL_ERROR
  }

  private DisabledReason mReason;

  /**
   * Create default enabled {@code ServiceStatus}.
   **/
  public ServiceStatus() {
    mReason = DisabledReason.NONE;
  }

  /**
   * Create disabled {@code ServiceStatus} with reason.
   *
   * @param reason Disabled reason
   */
  public ServiceStatus(DisabledReason reason) {
    // The reason is stored as given. Passing NONE gives the same status as the no-argument
    // constructor.
    mReason = reason;
  }

  /**
   * Get status of the service.
   * 
   * @return {@code true} if service is enabled, {@code false} otherwise
   */
  public boolean isEnabled() {
    return mReason == DisabledReason.NONE;
  }

  /**
   * Get disabled reason of the service.
   * 
   * @return Disabled reason of the service
   */
  public DisabledReason getDisabledReason() {
    return mReason;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof ServiceStatus) {
      ServiceStatus other = (ServiceStatus) obj;
      // Enum constants are single instances, so comparing them with == is enough.
      return mReason == other.mReason;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The ordinal depends only on the reason, so equal statuses always give equal hashes.
    return mReason.ordinal();
  }
  
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("ServiceStatus {");
    if (isEnabled()) {
      sb.append("enabled");
    } else {
      // For example, this prints "ServiceStatus {disabled - NOT_LICENSED}".
      sb.append("disabled").append(" - ").append(mReason);
    }
    sb.append('}');
    return sb.toString();
  }

}
