/*
 * Checks that when discovery reports two settings-file addresses, the email wizard opens a
 * selection list, and picking one makes the wizard download that file and then open the
 * credentials prompt. A local MockWebServer serves the file. The test moves the wizard and
 * selector through their lifecycles by hand and hands the selector's result back to the wizard
 * itself, because Robolectric does not deliver it. The order is start wizard, stop it, pick,
 * deliver the result, then restart it.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.SignInRun;
import com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivity;
import com.jaltatia.android.flare.servicediscovery.result.ServiceDiscoveryResult.ServiceDiscoveryResultType;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Email wizard, service selection: discovery finding two configuration services opens the
 * selection list; the service picked is the settings file the wizard then reads, going on to the
 * credentials prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceSelectionTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own server, which
     * stopServer shuts down.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void pickedServiceIsTheSettingsFileRead() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address. The file addresses
        // below take that port from server.url.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Only one response is queued, and MockWebServer serves it whatever the path. The path
        // check further down is what proves which file was read.
        server.enqueue(new MockResponse().setBody("SET SIPENABLED 1\n"
                + "SET SIP_CONTROLLER_LIST 127.0.0.1:5061;transport=tls\n"
                + "SET SIPDOMAIN example.com\n"));
        FlareApplication app = SignInRun.freshProcess();
        SignInRun.startClientSdk(app);
        // Both HashMap and URL are Serializable, which lets the map travel as an Intent extra.
        // Which entry shows at list position 1 is up to the selection screen; the test expects it
        // to be Production.
        HashMap<String, URL> services = new HashMap<>();
        services.put("Lab", server.url("/lab/46xxsettings.txt").url());
        services.put("Production", server.url("/prod/46xxsettings.txt").url());
        Intent discovered = new Intent(app, WizardEmailPromptActivity.class)
                .putExtra(WizardEmailPromptActivity.EXTRA_DISCOVERY_RESULT_CODE, ServiceDiscoveryResultType.SUCCESS)
                .putExtra(WizardEmailPromptActivity.EXTRA_DISCOVERY_RESULT_MAP, services);
        ActivityController<WizardEmailPromptActivity> controller =
                Robolectric.buildActivity(WizardEmailPromptActivity.class, discovered).setup();
        WizardEmailPromptActivity wizard = controller.get();

        // getNextStartedActivity removes the intent from the shadow's queue, so the later peek
        // sees only what the wizard starts after the pick.
        Intent selection = shadowOf(wizard).getNextStartedActivity();
        assertEquals(ServiceSelectionActivity.class.getName(), selection.getComponent().getClassName());
        // The wizard goes to the background, as it would behind the selector; restart and resume
        // below bring it back.
        controller.pause().stop();
        ServiceSelectionActivity selector = Robolectric.buildActivity(ServiceSelectionActivity.class, selection).setup().get();
        ListView list = selector.findViewById(R.id.environment_picker_listview);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        assertTrue(selector.isFinishing());
        // The original selection intent is passed so the wizard matches this result to its
        // request.
        shadowOf(wizard).receiveResult(selection, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        controller.restart().resume();

        assertTrue(SignInRun.runUntil(() -> shadowOf(wizard).peekNextStartedActivity() != null));
        // takeRequest returns the first request the server recorded, which must be the Production
        // file's path.
        assertEquals("/prod/46xxsettings.txt", server.takeRequest().getPath());
        assertEquals(WizardCredentialsPromptActivity.class.getName(),
                shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
    }
}
