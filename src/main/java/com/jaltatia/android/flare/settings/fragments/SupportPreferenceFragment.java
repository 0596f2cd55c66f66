/*
 * Builds the support settings screen: it hides entries based on service discovery, locks, the
 * rating flag and desk-phone mode, keeps verbose logging in step with its preference, opens the
 * store page for rating, and runs the application reset flow. Reset starts with a click that shows
 * ResetApplicationDialog and passes it the admin password read in onCreate. Confirming either
 * wipes data and exits at once when no password is set, or opens a password input dialog. The
 * typed answer reaches onUserInputEvent over EventBus, which wipes on a match and asks again on a
 * mismatch, so the fragment must be registered on the bus while that dialog is up.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.VerboseLoggingController;
import com.jaltatia.android.flare.analytics.FlareGoogleAnalytics;
import com.jaltatia.android.flare.commonViews.UserInputDialog;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.LogConfigurationImpl;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupportPreferenceFragment extends GenericPreferenceFragment {

    /**
     * Bundle key under which the admin password travels to ResetApplicationDialog, both in its
     * arguments and in its saved state.
     */
    protected static final String ADMINPASSWORD_TEXT = "adminpassword";
    /**
     * Longest text the admin password input dialog accepts.
     */
    private static final int MAX_EDIT_LENGTH = 31;

    @Inject
    protected Lazy<ApplicationExitProcessor> applicationExitProcessorLazy;

    @Inject
    protected VerboseLoggingController verboseLoggingController;

    @Inject
    protected FlareGoogleAnalytics flareGoogleAnalytics;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences sharedPreferences;

    /**
     * Admin password loaded in onCreate and compared with what the user types; an empty value
     * makes the reset skip the password prompt.
     */
    private String adminPasswordDec = "";

