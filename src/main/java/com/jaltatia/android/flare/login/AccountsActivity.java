/*
 * Shows one account fragment per applicable sign-in service and manages sign-out, the
 * remember-password switch and progress dialogs around them. onCreate either adds fragments in a
 * transaction or, after recreation, finds them again by tag; both paths fill accountFragments,
 * which the visibility checks, dialogs and touch routing all read. Listeners for network, login
 * manager and EventBus are registered in onResume and removed in onPause, so callbacks and dialog
 * events arrive only while the screen is resumed. Sign-out runs from the button, through an
 * optional admin password check, to loginManager, whose logout callbacks return on the UI thread
 * and finally close the screen.
 */
package com.jaltatia.android.flare.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.GenericDialogEvent;
import com.jaltatia.android.flare.commonViews.UserInputDialog;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.manager.LoginManagerListener;
import com.jaltatia.android.flare.login.unified.JaltatiaAuthAccountFragment;
import com.jaltatia.android.flare.login.unified.UnifiedLoginFragment;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.settings.SettingsActivity;
import com.jaltatia.android.flare.util.IntentsKt;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.AndroidInjection;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountsActivity extends FlareDaggerAppCompatActivity
        implements ServiceLoginNotifier, NetworkStatusListener, LoginManagerListener, AccountFragmentCallback {

    /**
     * Maximum input length handed to the admin password dialog.
     */
    private static final int MAX_EDIT_LENGTH = 31;

    /**
     * Tags searched after recreation to refill accountFragments, in this order; a fragment whose
     * tag is missing here stays in the fragment manager but is left out of the list.
     */
    private static final String[] ACCOUNT_FRAGMENT_TAGS = { JaltatiaAuthAccountFragment.TAG, UnifiedLoginFragment.TAG, VoIPAccountFragment.TAG, CESAccountFragment.TAG,
            AmmAccountFragment.TAG, ZangAccountFragment.TAG, AcsAccountFragment.TAG, EwsAccountFragmentKt.EWS_ACCOUNT_FRAGMENT_TAG, UnifiedPortalAccountFragment.TAG,
            AgentAccountFragment.class.getSimpleName() };

    @Inject
    protected ZangRegistrationManager zangRegistrationManager;
    @Inject
    protected AgentRegistrationManager agentRegistrationManager;
    @Inject
    protected Capabilities capabilities;
    @Inject
    protected NetworkStatusReceiver networkReceiver;
    @Inject
    protected LoginManager loginManager;

    @BindView(R.id.signout_button)
    Button signOutButton;

    @BindString(R.string.communicator_login)
    protected String communicatorLogin;

    @BindView(R.id.toolbar_done)
    protected TextView toolbarDone;
    @BindView(R.id.toolbar_header)
    protected TextView toolbarHeader;
    @BindView(R.id.toolbar_up)
    protected TextView toolbarUp;
    @BindView(R.id.remember_password_switch)
    SwitchCompat rememberPasswordSwitch;

    private final Logger log = LoggerFactory.getLogger(AccountsActivity.class);
    /**
     * Every fragment this activity added or found again; initial capacity is the number of known
     * tags.
     */
    final List<AbstractAccountFragment> accountFragments = new ArrayList<>(ACCOUNT_FRAGMENT_TAGS.length);
    @BindView(R.id.no_services_configured_label)
    TextView noServicesConfiguredError;
    @BindView(R.id.no_services_configured_button)
    Button noServicesConfiguredImageButton;
    @BindView(R.id.sign_out_hint_text)
    protected View signOutHintText;
    /**
     * Created on the first showConnectingDialog call and reused afterwards; while still null,
     * hideConnectingDialog does nothing.
     */
    AlertDialog connectingSigningOutDialog = null;
    private SharedPreferences sharedPreferences;
    /**
     * Set only by signOutUser; handleLogoutCompleted closes the screen only once it is true, so a
     * logout this screen did not start leaves it open.
     */
    private boolean manuallySigningOut = false;

    /**
     * Kept as fields because the login-manager callbacks pass them to runOnUiThread, which runs
     * them at once on the UI thread or posts them otherwise.
     */
    private final Runnable refreshViewTask = this::refreshView;
    private final Runnable showSigningOutDialogTask = this::showSigningOutDialog;

    /**
     * Loaded in onCreate; when empty, sign-out proceeds without asking, otherwise the typed text
     * must equal it exactly.
     */
    private String adminPasswordDec = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the @Inject fields are set before any restored
        // fragment can reach them.
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.accounts_main);

        // Must follow setContentView, since the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);

        sharedPreferences = FlareApplication.getDefaultSharedPreferences(this);
        adminPasswordDec = PreferencesUtil.getAdminPassword(this.sharedPreferences, getApplicationContext());

        boolean visible = ViewUtil.isFromSignOutActivity(this);
        ViewUtil.setViewVisibleOrInvisible(toolbarDone, visible);

        // Don't re-add fragments if already recreating
        if (savedInstanceState == null) {
            // Fragments are put into accountFragments as they are added, before the transaction
            // actually executes, so refreshView below already sees them.
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            addApplicableFragments(ft);
            ft.commitAllowingStateLoss();
        }
        else {
            // Don't re-create the fragments, but re-acquire them from the fragment manager.
            for (String fragmentTag : ACCOUNT_FRAGMENT_TAGS) {
                // The list belongs to this new instance and starts empty, so it has to be refilled
                // from the fragments the manager restored.
                findFragmentAndAddToList(fragmentTag);
            }
        }
        // Runs after the list is filled; with an empty list it shows the no-services label and
        // button and hides the sign-out button and switch.
        refreshView();

        initRememberPassword();
        setupActionBar();
    }

    /**
     * Refresh view.
     */
    private void refreshView() {
        // Sign-out needs a shown fragment, a connected service, no active SDK phone app on a desk
        // phone and no locked obscured SSO/SIP password; the remember switch hides when the
        // storage preference is obscured.
        boolean atLeastOneFragmentShown = isAtLeastOneFragmentShown();
        ViewUtil.setViewVisibleOrGone(signOutButton, atLeastOneFragmentShown && isAnyServiceConnected() && !DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone() && !PreferencesUtil.isSSOAndSIPPasswordObscuredLocked(this.sharedPreferences));
        ViewUtil.setViewVisibleOrGone(rememberPasswordSwitch, atLeastOneFragmentShown && !PreferencesUtil.isPreferenceObscured(this.sharedPreferences, "prefs_disable_password_storage"));
        ViewUtil.setViewVisibleOrGone(noServicesConfiguredError, !atLeastOneFragmentShown);
        ViewUtil.setViewVisibleOrGone(noServicesConfiguredImageButton, !atLeastOneFragmentShown);
    }

    /**
     * A lone Zang fragment with Zang enabled counts only while Zang is connected; for example list
     * [Zang] with Zang disconnected gives false, so the no-services label appears.
     */
    private boolean isAtLeastOneFragmentShown() {
        if(this.accountFragments.size() == 1 && PreferencesUtil.isZangEnabled(this.sharedPreferences) && (this.accountFragments.get(0) instanceof ZangAccountFragment)) {
            return this.zangRegistrationManager.isConnected();
        }
        return !this.accountFragments.isEmpty();
    }

    private void setupActionBar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The header TextView carries the title, not the toolbar itself.
        toolbarHeader.setText(R.string.settings_accounts_heading);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each registration here is undone in onPause, keeping listeners and EventBus
        // subscriptions balanced across pause and resume.
        networkReceiver.registerListener(this);
        loginManager.addLoginManagerListener(this);
        EventBus.getDefault().register(this);

        // Re-shows progress UI for an operation still running when the screen returns; an ongoing
        // logout takes priority over a login.
        if (loginManager.isLogoutInProgress()) {
            showSigningOutDialog();
        } else if(loginManager.isLoginInProgress()) {
            showConnectingDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentsKt.logActivityResult(this, log, requestCode, resultCode, data);
        // OAuth2 authorization result
        if (requestCode == IntentConstants.OAUTH2_REQUEST_CODE) {
            // Looked up by tag rather than in accountFragments; it is null when no service used
            // Jaltatia Auth or a single other service type was requested.
            JaltatiaAuthAccountFragment fragment = (JaltatiaAuthAccountFragment)getSupportFragmentManager().findFragmentByTag(JaltatiaAuthAccountFragment.TAG);

            if (fragment == null) {
                log.error("Received OAuth2 activity result when no fragment");
            } else {
                // Pass the result data to the fragment so it can handle processing of the
                // authorization response.
                fragment.handleOAuth2ActivityResult(data);
            }
        } else {
            // Other request codes go to the base class so fragments that started activities still
            // get their results.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * With no EXTRA_SERVICE_TYPE_TO_SHOW, the shared Jaltatia Auth and SSO fragments are added first,
     * then one fragment for each enabled service that uses neither. With the extra, only that one
     * service is added, and only if it allows an account fragment.
     */
    private void addApplicableFragments(FragmentTransaction ft) {
        // check if we should add a fragment for some specific service
        final ServiceType specificServiceType = getIntent().getParcelableExtra("EXTRA_SERVICE_TYPE_TO_SHOW");

        // Order matters because accountFragments follows it: with both AAS and SSO in use and
        // PHONE_SERVICE enabled outside them, the list becomes auth, unified, then VoIP.
        if (specificServiceType == null) { // null means, add fragments for enabled service types
            if (ServiceTypeKt.atLeastOneServiceUsesAAS(sharedPreferences, capabilities)) {
                JaltatiaAuthAccountFragment jaltatiaAuthAccountFragment = JaltatiaAuthAccountFragment.newInstance(communicatorLogin);
                ft.add(R.id.jaltatia_auth_login_container, jaltatiaAuthAccountFragment, JaltatiaAuthAccountFragment.TAG);
                accountFragments.add(jaltatiaAuthAccountFragment);
            }

            if (ServiceTypeKt.atLeastOneServiceUsesSSO(sharedPreferences, capabilities)) {
                UnifiedLoginFragment unifiedLoginFragment = UnifiedLoginFragment.newInstance(communicatorLogin);
                ft.add(R.id.unified_login_container, unifiedLoginFragment, UnifiedLoginFragment.TAG);
                accountFragments.add(unifiedLoginFragment);
            }

            // Services signing in through SSO or Jaltatia Auth are skipped here because the shared
            // fragments above already cover them.
            for (ServiceType serviceType : ServiceType.values()) {
                if (serviceType.isEnabled(capabilities, sharedPreferences)
                        && !serviceType.isUsingSSOOrJaltatiaAuth(sharedPreferences)
                        && serviceType.canAddAccountFragment()) {
                    addFragment(serviceType, ft);
                }
            }
        }
        else if (specificServiceType.canAddAccountFragment()) {
            addFragment(specificServiceType, ft);
        }
    }

    @OnClick(R.id.toolbar_done)
    protected void onDoneClicked() {
        // Each fragment stores its own entries before the result tells the caller to sign in using
        // the saved preferences.
        for (AbstractAccountFragment fragment : accountFragments) {
            fragment.saveCredentials();
        }
        setResult(RESULT_OK, new Intent().putExtra("KEY_EXTRA_SIGN_IN_WITH_PREFERENCES", true));
        finish();
    }

    private void addFragment(ServiceType serviceType, FragmentTransaction ft) {
        // Any type that passes canAddAccountFragment needs a case here; otherwise the default
        // throws and screen creation fails.
        switch (serviceType) {
            case PHONE_SERVICE:
                addVoipAccountFragment(ft);
                break;
            case AGENT_SERVICE:
                // The agent fragment also needs the agent service to be defined and enabled in
                // preferences, beyond the checks made by the caller.
                if (PreferencesUtil.isAgentServiceDefinedAndEnabled(this.sharedPreferences)) {
                    createAndAddSingleAccountFragment(ft, AgentAccountFragment.class);
                }
                break;
            case CES_SERVICE:
                createAndAddSingleAccountFragment(ft, CESAccountFragment.class);
                break;
            case AMM_SERVICE:
                createAndAddSingleAccountFragment(ft, AmmAccountFragment.class);
                break;
            case ZANG_SERVICE:
                createAndAddSingleAccountFragment(ft, ZangAccountFragment.class);
                break;
            case ACS_SERVICE:
                createAndAddSingleAccountFragment(ft, AcsAccountFragment.class);
                break;
            case EWS_SERVICE:
                createAndAddSingleAccountFragment(ft, EwsAccountFragment.class);
                break;
            case UNIFIED_PORTAL_SERVICE:
                createAndAddSingleAccountFragment(ft, UnifiedPortalAccountFragment.class);
                break;
            default:
                log.error("addFragment, unknown serviceType: {}", serviceType);
                throw new AssertionError("Unexpected service type " + serviceType);
        }
    }

    private void addVoipAccountFragment(FragmentTransaction ft) {
        Intent intent = getIntent();
        // The same extra decides in handleUserCancel whether an abort event is posted.
        boolean authenticationMode = intent.getBooleanExtra("QUERY_CREDENTIALS_MODE", false);
        VoIPAccountFragment fragment = VoIPAccountFragment.newInstance(authenticationMode);
        addAccountFragment(ft, fragment, VoIPAccountFragment.class);
    }

    private void createAndAddSingleAccountFragment(FragmentTransaction ft, Class<? extends AbstractSingleAccountFragment> accountFragment) {
        AbstractSingleAccountFragment fragment;
        try {
            // Needs a public no-argument constructor; any reflection failure is rethrown as
            // AssertionError.
            fragment = accountFragment.getConstructor().newInstance();
        }
        catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            throw new AssertionError(e);
        }
        addAccountFragment(ft, fragment, accountFragment);
    }

    private void addAccountFragment(FragmentTransaction ft, AbstractSingleAccountFragment fragment, Class<?> clazz) {
        // The tag is the class simple name, which is what ACCOUNT_FRAGMENT_TAGS must contain for
        // the fragment to be found after recreation.
        ft.add(fragment.getAccountContainerResId(), fragment, clazz.getSimpleName());
        accountFragments.add(fragment);
    }

    private void findFragmentAndAddToList(String tag) {
        // A tag with no fragment simply adds nothing.
        AbstractAccountFragment fragment = getFragmentByTag(tag);
        if (fragment != null) {
            accountFragments.add(fragment);
        }
    }

    /**
     * Initialize the remember password switch from the preference values.
     */
    private void initRememberPassword() {
        final boolean isPasswordStorageEnabled = PreferencesUtil.isPasswordStorageEnabled(sharedPreferences);
        final boolean isRememberPasswordEnabled = PreferencesUtil.isRememberPasswordEnabled(sharedPreferences);

        // The switch is editable only when password storage is enabled and the storage preference
        // is not locked; its checked state comes from the remember preference alone.
        rememberPasswordSwitch.setEnabled(isPasswordStorageEnabled && !PreferencesUtil.isPreferenceLocked(sharedPreferences, "prefs_disable_password_storage"));
        rememberPasswordSwitch.setChecked(isRememberPasswordEnabled);
    }


    /**
     * Persists click on password preference switch.
     */
    @OnCheckedChanged(R.id.remember_password_switch)
    protected void onRememberPasswordSwitchChanged(boolean isChecked) {
        // The bound listener is active before initRememberPassword, so its setChecked call also
        // lands here when the value changes, writing the stored value back.
        log.debug("rememberPasswordSwitch isChecked {}", isChecked);
        sharedPreferences.edit().putBoolean("prefs_remember_password", isChecked).apply();

        // Runs after the new value is queued with apply, so the check sees the updated preference.
        PreferencesUtil.clearPasswordsIfNeeded(sharedPreferences);
    }

    private AbstractAccountFragment getFragmentByTag(String fragmentTag) {
        // Any fragment registered under one of the listed tags must be an AbstractAccountFragment,
        // or this cast throws.
        return (AbstractAccountFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        networkReceiver.unregisterListener(this);
        loginManager.removeLoginManagerListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * With an admin password set, sign-out waits for the dialog result delivered in
     * onUserInputEvent.
     */
    @OnClick(R.id.signout_button)
    @SuppressWarnings("unused")
    protected void onSignOutButtonClicked() {
        log.info("User pressed the accounts sign out button.");

        if (!TextUtils.isEmpty(adminPasswordDec)) {
            log.info("Requesting admin password for sign out...");
            showAdminPasswordInputDialog(R.string.enter_admin_password_for_sign_out);
        } else {
            signOutUser(false);
        }
    }

    private void showAdminPasswordInputDialog(int messageResId) {
        UserInputDialog userInputDialog =
                UserInputDialog.newInstance(R.string.none, messageResId,
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, MAX_EDIT_LENGTH, R.string.signout_caps);

        // The tag lets the helper manage this dialog by name; the answer returns as a
        // UserInputEvent through EventBus.
        ViewUtil.showDialogFragment(getSupportFragmentManager(), UserInputDialog.TAG, userInputDialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInputEvent(UserInputDialog.UserInputEvent userInputEvent) {
        // Only the positive button counts; a mismatch reopens the dialog with the wrong-password
        // message, repeating until a match or the user backs out.
        if (userInputEvent.getType() == UserInputDialog.ButtonType.POSITIVE_BUTTON_TAPPED) {
            String enteredPassword = userInputEvent.getText();
            if (enteredPassword.equals(adminPasswordDec)) {
                signOutUser(false);
            } else {
                log.info("Requesting again admin password for sign out...");
                showAdminPasswordInputDialog(R.string.wrong_admin_password);
            }
        }
    }

    private void signOutUser(boolean simulateUserManuallySigningOut) {
        // Set before the call so handleLogoutCompleted treats the resulting callbacks as this
        // screen's own sign-out.
        manuallySigningOut = true;
        loginManager.signOutUser(simulateUserManuallySigningOut, this, true);
    }

    @Override
    public void onServiceConnectStateChanged() {
        // The connecting dialog stays up while any fragment is still registering.
        setSignOutButtonState();
        hideConnectingDialog();
    }

    private void setSignOutButtonState() {
        boolean anyServiceConnected = isAnyServiceConnected();
        // The button also needs a network connection to be enabled, while its visibility and the
        // hint's ignore the network and isAtLeastOneFragmentShown.
        signOutButton.setEnabled(networkReceiver.isConnected() && anyServiceConnected);
        ViewUtil.setViewVisibleOrGone(signOutButton, anyServiceConnected && !DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone() && !PreferencesUtil.isSSOAndSIPPasswordObscuredLocked(this.sharedPreferences));
        ViewUtil.setViewVisibleOrGone(signOutHintText, anyServiceConnected && !DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone() && !PreferencesUtil.isSSOAndSIPPasswordObscuredLocked(this.sharedPreferences));
    }

    private boolean isAnyServiceConnected() {
        // Checks every service type against every fragment and stops at the first one connected.
        for (AbstractAccountFragment fragment : accountFragments) {
            for (ServiceType service : ServiceType.values()) {
                if (fragment.isServiceConnected(service)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens settings directly at the services preference group.
     */
    public void launchServices(View view) {
        startActivity(new Intent(this, SettingsActivity.class)
                .putExtra("EXTRA_PREFERENCE_SCREEN", "prefs_services_group"));
    }

    @Override
    public void onNetworkChange(NetworkChangeType networkChange, DataNetworkType dataNetworkType) {
        // Network changes only affect the sign-out button and hint.
        setSignOutButtonState();
    }

    @Override
    public void onLoginCompleted(Map<ServiceType, LoginResult> services) {
        // Refreshes visibility because a completed login can change which services report
        // connected.
        runOnUiThread(refreshViewTask);
    }

    @Override
    public void onLogoutStarted(boolean shouldDeleteXmppAccount) {
        runOnUiThread(showSigningOutDialogTask);
    }

    @Override
    public void onLogoutCompleted(Set<ServiceType> services) {
        runOnUiThread(()-> handleLogoutCompleted(services));
    }

    private void handleLogoutCompleted(Set<ServiceType> services){
        refreshView();

        // Logout may finish in several batches: with phone and CES connected, the first batch
        // leaves loginManager still connected and does nothing; the last batch notifies fragments,
        // dismisses the spinner and leaves.
        if (!loginManager.isAnyServiceConnected() && manuallySigningOut) { // only on the last set of destroyed services
            for (AbstractAccountFragment fragment : accountFragments) {
                fragment.onLogoutCompleted(services);
            }
            ViewUtil.dismissOpenDialogByTag(getSupportFragmentManager(), SpinnerDialogFragment.TAG);
            sendIntent();
        }
    }

    private void sendIntent() {
        // In named user mode the main screen opens on its home tab; otherwise the caller receives
        // a result marking a manual logout.
        if (capabilities.isNamedUserMode()) {
            Intent switchTabIntent = new Intent(this, MainActivity.class);
            switchTabIntent.putExtra("TAB_SWITCH", NavigationDrawer.TabType.HOME_TAB);
            switchTabIntent.putExtra("LOGGED_OUT_FROM_GUEST_NAMED_MODE", true);
            startActivity(switchTabIntent);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("KEY_EXTRA_USER_LOGGED_OUT_MANUALLY", true));
        }
        finish();
    }

    private void showSigningOutDialog() {
        // shows common signing out dialog in every scenario while user manually signs out
        SpinnerDialogFragment waitForDestroyedServicesDialog = SpinnerDialogFragment.newInstance(/* cancellable */ true);
        ViewUtil.showDialogFragment(this.getSupportFragmentManager(), SpinnerDialogFragment.TAG, waitForDestroyedServicesDialog);
    }

    @OnClick(R.id.toolbar_up)
    protected void handleUserCancel() {
        Intent intent = getIntent();
        boolean authenticationMode = intent.getBooleanExtra("QUERY_CREDENTIALS_MODE", false);

        // In credentials query mode, listeners are told that entry was aborted before the screen
        // closes.
        if (authenticationMode) {
            EventBus.getDefault().post(new CredentialsEntryAbortedEvent());
        }

        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenericDialogEvent(GenericDialogEvent genericDialogEvent) {
        // Any positive generic dialog click signs out with the simulate flag set to true.
        if (genericDialogEvent.isPositiveClick()) {
            signOutUser(true);
        }
    }

    @Override
    public void showConnectingDialog() {
        // Only one dialog exists; later calls re-show it if hidden. Back cancels it and finishes
        // the activity, while touches outside are ignored.
        if(connectingSigningOutDialog == null) {

            View dialogView = getLayoutInflater().inflate(R.layout.logging_in_dialog, null);
            TextView text = dialogView.findViewById(R.id.message);
            text.setText(getString(R.string.connecting));

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(dialogView);

            connectingSigningOutDialog = dialogBuilder.create();
            connectingSigningOutDialog.setCancelable(true);
            connectingSigningOutDialog.setCanceledOnTouchOutside(false);
            connectingSigningOutDialog.setOnCancelListener(dialog -> finish());

            connectingSigningOutDialog.show();
        } else {
            if(!connectingSigningOutDialog.isShowing()) {
                connectingSigningOutDialog.show();
            }
        }
    }

    @Override
    public void hideConnectingDialog() {
        if(connectingSigningOutDialog == null) {
            return;
        }
        // Leaves the dialog open while any fragment reports it is still registering.
        for (AbstractAccountFragment fragment : accountFragments) {
            if (fragment.isRegistering()) {
                return;
            }
        }
        connectingSigningOutDialog.dismiss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        VoIPAccountFragment voipAccountFragment = null;
        // If several VoIP fragments exist, the last one in the list wins.
        for (AbstractAccountFragment fragment : accountFragments) {
            if (fragment instanceof VoIPAccountFragment) {
                voipAccountFragment = (VoIPAccountFragment) fragment;
            }
        }

        if (voipAccountFragment != null) {
            // When the VoIP fragment consumes the event, the short-circuit skips the activity's
            // normal dispatch completely.
            return  voipAccountFragment.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
