// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.dialingrules;

/** Dialing rules: how dialed numbers are turned into dialable ones. */
public class DialingRulesConfiguration {
    private boolean enabled;
    private String outsideLineAccessCode;
    private String countryCode;
    private String areaCode;
    private boolean removeAreaCodeForLocalCalls;
    private String pBXPrefix;
    private String longDistanceAccessCode;
    private String internationalAccessCode;
    private int[] internalExtensionLengths;
    private int[] nationalNumberLengths;
    private boolean applyARSToShortNumbers;
    private boolean e164PassthroughEnabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setOutsideLineAccessCode(String outsideLineAccessCode) {
        this.outsideLineAccessCode = outsideLineAccessCode;
    }

    public String getOutsideLineAccessCode() {
        return outsideLineAccessCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setRemoveAreaCodeForLocalCalls(boolean removeAreaCodeForLocalCalls) {
        this.removeAreaCodeForLocalCalls = removeAreaCodeForLocalCalls;
    }

    public boolean isRemoveAreaCodeForLocalCalls() {
        return removeAreaCodeForLocalCalls;
    }

    public void setPBXPrefix(String pBXPrefix) {
        this.pBXPrefix = pBXPrefix;
    }

    public String getPBXPrefix() {
        return pBXPrefix;
    }

    public void setLongDistanceAccessCode(String longDistanceAccessCode) {
        this.longDistanceAccessCode = longDistanceAccessCode;
    }

    public String getLongDistanceAccessCode() {
        return longDistanceAccessCode;
    }

    public void setInternationalAccessCode(String internationalAccessCode) {
        this.internationalAccessCode = internationalAccessCode;
    }

    public String getInternationalAccessCode() {
        return internationalAccessCode;
    }

    public void setInternalExtensionLengths(int[] internalExtensionLengths) {
        this.internalExtensionLengths = internalExtensionLengths;
    }

    public int[] getInternalExtensionLengths() {
        return internalExtensionLengths;
    }

    public void setNationalNumberLengths(int[] nationalNumberLengths) {
        this.nationalNumberLengths = nationalNumberLengths;
    }

    public int[] getNationalNumberLengths() {
        return nationalNumberLengths;
    }

    public void setApplyARSToShortNumbers(boolean applyARSToShortNumbers) {
        this.applyARSToShortNumbers = applyARSToShortNumbers;
    }

    public boolean isApplyARSToShortNumbers() {
        return applyARSToShortNumbers;
    }

    public void setE164PassthroughEnabled(boolean e164PassthroughEnabled) {
        this.e164PassthroughEnabled = e164PassthroughEnabled;
    }

    public boolean isE164PassthroughEnabled() {
        return e164PassthroughEnabled;
    }
}
