/*
 * Places cellular calls through the platform dialer and builds dial strings for feature codes
 * stored in shared preferences. dial and dialFNE turn a number or a numbered feature action into a
 * dial string made of the code from settings, a run of pause characters, an optional station
 * security code, and then the number after dialing rules. Both record a call-history listener and
 * hand the string to makeCall. makeCall fires an ACTION_CALL intent while the app's .MainActivity
 * component is disabled, and schedules its re-enabling one second later. Failures while building
 * the string arrive as OneXDialingException codes, which showDialerError turns into a log line and
 * a toast.
 */
package com.jaltatia.android.flare.calls.cellular;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.recents.mgr.DirectDialHistoryManager;
import com.jaltatia.android.flare.uri.UriHandler;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.uccl.autoconfig.settings.SettingsDefaultsValidator;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.common.OneXDialingException;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EC500Dialer {

    private final Logger log = LoggerFactory.getLogger(EC500Dialer.class);

    @Inject
    protected TelephonyManager telephonyManager;
    @Inject
    protected SettingsDefaultsValidator settingsDefaultsValidator;
    @Inject
    protected CallService callService;
    @Inject
    protected UriHandler uriHandler;
    @Inject
    protected DirectDialHistoryManager directDialHistoryManager;
    @Inject
    protected Lazy<AnalyticsFeatureTracking> analyticsFeatureTracking;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;
    @ApplicationContext
    @Inject
    protected Context context;

    /**
     * One pause character in the dial string. createPauseString repeats it, and getFNE inserts a
     * single one before the number when security is active.
     */
    public static final String PAUSE = ",";
    /**
     * Number of setup-delay units covered by each pause character. With the default delay of 6,
     * this gives 6 / 2 = 3 pauses.
     */
    public static final int DELAY_PER_PAUSE = 2;
    public static final char SECURITY_CODE_SUFFIX = '#';

    /**
     * Error codes carried by OneXDialingException.errorCode and mapped to messages in
     * showDialerError. Any value other than 1 to 3 falls to the generic message.
     */
    public static final int ERROR_GENERIC = 0;
    public static final int ERROR_PREF_MISSING = 1;
    public static final int ERROR_SERVICE_NUMBER = 2;
    public static final int ERROR_INVALID_NUMBER = 3;

    public static final int ENABLE_ACTION_DELAY_MILLIS = 1000;
    public static final String MAIN_ACTIVITY = ".MainActivity";

    @Inject
    public EC500Dialer() {
    }

    /**
     * Returns true only when startActivity did not throw. A missing radio, a missing call handler
     * or a SecurityException each show a toast and return false.
     */
    public boolean makeCall(String dialString) {
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            log.error("Trying to call with Radio OFF");
            Toast.makeText(context, R.string.call_error_radio, Toast.LENGTH_LONG).show();
        } else {
            Uri dialUri = null;
            try {
                String DIAL_URI_PREFIX = "tel:";
                // Uri.encode escapes characters such as '#' and ',' so that they survive inside
                // the tel: URI instead of being read as URI syntax.
                dialUri = Uri.parse(DIAL_URI_PREFIX + Uri.encode(dialString));
                log.debug("Dial URI is built");
            } catch (RuntimeException e) {
                log.error(e.getMessage());
                Toast.makeText(context, R.string.call_error_uri, Toast.LENGTH_LONG).show();
            }

            log.debug("Dialing");
            String packageName = context.getPackageName();
            // The component name is the package name with ".MainActivity" appended, so it refers
            // to this app's own main activity.
            final ComponentName componentName = new ComponentName(packageName, packageName + MAIN_ACTIVITY);
            try {
                // The activity stays disabled while the call intent is sent. The finally block
                // schedules re-enabling on every path, success or failure.
                disableMainActivityIntents(componentName);
                Intent intent = new Intent(Intent.ACTION_CALL, dialUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (final ActivityNotFoundException e) {
                log.error(e.getMessage());
                Toast.makeText(context, R.string.call_error_intent, Toast.LENGTH_LONG).show();
            } catch (final SecurityException e) {
                log.error(e.getMessage());
                Toast.makeText(context, R.string.call_security_error_intent, Toast.LENGTH_LONG).show();
            } finally {
                enableMainActivityIntents(componentName);
            }
        }
        return false;
    }

    private void disableMainActivityIntents(final ComponentName componentName) {
        context.getPackageManager().setComponentEnabledSetting(componentName,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP);
    }

    /**
     * Runs one second later on a Handler tied to the calling thread's Looper, so makeCall must run
     * on a thread that has a Looper. The delayed task puts the component back to its manifest
     * default and then lets uriHandler process any pending callback URL.
     */
    private void enableMainActivityIntents(final ComponentName componentName) {
        Runnable run = () -> {
            context.getPackageManager().setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP);
            uriHandler.handleCallBackUrl();
        };
        new Handler().postDelayed(run, ENABLE_ACTION_DELAY_MILLIS);
    }

    /**
     * An empty or null number only triggers the empty-number toast. Otherwise the history listener
     * gets the raw number, while makeCall gets the string after the dial plan is applied.
     */
    public boolean dial(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            String dialString;
            try {
                dialString = applyDialPlanToEC500Number(phoneNumber);
                directDialHistoryManager.createCallHistoryListener(phoneNumber);
                return makeCall(dialString);
            } catch (OneXDialingException ex) {
                showDialerError(ex);
            }
        } else {
            log.error("Trying to call with empty number");
            Toast.makeText(context, R.string.call_error_empty, Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * The analytics event is sent before the dial string is built, so it is recorded even when
     * building fails. History is keyed by the action's code string alone, without pauses, security
     * code or number.
     */
    public boolean dialFNE(int fnerCode, String fneNumber) {
        analyticsFeatureTracking.get().analyticsSendFneCallFeatureEvent(fnerCode);
        String dialString;
        try {
            dialString = getFNE(fnerCode, fneNumber);
            directDialHistoryManager.createCallHistoryListener(getFNECodeDialString(fnerCode));
            return makeCall(dialString);
        } catch (OneXDialingException ex) {
            showDialerError(ex);
        }
        return false;
    }

    private void showDialerError(OneXDialingException ex) {
        switch (ex.errorCode) {
            case ERROR_INVALID_NUMBER:
                log.error("Cannot call invalid number");
                Toast.makeText(context, R.string.call_error_empty, Toast.LENGTH_LONG).show();
                break;

            case ERROR_SERVICE_NUMBER:
                log.error("Invalid or missing service number");
                Toast.makeText(context, R.string.call_error_did, Toast.LENGTH_LONG).show();
                break;

            case ERROR_PREF_MISSING:
                log.error("Required preferences are missing or invalid");
                Toast.makeText(context, R.string.call_error_preferences, Toast.LENGTH_LONG).show();
                break;

            default:
                log.error("Generic error building dial string");
                Toast.makeText(context, R.string.call_error_generic, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * If the raw number already starts with the idle-appearance prefix, the filtered number is
     * used unchanged. Otherwise the prefix is prepended and dialing rules are applied to the
     * filtered number. A number that filters to empty throws ERROR_INVALID_NUMBER.
     */
    private String applyDialPlanToEC500Number(String phoneNumber) throws OneXDialingException {
        String formattedNumber = filterPhoneNumber(phoneNumber);
        String fneCode = getFNE(0, "");
        if (!TextUtils.isEmpty(formattedNumber)) {
            StringBuilder builder = new StringBuilder(50);
            if (phoneNumber.startsWith(fneCode)) {
                builder.append(formattedNumber);
            } else {
                builder.append(fneCode);
                builder.append(callService.applyDialingRulesForEC500(formattedNumber));
            }
            log.info("EC500 Dial Plan applied to number");
            return builder.toString();
        } else {
            throw new OneXDialingException(ERROR_INVALID_NUMBER);
        }
    }

    /**
     * Example: a code setting of "*12", a delay of 6, and security on with code "1234" produce
     * "*12,,,1234#". For actions 5, 6, 10 and 11, a pause and the number after dialing rules
     * follow, for example "*12,,,1234#,5551234".
     */
    private String getFNE(int fneAction, String phoneNumber) throws OneXDialingException {
        StringBuilder dialString = new StringBuilder(50);

        String fneCode = getFNECodeDialString(fneAction);
        dialString.append(fneCode);

        //PAUSE (FNE Setup Delay)
        dialString.append(createPauseString(getFneSetupDelay() / DELAY_PER_PAUSE));

        // if EC500 security is true, use the getStationSecurityCode() value
        boolean ec500SecurityActive = isEC500SecurityEnabledWithValidSecurityCode();
        if (ec500SecurityActive) {
            dialString.append(getStationSecurityCode());
            dialString.append(SECURITY_CODE_SUFFIX);
        }

        //If action requires phone number, filter the phone number and append it
        if (fneAction == 10 || fneAction == 11 || fneAction == 5 || fneAction == 6) {
            String formattedNumber = filterPhoneNumber(phoneNumber);
            if (!TextUtils.isEmpty(formattedNumber)) {
                String dialPlanNumber = callService.applyDialingRulesForEC500(formattedNumber);
                //If EC500 security is active, pause before number
                if (ec500SecurityActive) {
                    dialString.append(PAUSE);
                }
                dialString.append(dialPlanNumber);
            } else {
                throw new OneXDialingException(ERROR_INVALID_NUMBER);
            }
        }
        return dialString.toString();
    }

    /**
     * Maps action numbers 0 to 13 to their preference keys. Any other number throws ERROR_GENERIC.
     * The stored value is reduced to digits, '+', '#' and '*', so a saved "*1 2" becomes "*12".
     */
    private String getFNECodeDialString(int fneAction) throws OneXDialingException {
        String fneActionString;
        switch (fneAction) {
            case 0:
                fneActionString = getIdleAppearance();
                break;
            case 1:
                fneActionString = getActiveAppearance();
                break;
            case 2:
                fneActionString = getHeldAppearance();
                break;
            case 3:
                fneActionString = getSimRingEnable();
                break;
            case 4:
                fneActionString = getSimRingDisable();
                break;
            case 5:
                fneActionString = getCallFwdAllEnable();
                break;
            case 6:
                fneActionString = getCallFwdBusyEnable();
                break;
            case 7:
                fneActionString = getCallFwdDisable();
                break;
            case 8:
                fneActionString = getSendAllCallsEnable();
                break;
            case 9:
                fneActionString = getSendAllCallsDisable();
                break;
            case 10:
                fneActionString = getAddConferenceCode();
                break;
            case 11:
                fneActionString = getTransferCode();
                break;
            case 12:
                fneActionString = getDropLastParty();
                break;
            case 13:
                fneActionString = getExclusionCode();
                break;
            default:
                throw new OneXDialingException(ERROR_GENERIC);
        }
        return filterSetting(fneActionString);
    }

    /**
     * Checks only that the string is non-empty. Its characters are not examined.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber);
    }

    /**
     * Keeps dial digits, '+', '#', '*', and the pause-like characters ',', '!', 'p' and 'w', in
     * their original order. For example, "+1 (800) 12-34" becomes "+18001234".
     */
    public static String filterPhoneNumber(String phoneNumber) {
        char phone_chars[] = new char[] {
            '+',
            '#',
            '*',
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            PAUSE.charAt(0), '!', 'p', 'w' };
        return filterPhoneNumber(phoneNumber, phone_chars);
    }

    //allowed setting values
    public static String filterSetting(String settingsValue) {
        char setting_chars[] = new char[] {
            '+',
            '#',
            '*',
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9' };
        return filterPhoneNumber(settingsValue, setting_chars);
    }

    /**
     * A null or empty input is returned as given. Otherwise each character is kept only if it
     * appears in validDialChars, so a string with no allowed characters comes back empty.
     */
    private static String filterPhoneNumber(String phoneNumber, char[] validDialChars) {
        String formattedNumber = phoneNumber;
        if (!TextUtils.isEmpty(phoneNumber)) {
            StringBuilder validChars = new StringBuilder(phoneNumber.length());
            for (int i = 0; i < phoneNumber.length(); i++) {
                char c = phoneNumber.charAt(i);
                for (char c2 : validDialChars) {
                    if (c == c2) {
                        validChars.append(c);
                        break;
                    }
                }
            }
            formattedNumber = validChars.toString();
        }
        return formattedNumber;
    }

    //preference getters
    private String getSetting(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * The validator runs before the read. A stored value that is not an integer makes parseInt
     * throw NumberFormatException, which the dial methods do not catch.
     */
    private int getFneSetupDelay() {
        settingsDefaultsValidator.validateFneDelayValue();
        String time = getSetting("FneSetupDelay", Integer.toString(6));
        return Integer.parseInt(time);
    }

    private boolean isStationSecurityEnabled() {
        return preferences.getBoolean("StationSecurity", false);
    }

    private String getStationSecurityCode() {
        return getSetting("StationSecurityCode", "");
    }

    /**
     * Security is applied only when the flag is on and the stored code is non-empty, so an enabled
     * flag with no code adds nothing to the dial string.
     */
    private boolean isEC500SecurityEnabledWithValidSecurityCode() {
        return isStationSecurityEnabled() && !getStationSecurityCode().isEmpty();
    }

    private String getIdleAppearance() {
        return getSetting("IdleAppearanceSelect", "");
    }

    private String getActiveAppearance() {
        return getSetting("ActiveAppearanceSelect", "");
    }

    private String getHeldAppearance() {
        return getSetting("HeldAppearanceSelect", "");
    }

    private String getSendAllCallsEnable() {
        return getSetting("SendAllCalls", "");
    }

    private String getSendAllCallsDisable() {
        return getSetting("SendAllCallsCancel", "");
    }

    private String getSimRingDisable() {
        return getSetting("OffPBXCallDisable", "");
    }

    private String getSimRingEnable() {
        return getSetting("OffPBXCallEnable", "");
    }

    private String getCallFwdAllEnable() {
        return getSetting("CallForwardAll", "");
    }

    private String getCallFwdBusyEnable() {
        return getSetting("CallForwardBusy", "");
    }

    private String getCallFwdDisable() {
        return getSetting("CallForwardCancel", "");
    }

    private String getTransferCode() {
        return getSetting("TransferOnHangUp", "");
    }

    private String getAddConferenceCode() {
        return getSetting("ConferenceOnAnswer", "");
    }

    private String getExclusionCode() {
        return getSetting("Exclusion", "");
    }

    private String getDropLastParty() {
        return getSetting("DropLastAddedParty", "");
    }

    /**
     * Always yields at least one pause. Counts below 1, such as a delay of 1 giving 1 / 2 = 0,
     * still return a single ",", while a count of 3 returns ",,,".
     */
    private static String createPauseString(int pauses) {
        if (pauses < 1) {
            return PAUSE;
        }
        return StringUtil.repeatChar(PAUSE.charAt(0), pauses);
    }
}
