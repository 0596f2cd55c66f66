package com.jaltatia.clientservices.call.feature;

import android.text.TextUtils;

import com.jaltatia.clientservices.call.Call;

/**
 * Parameters related to a specific feature's status and preference changes.
 * <div>
 *     User Entitlement: <em>Call</em>
 * </div>
 */
public class FeatureStatusParameters {
    /**
     * All fields are final and set only by the full constructor, so an instance never changes
     * after construction and is fit for use as a map key under equals and hashCode below.
     */
    private final int mButtonLocation;
    private final FeatureType mFeature;
    private final FeatureStatus mStatus;
    private final String mOwnerExtension;
    private final String mDestination;
    private final String mDestinationShortForm;
    private final String mDestinationLabel;
    private final String mFeatureLabel;
    private final boolean mIsDestinationExtensionEditable;
    private final EnhancedCallForwardingStatus mEnhancedCallForwardingStatus;
    private final SimRingCallbackStatusParameters mSimRingCallbackStatusParameters;
    private final int mGroupNumber;
    private final String mDialCode;
    private final boolean mIsFeatureLabelEditable;
    private final Call mCall;
    private final FeatureMode mFeatureMode;

    /**
     * Package-private no-argument form; it yields location 0 with feature and status both
     * UNDEFINED, and every text field is empty rather than null.
     */
    FeatureStatusParameters() {
        this(0, FeatureType.UNDEFINED, FeatureStatus.UNDEFINED);
    }

    /**
     * Constructor
     *
     * @param buttonLocation Recommended button location for feature.
     * @param feature Feature that the rest of these parameters are associated with.
     * @param status The current "state" of the feature.
     */
    public FeatureStatusParameters(int buttonLocation, FeatureType feature,
                                   FeatureStatus status) {
        // Delegates with empty strings rather than null for the text fields, so toString skips
        // them and equals compares them as equal empty values.
        this(buttonLocation, feature, status, "" /* ownerExtension */,
             "" /* destination */, "" /* destinationShortForm */,
             "" /* destinationLabel */, false /* isDestinationExtensionEditable */,
             null /* EnhancedCallForwardingStatus */, 0 /* groupNumber */,
             true /* isFeatureLabelEditable */);
    }

    /**
     * Constructor
     *
     * @param buttonLocation Recommended button location for feature.
     * @param feature Feature that the rest of these parameters are associated with.
     * @param status The current "state" of the feature.
     * @param ownerExtension Address this feature is associated with.
     * @param destination Target of this feature.
     * @param destinationShortForm Short form throw of this feature.
     * @param destinationLabel Label provided for the destination, typically used for abbreviated
     *                         names shown on buttons, calls log, etc.
     * @param isDestinationExtensionEditable {@code true} if the extension can be changed.
     * @param enhancedCallForwardingStatus Status of Enhanced Call Forwarding, typically provided
     *                                     on CFA button and updates.
     * @param groupNumber Group number associated with a Personal Group status change, will only
     *                    contain a value if the content being reported is actually the Personal
     *                    Group, otherwise 0.
     * @param isFeatureLabelEditable {@code true} if the feature label can be changed.
     */
    public FeatureStatusParameters(int buttonLocation, FeatureType feature, FeatureStatus status,
                                   String ownerExtension, String destination,
                                   String destinationShortForm, String destinationLabel,
                                   boolean isDestinationExtensionEditable,
                                   EnhancedCallForwardingStatus enhancedCallForwardingStatus,
                                   int groupNumber, boolean isFeatureLabelEditable) {
        // The SIM ring parameters, call and mode start as null here and the dial code as empty;
        // equals and hashCode accept null in each of these.
        this(buttonLocation, feature, status, ownerExtension, destination, destinationShortForm,
             destinationLabel, isDestinationExtensionEditable, enhancedCallForwardingStatus,
             null /* SimRingCallbackStatusParameters */, groupNumber,
             "" /* dialCode */, isFeatureLabelEditable, null /* Call */,
             null /* FeatureMode */);
    }

