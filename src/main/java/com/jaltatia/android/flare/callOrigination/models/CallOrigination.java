/*
 * Models how calls are originated. The interface lets callers read and change the active
 * origination type and calling mode, find the callback device and register
 * CallOriginationChangeListener objects. The nested enum lists the origination types. Each
 * constant carries label and summary string ids, an active and an error icon id, and the
 * Capabilities capability that enables it. The isConfigured family tests that capability, and some
 * constants override it where their rule differs. Summary text comes from the summary resource,
 * formatted with a callback number or VoIP username where a constant supplies one.
 */
package com.jaltatia.android.flare.callOrigination.models;

import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.callOrigination.CmCallbackKt;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.onex.hss.shared.objects.Device;

public interface CallOrigination {

    enum CallOriginationType {
        /**
         * This constant has no required capability, and it overrides isConfigured to return false.
         * Both direction checks therefore report false, and the null capability is never passed to
         * can().
         */
        NO_INCOMING_CALL_ORIGINATION(null, R.string.call_orig_type_voip, R.string.voip_call_summary, R.drawable.ic_common_calltype_outgoing_voip_error, R.drawable.ic_common_calltype_outgoing_voip_error) {
            @Override
            protected boolean isConfigured(final Capabilities capabilities) {
                return false;
            }
        },
        /**
         * Same capability behaviour as the constant above; it differs only in its label and
         * summary strings and uses the error icon for both icons.
         */
        NO_CALL_ORIGINATION(null, R.string.call_orig_type_null, R.string.outgoing_call_features_not_available, R.drawable.ic_common_calltype_outgoing_voip_error, R.drawable.ic_common_calltype_outgoing_voip_error) {
            @Override
            protected boolean isConfigured(final Capabilities capabilities) {
                return false;
            }
        },
        VOIP(Capabilities.Capability.VOIP_CALL, R.string.call_orig_type_voip, R.string.voip_call_summary, R.drawable.ic_common_calltype_outgoing_voip, R.drawable.ic_common_calltype_outgoing_voip_error) {
            @Override
            public String getIncomingSummaryText(final Resources resources, final SharedPreferences preferences) {
                // Inserts the saved VoIP username into the summary format, or an empty string when
                // the preference is missing. The outgoing override below differs only in which
                // string resource it formats.
                return String.format(resources.getString(R.string.voip_incoming_call_summary), preferences.getString("prefs_voip_account_username", ""));
            }

            @Override
            public String getOutgoingSummaryText(Resources resources, SharedPreferences preferences) {
                return String.format(resources.getString(R.string.voip_call_summary), preferences.getString("prefs_voip_account_username", ""));
            }
        },
        /**
         * DIRECT_DIAL and EC500 share the same label, summary and icons and differ only in the
         * capability that enables them.
         */
        DIRECT_DIAL(Capabilities.Capability.DIRECT_DIAL, R.string.call_orig_type_direct_dial, R.string.ec500_call_summary, R.drawable.ic_common_calltype_outgoing_ec500, R.drawable.ic_common_calltype_outgoing_ec500_error),
        EC500(Capabilities.Capability.EC500, R.string.call_orig_type_direct_dial, R.string.ec500_call_summary, R.drawable.ic_common_calltype_outgoing_ec500, R.drawable.ic_common_calltype_outgoing_ec500_error),
        /**
         * The three CES callback constants require the same capability, so for any Capabilities
         * they are configured or not configured together. They differ only in their icons.
         * isCesCall returns true for these three constants only.
         */
        CALLBACK_MOBILE(Capabilities.Capability.CES_CALL_BACK, R.string.call_orig_type_callback, R.string.ces_call_summary, R.drawable.ic_common_calltype_outgoing_mymobile, R.drawable.ic_common_calltype_outgoing_mymobile_error),
        CALLBACK_OFFICE(Capabilities.Capability.CES_CALL_BACK, R.string.call_orig_type_callback, R.string.ces_call_summary, R.drawable.ic_common_calltype_outgoing_deskphone, R.drawable.ic_common_calltype_outgoing_deskphone_error),
        CALLBACK_OTHER(Capabilities.Capability.CES_CALL_BACK, R.string.call_orig_type_callback, R.string.ces_call_summary, R.drawable.ic_common_calltype_outgoing_others, R.drawable.ic_common_calltype_outgoing_others_error),
        /**
         * The incoming check tests CM_SIM_RING and the outgoing check tests CM_CALL_BACK, so this
         * type can be configured for one direction and not the other. The inherited isConfigured
         * still tests CM_CALL_BACK through requiredCapability.
         */
        CM_CALLBACK(Capabilities.Capability.CM_CALL_BACK, R.string.call_orig_type_callback, R.string.ces_call_summary, R.drawable.ic_common_calltype_outgoing_deskphone, R.drawable.ic_common_calltype_outgoing_deskphone_error) {
            @Override
            public boolean isIncomingConfigured(final Capabilities capabilities) {
                return capabilities.can(Capabilities.Capability.CM_SIM_RING);
            }

            @Override
            public boolean isOutgoingConfigured(final Capabilities capabilities) {
                return capabilities.can(Capabilities.Capability.CM_CALL_BACK);
            }

            @Override
            public String getOutgoingSummaryText(final Resources resources, final SharedPreferences preferences) {
                // A null number is replaced with an empty string before it is formatted into the
                // callback summary.
                @Nullable final String number = CmCallbackKt.getCmCallbackNumber(preferences);
                return getCallbackSummaryText(resources, number == null ? "" : number);
            }
        };

