package com.jaltatia.android.flare.voip.agent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.SignInRun;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardWebAddressPromptActivity;
import com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.agent.AgentState;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: signs a contact-center agent in the way a user does. The sign-in wizard reads a
 * settings file (served on 127.0.0.1) that configures VoIP and enables the agent feature with the
 * agent's login id, password, logout and auxiliary reason codes, work codes and skills; the user
 * enters the VoIP credentials; once the user registers, the SDK's agent service becomes available
 * and the app logs the agent in with the configured id and password (the agent starts not ready).
 */
final class AgentUser {
    static final String AGENT_ID = "4001";

    private AgentUser() {}

    static ApplicationComponent signIn(MockWebServer server) throws Exception {
        ApplicationComponent component = signInUser(server, "1");
        assertTrue("the agent is logged in", SignInRun.runUntil(() -> agentService(component) != null
                && agentService(component).getAgentState() == AgentState.AUXILIARY));
        return component;
    }

    /** Signs the VoIP user in with the settings file, the agent feature set to agentEnabled (1: on, 0: off); returns once the user is registered. */
    static ApplicationComponent signInUser(MockWebServer server, String agentEnabled) throws Exception {
        FlareApplication app = SignInRun.freshProcess();
        server.enqueue(new MockResponse().setBody("## VoIP\n"
                + "SET SIPENABLED 1\n"
                + "SET SIP_CONTROLLER_LIST 127.0.0.1:5061;transport=tls\n"
                + "SET SIPDOMAIN example.com\n"
                + "## Contact center agent\n"
                + "SET AGENT_ENABLED " + agentEnabled + "\n"
                + "SET AGENT_LOGIN_ID " + AGENT_ID + "\n"
                + "SET AGENT_PASSWORD 5678\n"
                + "SET LOGOUT_REASON_CODES 1:EndOfShift,2:Meeting\n"
                + "SET AUX_REASON_CODES 3:Lunch,4:Training\n"
                + "SET AGENT_WORK_CODE 7:Sale,8:Complaint\n"
                + "SET AGENT_SKILLS 11:Sales,12:Support\n"));
        ApplicationComponent component = SignInRun.startClientSdk(app);
        Intent start = new Intent(app, WizardWebAddressPromptActivity.class)
                .setData(Uri.parse(server.url("/46xxsettings.txt").toString()));
        ActivityController<WizardWebAddressPromptActivity> controller =
                Robolectric.buildActivity(WizardWebAddressPromptActivity.class, start).setup();
        WizardWebAddressPromptActivity wizard = controller.get();
        wizard.findViewById(R.id.connect_button).performClick();
        assertTrue("the settings file is read", SignInRun.runUntil(() -> shadowOf(wizard).peekNextStartedActivity() != null));
        Intent prompt = shadowOf(wizard).getNextStartedActivity();
        controller.pause().stop();

        WizardCredentialsPromptActivity credentials =
                Robolectric.buildActivity(WizardCredentialsPromptActivity.class, prompt).setup().get();
        ((TextView) credentials.findViewById(R.id.service_username)).setText("3001");
        ((TextView) credentials.findViewById(R.id.service_password)).setText("1234");
        credentials.findViewById(R.id.connect_button).performClick();

        assertTrue("the user is registered", SignInRun.runUntil(() -> component.loginManager().isServiceConnected(ServiceType.PHONE_SERVICE)));
        ShadowLooper.idleMainLooper();
        return component;
    }

    /** The main screen (behind its expiry dialog) as the splash screen hands on to it: permissions held, mode chosen. */
    static MainActivity mainScreen(ApplicationComponent component) {
        FlareApplication app = (FlareApplication) component.applicationContext();
        shadowOf(app).grantPermissions(PermissionsUtil.getMandatoryPermissions(app));
        PreferencesUtil.setModeSelected(FlareApplication.getDefaultSharedPreferences(app), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The SDK's agent service of the signed-in user. */
    static AgentService agentService(ApplicationComponent component) {
        ClientSdkFacadeImpl sdk = (ClientSdkFacadeImpl) component.clientSdkFacade();
        return sdk.getUser() == null ? null : sdk.getUser().getAgentService();
    }
}
