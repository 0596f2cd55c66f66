package com.jaltatia.clientservices.call.feature;

import android.text.TextUtils;

/**
* Provides the parameters used to define feature.
*/
public class FeatureInvocationParameters {
    /**
     * String fields start empty rather than null so toString and equals work on a fresh instance;
     * the setters accept null, after which equals throws on destination, extension or owner
     * extension.
     */
    private FeatureAction mAction = FeatureAction.UNDEFINED;
    private String mDestination = "";
    private String mExtension = "";
    private String mOwnerExtension = "";
    /**
     * -1 means unused; toString prints pickupNumber only when it is 0 or greater, per the setter's
     * rule that negatives are ignored.
     */
    private int mPickupNumber = -1;
    private EnhancedCallForwardingStatus mEnhancedCallForwardingStatus = null;
    private SimRingCallbackStatusParameters mSimRingCallbackStatusParameters = null;
    /**
     * 0 means unused; only values above 0 are printed. The hunt group and general group setters
     * share this one field.
     */
    private int mGroupNumber = 0;
    private String mDialCode = "";

    /**
     * Sets the action to be performed on the feature.
     *
     * @param action The action to be performed on the feature.
     */
    public void setAction(FeatureAction action) {
        mAction = action;
    }

    /**
     * Returns the action to be performed on the feature.
     *
     * @return The action to be performed on the feature.
     */
    public FeatureAction getAction() {
        return mAction;
    }

    /**
     * Sets the feature destination.
     *
     * @param destination The feature destination, such as "forwarding to destination".
     */
    public void setDestination(String destination) {
        mDestination = destination;
    }

    /**
     * Returns the feature destination.
     *
     * @return The feature destination.
     */
    public String getDestination() {
        return mDestination;
    }

    /**
     * Sets the InvokeExtension.
     *
     * @param extension The InvokeExtension to be used, such as "*80" or "default".
     */
    public void setExtension(String extension) {
        mExtension = extension;
    }

    /**
     * Returns the InvokeExtension to be used.
     *
     * @return The InvokeExtension.
     */
    public String getExtension() {
        return mExtension;
    }

    /**
     * Sets the pickup number.
     *
     * @param pickupNumber The pickup group number for directed pickup, or pickup number for other pickup actions.
     *                     if pickupNumber <0, then it is not used (default get).
     */
    public void setPickupNumber(int pickupNumber) {
        mPickupNumber = pickupNumber;
    }

    /**
     * Returns the pickup number.
     *
     * @return The pickup number.
     */
    public int getPickupNumber() {
        return mPickupNumber;
    }

    /**
     * Sets the owner extension.
     *
     * @param ownerExtension The owner extension to be used for "Send to <Station>" feature, such as "default".
     */
    public void setOwnerExtension(String ownerExtension) {
        mOwnerExtension = ownerExtension;
    }

    /**
     * Returns the owner extension.
     *
     * @return The owner extension.
     */
    public String getOwnerExtension() {
        return mOwnerExtension;
    }

    /**
     * Sets the EnhancedCallForwardingStatus.
     *
     * @param enhancedCallForwardingStatus The enhanced call forwarding status (null if not used).
     */
    public void setEnhancedCallForwardingStatus(EnhancedCallForwardingStatus enhancedCallForwardingStatus) {
        mEnhancedCallForwardingStatus = enhancedCallForwardingStatus;
    }

    /**
     * Returns the EnhancedCallForwardingStatus.
     *
     * @return The enhanced call forwarding status.
     */
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus() {
        return mEnhancedCallForwardingStatus;
    }

    /**
     * Get the SimRingCallbackStatusParameters
     *
     * @return The Simultaneous Ring status parameters.
     */
    public SimRingCallbackStatusParameters getSimRingCallbackStatusParameters() {
        return mSimRingCallbackStatusParameters;
    }

    /**
     * Set the SimRingCallbackStatusParameters
     *
     * @param simRingCallbackStatusParameters  The Simultaneous Ring status parameters.
     */
    public void setSimRingCallbackStatusParameters(SimRingCallbackStatusParameters simRingCallbackStatusParameters) {
        mSimRingCallbackStatusParameters = simRingCallbackStatusParameters;
    }

    /**
     * Sets the hunt group number.
     *
     * @param huntGroupNumber The hunt group number for hunt group call pickup.
     * if huntGroupNumber <=0 (default) then it is not used.
     * This method is deprecated, use the replacement API "setGroupNumber"
     */
    @Deprecated
    public void setHuntGroupNumber(int huntGroupNumber) {
        // Writes the same field as setGroupNumber, so the last call of either wins.
        mGroupNumber = huntGroupNumber;
    }

    /**
     * Returns the hunt group number.
     *
     * @return The hunt group number.
     * This method is deprecated, use the replacement API "getGroupNumber"
     */
    @Deprecated
    public int getHuntGroupNumber() {
        return mGroupNumber;
    }

    /**
     * Sets the telephony group number.
     *
     * @param groupNumber The telephony group number for telephony group call pickup.
     * if groupNumber <=0 (default) then it is not used.
     */
    public void setGroupNumber(int groupNumber) {
        mGroupNumber = groupNumber;
    }