    /**
     * Constructor
     *
     * @param buttonLocation               Recommended button location for feature.
     * @param feature                      Feature that the rest of these parameters are associated with.
     * @param status                       The current "state" of the feature.
     * @param ownerExtension               Address this feature is associated with.
     * @param destination                  Target of this feature.
     * @param destinationShortForm         Short form throw of this feature.
     * @param destinationLabel             Label provided for the destination, typically used for abbreviated
     *                                     names shown on buttons, calls log, etc.
     * @param isDestinationExtensionEditable {@code true} if the extension can be changed.
     * @param enhancedCallForwardingStatus Status of Enhanced Call Forwarding, typically provided
     *                                     on CFA button and updates.
     * @param simRingCallbackStatusParameters Status of the SIM Ring Callback trigger features.
     *                                     SimRingCallbackStatusParameters may be null
     *                                     in which case the instance should be considered to be
     *                                     representing the default/blank configuration
     * @param groupNumber                  Group number associated with a Personal Group status change, will only
     *                                     contain a value if the content being reported is actually the Personal
     *                                     Group, otherwise 0.
     * @param dialCode                     The Class of Service (COS) number associated with the
     *                                     destination, usually used for selecting an item in the
     *                                     destination options drop down list.
     * @param isFeatureLabelEditable       {@code true} if the feature label can be changed.
     * @param call                         the call this feature belongs to, may be null
     * @param featureMode                  Represents the status of the Service Observing feature
     */
    public FeatureStatusParameters(int buttonLocation, FeatureType feature, FeatureStatus status,
                                   String ownerExtension, String destination,
                                   String destinationShortForm, String destinationLabel,
                                   boolean isDestinationExtensionEditable,
                                   EnhancedCallForwardingStatus enhancedCallForwardingStatus,
                                   SimRingCallbackStatusParameters simRingCallbackStatusParameters,
                                   int groupNumber, String dialCode,
                                   boolean isFeatureLabelEditable, Call call, FeatureMode featureMode) {
        mButtonLocation = buttonLocation;
        mFeature = feature;
        mStatus = status;
        mOwnerExtension = ownerExtension;
        mDestination = destination;
        mDestinationShortForm = destinationShortForm;
        mDestinationLabel = destinationLabel;
        // The feature label is always copied from destinationLabel, so getFeatureLabel and the
        // deprecated getDestinationLabel return the same string; a separate feature label would
        // need its own parameter.
        mFeatureLabel = destinationLabel;
        mIsDestinationExtensionEditable = isDestinationExtensionEditable;
        mEnhancedCallForwardingStatus = enhancedCallForwardingStatus;
        mSimRingCallbackStatusParameters = simRingCallbackStatusParameters;
        mGroupNumber = groupNumber;
        mDialCode = dialCode;
        mIsFeatureLabelEditable = isFeatureLabelEditable;
        mCall = call;
        mFeatureMode = featureMode;
    }

    /**
     * Getter for the recommended button location for feature.
     */
    public int getButtonLocation() { return mButtonLocation; }

    /**
     * Getter for the feature that the rest of these parameters are associated with.
     */
    public FeatureType getFeature() { return mFeature; }

    /**
     * Getter for the current "state" of the feature.
     */
    public FeatureStatus getStatus() { return mStatus; }

    /**
     * Getter for the address this feature is associated with.
     */
    public String getOwnerExtension() { return mOwnerExtension; }

    /**
     * Getter for the target of this feature.
     */
    public String getDestination() { return mDestination; }

    /**
     * Getter for the short form throw of this feature.
     */
    public String getDestinationShortForm() { return mDestinationShortForm; }

    /**
     * Getter for the label provided for the destination, typically used for abbreviated names shown
     * on buttons, calls log, etc.
     *
     * @deprecated Use {@link #getFeatureLabel()} instead.
     */
    @Deprecated
    public String getDestinationLabel() { return mDestinationLabel; }

    /**
     * Getter for the label provided for the feature, typically used for abbreviated names shown
     * on buttons, calls log, etc.
     */
    public String getFeatureLabel() { return mFeatureLabel; }

