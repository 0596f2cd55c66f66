/*
 * Tests the sign-in wizard that starts from a settings-file web address. Each test queues one
 * MockWebServer response, opens the wizard with that address as Intent data and presses connect.
 * It then waits for the next activity the wizard starts. One test goes on through the credentials
 * prompt to a connected phone service and the wizard's finish. Others check that odd file contents
 * still reach the prompt, and that a Bearer challenge leads to OAuth2 sign-in. setUp starts the
 * server and a fresh application before every test; the client SDK is started inside each test.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.credentials.CredentialsUtil;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.SignInRun;
import com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity;

import java.net.HttpURLConnection;
import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The sign-in wizard: a web address naming a settings file (served on 127.0.0.1) configures VoIP,
 * the credentials prompt asks for the VoIP user, and the stand-in SDK registers the user.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardSignInTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Set in setUp, so each test sees an application from SignInRun.freshProcess rather than one
     * left by an earlier test.
     */
    private FlareApplication app;

    @Before
    public void setUp() throws Exception {
        // Binding to loopback on port 0 takes a free port; every request address is built from
        // server.url, so it follows that port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        app = SignInRun.freshProcess();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void settingsFileThenCredentialsSignsInToVoip() throws Exception {
        // The first line is not a SET command, so the file must still be read past it for VoIP to
        // be configured.
        server.enqueue(new MockResponse().setBody("## VoIP\n"
                + "SET SIPENABLED 1\n"
                + "SET SIP_CONTROLLER_LIST 127.0.0.1:5061;transport=tls\n"
                + "SET SIPDOMAIN example.com\n"));
        // Kept so the test can later ask this component's login manager whether the phone service
        // connected.
        ApplicationComponent component = SignInRun.startClientSdk(app);
        // The address arrives as Intent data, so connect can fetch it without anything being
        // typed.
        Intent start = new Intent(app, WizardWebAddressPromptActivity.class)
                .setData(Uri.parse(server.url("/46xxsettings.txt").toString()));
        ActivityController<WizardWebAddressPromptActivity> controller =
                Robolectric.buildActivity(WizardWebAddressPromptActivity.class, start).setup();
        WizardWebAddressPromptActivity wizard = controller.get();

        wizard.findViewById(R.id.connect_button).performClick();

        // The fetch does not finish inside the click, so the test waits for the wizard to start
        // its next screen; the assertion fails if runUntil reports it never did.
        assertTrue(SignInRun.runUntil(() -> shadowOf(wizard).peekNextStartedActivity() != null));
        assertEquals("/46xxsettings.txt", server.takeRequest().getPath());
        Intent prompt = shadowOf(wizard).getNextStartedActivity();
        assertEquals(WizardCredentialsPromptActivity.class.getName(), prompt.getComponent().getClassName());

        // The wizard is backgrounded while the credentials prompt runs in front of it, and is
        // brought back once that prompt's result is delivered.
        controller.pause().stop();
        WizardCredentialsPromptActivity credentials =
                Robolectric.buildActivity(WizardCredentialsPromptActivity.class, prompt).setup().get();
        // isShown holds only when the field and all its ancestors are visible, so this proves the
        // prompt shows the fields.
        assertTrue("the credential fields show", credentials.findViewById(R.id.service_username).isShown());
        ((TextView) credentials.findViewById(R.id.service_username)).setText("3001");
        ((TextView) credentials.findViewById(R.id.service_password)).setText("1234");
        credentials.findViewById(R.id.connect_button).performClick();

        // The login runs after the click returns; the test waits until the phone service reports
        // connected.
        assertTrue(SignInRun.runUntil(() -> component.loginManager().isServiceConnected(ServiceType.PHONE_SERVICE)));
        // Reads the name back from default shared preferences under the VoIP username key,
        // checking that credentials were stored as well as used.
        assertEquals("3001", FlareApplication.getDefaultSharedPreferences(app).getString(CredentialsUtil.getUsernameKey(CredentialsType.VOIP), null));
        assertEquals(Activity.RESULT_OK, shadowOf(credentials).getResultCode());

        // Robolectric does not pass results between activities, so the prompt's RESULT_OK is
        // handed to the wizard here; no data intent is needed.
        shadowOf(wizard).receiveResult(prompt, Activity.RESULT_OK, null);
        controller.restart().resume();
        // Receiving OK from the prompt is expected to finish the wizard with OK too.
        assertTrue(wizard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
    }

    @Test
    public void nonNumericCrlfPingIntervalStillOpensCredentialsPrompt() throws Exception {
        // The ping interval is not a number; the test requires that this value does not stop the
        // wizard from reaching the credentials prompt.
        server.enqueue(new MockResponse().setBody("SET SIPENABLED 1\n"
                + "SET SIP_CONTROLLER_LIST 127.0.0.1:5061;transport=tls\n"
                + "SET SIPDOMAIN example.com\n"
                + "SET SIP_CRLF_PING_INTERVAL abc\n"));
        SignInRun.startClientSdk(app);
        Intent start = new Intent(app, WizardWebAddressPromptActivity.class)
                .setData(Uri.parse(server.url("/46xxsettings.txt").toString()));
        WizardWebAddressPromptActivity wizard =
                Robolectric.buildActivity(WizardWebAddressPromptActivity.class, start).setup().get();

        wizard.findViewById(R.id.connect_button).performClick();

        assertTrue(SignInRun.runUntil(() -> shadowOf(wizard).peekNextStartedActivity() != null));
        assertEquals(WizardCredentialsPromptActivity.class.getName(),
                shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsFileWithSipPasswordOnlyOpensCredentialsPrompt() throws Exception {
        // The file has a SIP password but no user name, and the wizard must still ask for
        // credentials.
        server.enqueue(new MockResponse().setBody("SET SIPENABLED 1\n"
                + "SET SIP_CONTROLLER_LIST 127.0.0.1:5061;transport=tls\n"
                + "SET SIPDOMAIN example.com\n"
                + "SET SIPPASSWORD 1234\n"));
        SignInRun.startClientSdk(app);
        Intent start = new Intent(app, WizardWebAddressPromptActivity.class)
                .setData(Uri.parse(server.url("/46xxsettings.txt").toString()));
        WizardWebAddressPromptActivity wizard =
                Robolectric.buildActivity(WizardWebAddressPromptActivity.class, start).setup().get();

        wizard.findViewById(R.id.connect_button).performClick();

        assertTrue(SignInRun.runUntil(() -> shadowOf(wizard).peekNextStartedActivity() != null));
        assertEquals(WizardCredentialsPromptActivity.class.getName(),
                shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bearerChallengeOpensOAuth2Authentication() throws Exception {
        // A 401 response whose WWW-Authenticate header is a Bearer challenge, with its realm in
        // quotes.
        server.enqueue(new MockResponse().setResponseCode(HttpURLConnection.HTTP_UNAUTHORIZED)
                .setHeader("WWW-Authenticate", "Bearer realm=\"example\""));
        SignInRun.startClientSdk(app);
        Intent start = new Intent(app, WizardWebAddressPromptActivity.class)
                .setData(Uri.parse(server.url("/46xxsettings.txt").toString()));
        WizardWebAddressPromptActivity wizard =
                Robolectric.buildActivity(WizardWebAddressPromptActivity.class, start).setup().get();

        wizard.findViewById(R.id.connect_button).performClick();

        assertTrue(SignInRun.runUntil(() -> shadowOf(wizard).peekNextStartedActivity() != null));
        Intent oauth = shadowOf(wizard).getNextStartedActivity();
        assertEquals(WizardOAuth2AuthenticationActivity.class.getName(), oauth.getComponent().getClassName());
        // The realm reaches the OAuth2 screen unquoted, as "example", in the "realm" extra.
        assertEquals("example", oauth.getStringExtra("realm"));
    }
}