    /**
     * Returns the telephony group number.
     *
     * @return The telephony group number.
     */
    public int getGroupNumber() {
        return mGroupNumber;
    }

    /**
     * Sets the dialCode.
     *
     * For example it could be the autoCallBackCode used for the activateAutoCallback feature, or the dialCode (Agent + accessCode)
     *
     * @param dialCode The dialCode representing the activation code value for a specific feature.
     */
    public void setDialCode(String dialCode) { mDialCode = dialCode; }

    /**
     * Returns the dialCode.
     *
     * For example it could be the autoCallBackCode used for the activateAutoCallback feature, or the dialCode (Agent + accessCode)
     *
     * @return The dialCode used from your application
     */
    public String getDialCode() { return mDialCode; }

    /**
     * Returns a string representation of the FeatureInvocationParameters.
     *
     * @return string representation of the FeatureInvocationParameters.
     */
	@Override
	public String toString() {
        StringBuilder stringBuilder = new StringBuilder(128);
        stringBuilder.append("FeatureInvocationParameters {");
        stringBuilder.append(mAction);
        if (!TextUtils.isEmpty(mDestination)) {
            stringBuilder.append(" destination=\"").append(mDestination).append('"');
        }
        if (!TextUtils.isEmpty(mExtension)) {
            stringBuilder.append(" extension=\"").append(mExtension).append('"');
        }

        if (mPickupNumber >= 0) {
            stringBuilder.append(" pickupNumber=").append(mPickupNumber);
        }

        if (!TextUtils.isEmpty(mOwnerExtension)) {
            stringBuilder.append(" ownerExtension=\"").append(mOwnerExtension).append('"');
        }
       // Only presence is logged, not content, so two different statuses print the same text.
       if (mEnhancedCallForwardingStatus != null) {
            stringBuilder.append(" Enhanced Call Forwarding Status to set");
        }
        if (mSimRingCallbackStatusParameters != null) {
            stringBuilder.append(" Callback / Simultaneous Ring Feature Status Parameters to set");
        }

        // Values of 0 or below are treated as unused and omitted, in line with the setter's
        // documented rule.
        if (mGroupNumber > 0) {
            stringBuilder.append(" groupNumber=\"").append(mGroupNumber).append('"');
        }
        if (!TextUtils.isEmpty(mDialCode)) {
            stringBuilder.append(" dialCode=\"").append(mDialCode).append('"');
        }
        // No closing brace is appended, unlike the other toString methods in this package.
        return stringBuilder.toString();
	}

    /**
     * Determines whether the specified object is equal to this FeatureInvocationParameters.
     *
     * @param obj The object to compare.
     * @return true if the object is an instance of FeatureInvocationParameters and represents the same parameters.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass()!= obj.getClass()) {
            return false;
        }

        final FeatureInvocationParameters other = (FeatureInvocationParameters) obj;
        if (mPickupNumber != other.mPickupNumber) {
            return false;
        }
        if (mAction != other.mAction) {
            return false;
        }
        // Plain equals on these strings throws if a setter stored null; dial code and the two
        // status objects are compared null-tolerantly.
        if (!mDestination.equals(other.mDestination)) {
            return false;
        }
        if (!mExtension.equals(other.mExtension)) {
            return false;
        }
        if (!mOwnerExtension.equals(other.mOwnerExtension)) {
            return false;
        }
        if (mEnhancedCallForwardingStatus != null ? !mEnhancedCallForwardingStatus.equals(other.mEnhancedCallForwardingStatus) : other.mEnhancedCallForwardingStatus != null) {
            return false;
        }
        if (mSimRingCallbackStatusParameters != null ? !mSimRingCallbackStatusParameters.equals(other.mSimRingCallbackStatusParameters) : other.mSimRingCallbackStatusParameters != null) {
            return false;
        }
        if (mGroupNumber != other.mGroupNumber) {
            return false;
        }
        if (mDialCode != null ? !mDialCode.equals(other.mDialCode) : other.mDialCode != null) {
            return false;
        }

        return true;
    }

    /**
     * Returns a hash code for the FeatureInvocationParameters.
     *
     * @return hash code for the FeatureInvocationParameters.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = mAction.hashCode();
        result = prime * result + (mDestination != null ? mDestination.hashCode() : 0);
        result = prime * result + (mExtension != null ? mExtension.hashCode() : 0);
        // mPickupNumber is an int, so >>> 32 shifts by 0 and the expression is x ^ x, always 0;
        // pickup number adds nothing to the hash. Equal objects still hash equally, just with more
        // collisions.
        result = prime * result + (mPickupNumber ^ (mPickupNumber >>> 32));
        result = prime * result + (mOwnerExtension != null ? mOwnerExtension.hashCode() : 0);
        result = prime * result + (mEnhancedCallForwardingStatus != null ? mEnhancedCallForwardingStatus.hashCode() : 0);
        result = prime * result + (mSimRingCallbackStatusParameters != null ? mSimRingCallbackStatusParameters.hashCode() : 0);
        // The same shift-by-32 on an int cancels out, so the group number contributes 0 to the
        // hash.
        result = prime * result + (mGroupNumber^(mGroupNumber >>> 32));
        result = prime * result + (mDialCode != null ? mDialCode.hashCode() : 0);
        return result;
    }
}