        /**
         * Android resource ids; they are only turned into text or drawables by callers through
         * Resources.
         */
        private final int activeIcon;
        private final int errorIcon;
        private final int label;
        private final int summary;
        /**
         * Null only for the two NO_ constants, which override isConfigured, so this field is never
         * passed to can() for them.
         */
        @Nullable private final Capabilities.Capability requiredCapability;

        CallOriginationType(Capabilities.Capability requiredCapability, final int label, final int summary, final int activeIcon, final int errorIcon) {
            this.label = label;
            this.summary = summary;
            this.activeIcon = activeIcon;
            this.errorIcon = errorIcon;
            this.requiredCapability = requiredCapability;
        }

        public boolean isCesCall() {
            switch (this) {
                case CALLBACK_MOBILE:
                case CALLBACK_OFFICE:
                case CALLBACK_OTHER:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * The default for both directions returns the summary string unformatted. VOIP overrides
         * both directions, and CM_CALLBACK overrides the outgoing one, to fill in a value.
         */
        public String getIncomingSummaryText(final Resources resources, final SharedPreferences preferences) {
            return resources.getString(summary);
        }

        public String getOutgoingSummaryText(final Resources resources, final SharedPreferences preferences) {
            return resources.getString(summary);
        }

        /**
         * With no device, an empty string fills the summary; otherwise the device's number is
         * formatted in through getCallbackSummaryText.
         */
        public String getSummaryText(final Resources resources, @Nullable final Device callbackDevice) {
            return getCallbackSummaryText(resources, callbackDevice == null ? "" : callbackDevice.getNumber());
        }

        /**
         * Runs String.format on whatever the constant's summary resource holds. If that string has
         * no placeholder, the number is dropped, because extra format arguments are ignored.
         */
        public String getCallbackSummaryText(final Resources resources, final String callbackDeviceNumber) {
            return String.format(resources.getString(summary), callbackDeviceNumber);
        }

        public String getLabelText(final Resources resources) {
            return resources.getString(label);
        }
        /**
         * Ignores the constant entirely and returns the device's own label; callbackDevice must be
         * non-null or getLabel throws.
         */
        public String getLabelText(final Device callbackDevice) {
            return callbackDevice.getLabel();
        }

        public int getActiveIcon() {
            return activeIcon;
        }

        public int getErrorIcon() {
            return errorIcon;
        }

        /**
         * By default both direction checks delegate here, so an override of this method, as in the
         * NO_ constants, changes the incoming and outgoing answers together.
         */
        protected boolean isConfigured(final Capabilities capabilities) {
            return capabilities.can(requiredCapability);
        }

        public boolean isIncomingConfigured(final Capabilities capabilities) {
            return isConfigured(capabilities);
        }

        public boolean isOutgoingConfigured(final Capabilities capabilities) {
            return isConfigured(capabilities);
        }
    }

    boolean canChangeCallOriginationToVoIP();

    boolean isCallOriginationTypeVoIP();

    CallOriginationType getCallOriginationType();

    /**
     * May return null, so callers must handle the case where no callback device is selected.
     */
    @Nullable Device getSelectedCallbackDevice();

    void setCallOriginationType(final CallOriginationType callOriginationType);

    void setCallingMode(final boolean checked);

    void addListener(final CallOriginationChangeListener listener);

    boolean isCallingModeEnabled();

    boolean isCmCallbackActive();

    Device getDefaultCesCallbackDevice();

    void removeListener(final CallOriginationChangeListener listener);
}
