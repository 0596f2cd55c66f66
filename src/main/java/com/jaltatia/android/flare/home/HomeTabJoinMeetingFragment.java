/*
 * Adds a sign-in menu item to the inherited join-meeting screen. The item is shown only while the
 * capability to join meetings as a named portal user is absent. Choosing it opens
 * WizardEmailPromptActivity with the typed meeting address as its data. The fragment registers as
 * a login listener and a portal registration listener in onCreate and unregisters in onDestroy.
 * Both of those callbacks have empty bodies.
 */
package com.jaltatia.android.flare.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.manager.LoginManagerListener;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardEmailPromptActivity;
import com.jaltatia.android.flare.meeting.JoinMeetingFragment;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.unifiedportal.UpsRegistrationStateChangeListener;

import java.util.Map;

import javax.inject.Inject;

public class HomeTabJoinMeetingFragment extends JoinMeetingFragment implements UpsRegistrationStateChangeListener, LoginManagerListener {
    @Inject protected UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;
    @Inject protected Capabilities capabilities;
    @Inject protected LoginManager loginManager;

    public static HomeTabJoinMeetingFragment newInstance() {
        return new HomeTabJoinMeetingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These registrations are paired with the removals in onDestroy, which undo them in
        // reverse order before super.onDestroy().
        loginManager.addLoginManagerListener(this);
        unifiedPortalRegistrationManager.addStateChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_join_meeting, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the menu holds no item with this id, hence the check.
        MenuItem signInMenuItem = menu.findItem(R.id.menu_sign_in);
        if (signInMenuItem != null) {
            signInMenuItem.setVisible(!isSignedIn());
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes only the sign-in item. Every other item goes to JoinMeetingFragment.
        if (item.getItemId() == R.id.menu_sign_in) {
            handleSignIn();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        unifiedPortalRegistrationManager.removeStateChangeListener(this);
        loginManager.removeLoginManagerListener(this);
        super.onDestroy();
    }

    /**
     * Signed-in state comes from the capability, not from loginManager. The item's visibility
     * therefore only changes when the menu is prepared again.
     */
    private boolean isSignedIn() {
        return capabilities.can(Capabilities.Capability.JOIN_MEETINGS_AS_NAMED_PORTAL_USER);
    }

    private void handleSignIn() {
        Intent intent = new Intent(getContext(), WizardEmailPromptActivity.class);
        // Whatever the address field holds, even an empty string, becomes the intent's data
        // through Uri.parse. The activity is started with request code 21, which any result
        // handler has to match.
        intent.setData(Uri.parse(joinMeetingAddress.getText().toString()));
        startActivityForResult(intent, 21);
    }

    @Override
    public void onUpsRegistrationStateChanged() {
    }

    @Override
    public void onLoginCompleted(final Map<ServiceType, LoginResult> results) {
    }
}