    /**
     * Determines if the destination extension can be changed by the user.
     * @return {@code true} if the extension can be changed; otherwise, returns {@code false}.
     */
    public boolean isDestinationExtensionEditable() { return mIsDestinationExtensionEditable; }

    /**
     * Getter Status of Enhanced Call Forwarding, typically provided on CFA button and updates.
     * @return An EnhancedCallForwardingStatus instance.
     * @see EnhancedCallForwardingStatus
     */
    public EnhancedCallForwardingStatus getEnhancedCallForwardingStatus() {
        // May be null, which the three-argument constructor always passes.
        return mEnhancedCallForwardingStatus;
    }

    /**
     * Getter for the trigger features related parameters for the SIMultaneous RINGing
     * or Crm Callback feature.
     * @return An SimRingCallbackStatusParameters instance.
     */
    public SimRingCallbackStatusParameters getSimRingCallbackStatusParameters() {
        // May be null; the SIM ring parameters javadoc treats null as the default or blank
        // configuration.
        return mSimRingCallbackStatusParameters;
    }

    /**
     * Getter for the group number associated with a Personal Group status change, will only contain
     * a value if the content being reported is actually the Personal Group, otherwise 0.
     *
     * @deprecated Use {@link #getGroupNumber()} instead.
     */
    @Deprecated
    public int getHuntGroupNumber() { return mGroupNumber; }

    /**
     * @return If the personal group notifier is being reported on, and the personal group is active, the group
     * number will be populated. Otherwise, 0.
     */
    public int getGroupNumber() {
        // Returns the same field as the deprecated getHuntGroupNumber.
        return mGroupNumber;
    }

    /**
     * Getter for the dial code associated with a destination, i.e. Class of Service in terms of CM.
     * This parameter is usually used for selecting destination items in drop down lists. This
     * parameter is only present if the current destination matches one of the configured destination
     * options.
     * @return A string containing the 'dial code associated with the destination.
     */
    public String getDialCode() { return mDialCode; }

    /**
     * Get the call related to this feature.
     * @return the call the feature belongs to, may be null
     */
    public Call getCall() {
        return mCall;
    }

    /**
     * Determines if feature Can change the  label.
     *
     * @return {@code true} if the feature label can be changed; otherwise, returns {@code false}.
     */
    public boolean isFeatureLabelEditable() {
        return mIsFeatureLabelEditable;
    }

    /**
     * Get the current mode of the feature.
     * @return the feature mode
     */
    public FeatureMode getMode() {
        // May be null; both shorter constructors pass null for the mode.
        return mFeatureMode;
    }

    @Override
    public String toString() {
        // The starting capacity of 128 is only a size hint; the builder grows as needed.
        StringBuilder sb = new StringBuilder(128);
        sb.append("FeatureStatusParameters {\n Feature: ").append(mFeature);
        sb.append("\n ButtonLocation: ").append(mButtonLocation).append(" \n Status: ").append(mStatus);
        // TextUtils.isEmpty covers both null and "", so a missing value and an empty value both
        // leave the line out.
        if (!TextUtils.isEmpty(mOwnerExtension)) {
            sb.append("\n ownerExtension: ").append(mOwnerExtension);
        }
        if (!TextUtils.isEmpty(mDestination)) {
            sb.append("\n destination: ").append(mDestination);
        }
        if (!TextUtils.isEmpty(mDestinationShortForm)) {
            sb.append("\n destinationShortForm: ").append(mDestinationShortForm);
        }
        if (!TextUtils.isEmpty(mDestinationLabel)) {
            sb.append("\n destinationLabel: ").append(mDestinationLabel);
        }
        if (!TextUtils.isEmpty(mFeatureLabel)) {
            sb.append("\n featureLabel: ").append(mFeatureLabel);
        }
        sb.append("\n destinationEditable: ").append(mIsDestinationExtensionEditable);
        // Only positive group numbers are printed, so 0, the value for "not a personal group", and
        // any negative value are omitted.
        if (mGroupNumber > 0) {
            sb.append("\n Group Number: ").append(mGroupNumber);
        }
        if (!TextUtils.isEmpty(mDialCode)) {
            sb.append("\n Dial Code: ").append(mDialCode);
        }
        // Only presence is reported here, not the content of the forwarding status.
        if (mEnhancedCallForwardingStatus != null) {
            sb.append("\n Enhanced Call Forwarding Status available ");
        }
        if (mSimRingCallbackStatusParameters != null) {
            sb.append("\n Sim Ring Callback parameters available.");
        }

        sb.append("\n Feature Label Editable: ").append(mIsFeatureLabelEditable);
        // Only the call id goes into the text, not the whole call object.
        if (mCall != null) {
            sb.append("\n Call ID: ").append(mCall.getCallId());
        }
        if (mFeatureMode != null) {
            sb.append("\n Feature Mode:").append(mFeatureMode);
        }
        sb.append('}');

        return sb.toString();
    }

