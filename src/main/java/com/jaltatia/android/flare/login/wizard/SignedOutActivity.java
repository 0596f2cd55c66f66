/*
 * Screen shown while the user is signed out. It binds its views, fills in the user's name and
 * avatar, and offers sign in, settings and password update. Sign in sends the user back through
 * the splash screen when the client service is not running or permissions are lacking; otherwise
 * it logs into all configured services and opens the main activity. Settings is opened for a
 * result under the sign-in request code. onActivityResult reacts to that code by going to the main
 * activity, logging in first when the returned intent asks for it.
 */
package com.jaltatia.android.flare.login.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.SplashScreenActivity;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.login.AccountsActivity;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.permissions.AbstractPermissionsActivity;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.settings.SettingsActivity;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

/**
 * An activity that shows the name and picture of the user with a button for logging in.
 */
public class SignedOutActivity extends FlareDaggerAppCompatActivity {

    private final Logger log = LoggerFactory.getLogger(SignedOutActivity.class);

    /**
     * Set by SignedOutActivity_MembersInjector, which assigns these protected fields directly.
     */
    @Inject protected ClientSdkFacadeImpl clientSdkFacade;
    @Inject protected Capabilities capabilities;
    @Inject protected LoginManager loginManager;
    @Inject protected LocalUserManager localUserManager;

    /**
     * Filled by ButterKnife.bind in onCreate through SignedOutActivity_ViewBinding, and set back
     * to null by its unbind.
     */
    @BindView(R.id.ivAvatar) protected ImageView avatarImageView;
    @BindView(R.id.tvName) protected TextView nameTextView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signed_out);
        // Binding must follow setContentView so the ids can be found, and it must precede
        // refreshUsernameAndAvatar, which writes into the bound views.
        ButterKnife.bind(this);

        refreshUsernameAndAvatar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // In this class only the settings screen is launched with this code, and results under
        // other request codes are ignored.
        if (IntentConstants.SIGN_IN_ACTIVITY_REQUEST_CODE == requestCode) {

            // Any result other than OK, including a cancel, is only logged and the user stays on
            // this screen.
            if (RESULT_OK != resultCode) {
                log.debug("onActivityResult, requestCode: {}, resultCode: {}", requestCode, resultCode);
            } else if (null != intent && intent.getBooleanExtra("KEY_EXTRA_SIGN_IN_WITH_PREFERENCES", false/*default value*/)) {
                loginAndStartMainActivity();
            } else {
                startMainActivity();
            }
        }
    }

    /**
     * Called when the user presses the Sign In button.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.btnSignIn)
    protected void signInClicked() {
        log.info("Sign In button pressed");

        // Because && binds tighter than ||, a null facade skips the service check. The splash
        // route is taken when the facade exists but its service is not started, when mandatory
        // permissions are lacking, or when the optional-permissions flag is false and optional
        // permissions are lacking.
        if (clientSdkFacade != null && !clientSdkFacade.isServiceStarted() || PermissionsUtil.lacksMandatoryPermissions(this) || (!AbstractPermissionsActivity.optionalsPermissionAsked && PermissionsUtil.lacksOptionalPermissions(this))) {
            // Service not started or permissions missing: go back through the splash screen.
            startActivity(new Intent(this, SplashScreenActivity.class));
            // finish removes this screen from the back stack, so the splash screen replaces it.
            finish();
        } else {
            // Otherwise log in directly.
            loginAndStartMainActivity();
        }
    }

    /**
     * Called when the user presses the Settings gear.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.settings_icon)
    protected void settingsGearClicked() {
        Intent settingsIntent = new Intent(SignedOutActivity.this, SettingsActivity.class)
                .putExtra("KEY_EXTRA_FROM_SIGN_OUT_SCREEN", true);
        // Reuses the sign-in request code, so the settings result is handled by onActivityResult
        // above.
        startActivityForResult(settingsIntent, IntentConstants.SIGN_IN_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Called when the user presses the Update Password link.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.update_password)
    protected void updatePasswordClicked() {
        // Started without a result, so returning from the accounts screen leaves this screen
        // unchanged.
        startActivity(new Intent(SignedOutActivity.this, AccountsActivity.class).putExtra("KEY_EXTRA_FROM_SIGN_OUT_SCREEN", true));
    }

    private void loginAndStartMainActivity() {
        // Login for every configured service is requested before the main activity is started.
        loginManager.loginAllConfiguredServices();
        startMainActivity();
    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing here means pressing back in the main activity does not return to the
        // signed-out screen.
        finish();
    }

    private void refreshUsernameAndAvatar() {
        localUserManager.setUsernameAndPicture(nameTextView, avatarImageView);
    }
}