//------------------------------------------------------------------
    public static SupportPreferenceFragment newInstance() {
        return new SupportPreferenceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning false reports the click as not consumed, so the preference's default click
        // handling still runs after the custom action.
        findPreference("prefs_reset_application").setOnPreferenceClickListener(preference -> {
            handleResetApplicationClick();
            return false;
        });

        findPreference("prefs_rate_app").setOnPreferenceClickListener(preference -> {
            handleRateApplication();
            return false;
        });

        // The default for the verbose logging switch follows the logging library's default
        // verbosity.
        findPreference("prefs_verbose_logging").setDefaultValue(LogConfigurationImpl.getDefaultLogVerbosity());
        adminPasswordDec = PreferencesUtil.getAdminPassword(sharedPreferences, getActivity().getApplicationContext());
    }

    @Override
    public void onResume() {
        log.lifecycle("onResume(): {}", this);
        super.onResume();
        // onResume runs on every return to the screen, so the check avoids a second register call,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        log.lifecycle("onDestroyView(): {}", this);
        super.onDestroyView();
        // Unregistering here stops password events from reaching a fragment whose view is gone.
        EventBus.getDefault().unregister(this);
    }

    //------------------------------------------------------------------
    @Override
    protected int getPreferenceResId() {
        return R.xml.support;
    }

    @Override
    protected String getPreferenceScreenKey() {
        return "prefs_support";
    }

    @Override
    protected Set<String> getPreferenceEntries() {
        return PreferenceKeys.SUPPORT_SETTINGS;
    }

    @Override
    protected boolean shouldHidePreference(String key) {
        // The rate item hides when rating is turned off or no store app can open the link. Logging
        // and emergency numbers also hide when running as the SDK phone app on a desk phone.
        // Quality improvement hides unless service discovery enables analytics and its setting is
        // not obscured. Online help hides unless video tutorials are on. Any other key follows the
        // base rule.
        switch (key) {
            case "prefs_rate_app":
                return !canShowRateApp();
            case "prefs_logging":
            case "EmergencyNumbers":
                return super.shouldHidePreference(key) || DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone();

            case "prefs_quality_improvement":
                return !flareGoogleAnalytics.isGoogleAnalyticsEnabledInServiceDiscovery()
                        || PreferencesUtil.isPreferenceObscured(sharedPreferences, "google_analytics_enabled");
            case "prefs_online_help":
                return !PreferencesUtil.isVideoTutorialsEnabled(sharedPreferences);
            default: {
                return super.shouldHidePreference(key);
            }
        }
    }

    @Override
    protected void updatePreference(Preference preference) {
        super.updatePreference(preference);

        // Quality improvement stays visible but is greyed out while the analytics setting is
        // locked.
        if ("prefs_quality_improvement".equals(preference.getKey())) {
            preference.setEnabled(!PreferencesUtil.isPreferenceLocked(sharedPreferences, "google_analytics_enabled"));
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);

        // Verbose logging changes are pushed to the controller straight away, not only stored.
        if ("prefs_verbose_logging".equals(key)) {
            verboseLoggingController.setVerboseLogging(PreferencesUtil.isLogVerbose(sharedPreferences));
        }
    }

    private Intent getMarketIntent() {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getContext().getPackageName()));
    }

    private boolean canShowRateApp() {
        // Rating counts as on unless prefs_app_rating_enabled is stored as false, and it also
        // needs a store app that can handle the link.
        return sharedPreferences.getBoolean("prefs_app_rating_enabled", true) && canShowMarketIntent();
    }

    private boolean canShowMarketIntent() {
        // MATCH_DEFAULT_ONLY keeps only activities that accept implicit intents; an empty result
        // means startActivity would find no handler.
        return !getActivity().getPackageManager().queryIntentActivities(getMarketIntent(), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    private void handleRateApplication() {
        // Checked again at click time, since the store app or the flag may have changed after the
        // list was built.
        if (canShowRateApp()) {
            startActivity(getMarketIntent());
        }
    }

    private void handleResetApplicationClick() {
        // The password goes to the dialog through its arguments, since the dialog is a static
        // class with no reference to this fragment.
        DialogFragment resetAppDialog = new ResetApplicationDialog();
        Bundle bundle = new Bundle(1);
        bundle.putString(ADMINPASSWORD_TEXT, adminPasswordDec);
        resetAppDialog.setArguments(bundle);
        resetAppDialog.show(getFragmentManager(), ResetApplicationDialog.class.getSimpleName());
    }

    /**
     * Used for both the first prompt and the retry. Only the title differs, so the user can tell a
     * wrong password apart from the first request.
     */
    private static void showAdminPasswordInputDialog(int title, FragmentActivity  hostActivity ) {

        int text = R.string.none;
        // The password variation masks the typed characters.
        int inType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        int positiveButtonText = R.string.reset_caps;

        UserInputDialog inputDialog = UserInputDialog.newInstance(text , title , inType , MAX_EDIT_LENGTH , positiveButtonText );
        ViewUtil.showDialogFragment(hostActivity.getSupportFragmentManager(), UserInputDialog.TAG, inputDialog);
    }

//------------------------------------------------------------------
    @SuppressWarnings({"UnusedDeclaration"}) //this method is used by EventBus
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onUserInputEvent(UserInputDialog.UserInputEvent event) {
        // Only the positive button matters; any other button leaves the application as it is.
        if(event.getType() == UserInputDialog.ButtonType.POSITIVE_BUTTON_TAPPED) {
            // A match wipes data and exits. A mismatch reopens the prompt with the wrong-password
            // title, so the user can retry any number of times.
            if(event.getText().equals(adminPasswordDec)) {
                FlareApplication application =  (FlareApplication) getActivity().getApplicationContext();
                application.getApplicationComponent().applicationExitProcessor().wipeDataAndExitApplication(getActivity());
            } else {
                log.info("Requesting again admin password for reset...");
                showAdminPasswordInputDialog(R.string.wrong_admin_password , getActivity());
            }
        }
    } //onUserInputEvent


    //--------------------------------------------------------------------------------------------
    static public class ResetApplicationDialog extends DialogFragment {
        /**
         * Kept in a field so that onSaveInstanceState can store it across recreation.
         */
        String adminPasswordDectmp = "";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DialogInterface.OnClickListener onClickListener;

            // A fresh dialog reads the password from its arguments; a recreated one, for example
            // after rotation, reads it from the state saved in onSaveInstanceState.
            if (savedInstanceState == null) {
                adminPasswordDectmp = getArguments().getString(ADMINPASSWORD_TEXT);
            } else {
                adminPasswordDectmp = savedInstanceState.getString(ADMINPASSWORD_TEXT);
            }

            // Copied to a final local so the click lambda captures the value as it was when the
            // dialog was created.
            final String adminPass = adminPasswordDectmp;
            onClickListener = (dialog, which) -> handleResetApplication(getActivity(), adminPass);

            // The negative button has no listener, so it only dismisses the dialog.
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.reset_app_prompt)
                    .setPositiveButton(R.string.ok, onClickListener)
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString(ADMINPASSWORD_TEXT, adminPasswordDectmp);
        }

        //------------------------------------------------------------------
        private static void handleResetApplication(FragmentActivity hostActivity, String adminPass) {
            // A static method has no fragment instance, so it gets its own logger for this class.
            Logger logger = LoggerFactory.getLogger(SupportPreferenceFragment.class);

            // TextUtils.isEmpty treats null and "" alike, so both lead to an immediate reset
            // without a prompt.
            if(!TextUtils.isEmpty(adminPass)) {
                //an admin password is set, ask for it before the reset
                logger.info("Requesting admin password for reset...");
                showAdminPasswordInputDialog(R.string.enter_admin_password_for_reset, hostActivity);
            }  else {
                //no admin password, reset right away
                FlareApplication  application = (FlareApplication ) hostActivity.getApplicationContext();
                application.getApplicationComponent().applicationExitProcessor().wipeDataAndExitApplication(hostActivity);
            }
        } //handleResetApplication

    } //ResetApplicationDialog


} //class