    /**
     * Button location and both labels are not compared, so two instances that differ only in those
     * fields are equal; hashCode leaves out the same fields to stay consistent.
     */
    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeatureStatusParameters other = (FeatureStatusParameters) o;

        // Enum values are singletons, so reference comparison is enough for feature and status.
        if (mFeature != other.mFeature) return false;
        if (mStatus != other.mStatus) return false;

        if (mDestination != null ? !mDestination.equals(other.mDestination) : other.mDestination != null) return false;
        if (mOwnerExtension != null ? !mOwnerExtension.equals(other.mOwnerExtension) : other.mOwnerExtension != null) return false;
        if (mGroupNumber != other.mGroupNumber) return false;
        if (mDialCode != null ? !mDialCode.equals(other.mDialCode) : other.mDialCode != null) return false;
        if (mIsDestinationExtensionEditable != other.mIsDestinationExtensionEditable) return false;

        if (mIsFeatureLabelEditable != other.mIsFeatureLabelEditable) return false;

        if (mEnhancedCallForwardingStatus != null ? !mEnhancedCallForwardingStatus.equals(other.mEnhancedCallForwardingStatus) : other.mEnhancedCallForwardingStatus != null) return false;
        if (mSimRingCallbackStatusParameters != null ? !mSimRingCallbackStatusParameters.equals(other.mSimRingCallbackStatusParameters) : other.mSimRingCallbackStatusParameters != null) return false;

        // The call is compared by identity, so two different Call objects never count as equal
        // here, even if their content matches.
        if (mCall != other.mCall) return false;
        if (mFeatureMode != other.mFeatureMode) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Unlike the other fields, mFeature has no null guard, so a null feature throws
        // NullPointerException here while equals still accepts it.
        int result = mFeature.hashCode();
        result = 31 * result + (mStatus != null ? mStatus.hashCode() : 0);
        result = 31 * result + (mDestination != null ? mDestination.hashCode() : 0);
        result = 31 * result + (mOwnerExtension != null ? mOwnerExtension.hashCode() : 0);
        result = 31 * result + (mEnhancedCallForwardingStatus != null ? mEnhancedCallForwardingStatus.hashCode() : 0);
        result = 31 * result + (mSimRingCallbackStatusParameters != null ? mSimRingCallbackStatusParameters.hashCode() : 0);
        // Shifting an int by 32 masks to a shift of 0 in Java, so this becomes mGroupNumber ^
        // mGroupNumber, which is always 0; for example 5 ^ 5 = 0. The group number therefore adds
        // nothing to the hash, and since equals still compares it, this stays consistent.
        result = 31 * result + (mGroupNumber ^ (mGroupNumber >>> 32));
        result = 31 * result + (mDialCode != null ? mDialCode.hashCode() : 0);
        // 1231 and 1237 match Boolean.hashCode for true and false, and the next line keeps that
        // same mapping for the label flag.
        result = 31 * result + (mIsDestinationExtensionEditable ? 1231 : 1237);
        result = 31 * result + ( (!mIsFeatureLabelEditable) ? 1237 : 1231);
        result = 31 * result + (mCall != null ? mCall.hashCode() : 0);
        result = 31 * result + (mFeatureMode != null ? mFeatureMode.hashCode() : 0);

        return result;
    }
}
