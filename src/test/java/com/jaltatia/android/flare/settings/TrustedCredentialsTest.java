/*
 * Checks that a trusted certificate named by a settings file appears on the trusted credentials
 * screen. A local MockWebServer serves two queued responses in order: first a settings file that
 * enables SIP and names ca.pem under TRUSTCERTS, then the PEM certificate. The web-address wizard
 * is started with the settings file's URL and Connect is pressed. SignInRun.runUntil waits until
 * the wizard finishes or starts another screen. TrustedCredentials is then built, and it must list
 * exactly one entry with the expected primary subject text.
 */
package com.jaltatia.android.flare.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.SignInRun;
import com.jaltatia.android.flare.login.wizard.autoconfig.WizardWebAddressPromptActivity;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Certificates: the trusted certificates a settings file names (TRUSTCERTS, fetched beside it) are
 * listed on the trusted credentials screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TrustedCredentialsTest {

    /**
     * A PEM-encoded certificate served as the ca.pem response; the listed row's subject is checked
     * against it.
     */
    private static final String CA_PEM = ""
            + "-----BEGIN CERTIFICATE-----\n"
            + "MIIBWzCCAQGgAwIBAgIIIj7Shbt3/o4wCgYIKoZIzj0EAwIwITEQMA4GA1UEChMH\n"
            + "RXhhbXBsZTENMAsGA1UEAxMEMzAwMTAgFw0yNjEyMTQwOTAzMzhaGA8yMTI2MTEy\n"
            + "MDA5MDMzOFowITEQMA4GA1UEChMHRXhhbXBsZTENMAsGA1UEAxMEMzAwMTBZMBMG\n"
            + "ByqGSM49AgEGCCqGSM49AwEHA0IABNitHvqQPBfYhYLgD5xSS3P35jbbkNRugksK\n"
            + "l3hQUFTflwRkgwPg6SEdA4x9DwDHJl5f5yNGQl8zQK9/f6SlGXOjITAfMB0GA1Ud\n"
            + "DgQWBBRP73ckQnxx/AuGMuYP5vKXRzIKfDAKBggqhkjOPQQDAgNIADBFAiBQ3Ivu\n"
            + "vEVLIU2CFwM7MhLtliVYlErQ/WcE679uX3Kd8wIhAL5RFgJjxN0okPsL7Hc3yAZG\n"
            + "XUPKdZEYjrgvIf1W5IC/\n"
            + "-----END CERTIFICATE-----\n";

    /**
     * Each test instance gets its own server, which stopServer shuts down after each test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void settingsFileTrustCertsAreListed() throws Exception {
        // Port 0 lets the system choose a free port; server.url below builds the matching address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // MockWebServer answers requests in enqueue order whatever the path, so the settings file
        // must be queued before the certificate.
        server.enqueue(new MockResponse().setBody("SET SIPENABLED 1\n"
                + "SET SIP_CONTROLLER_LIST 127.0.0.1:5061;transport=tls\n"
                + "SET SIPDOMAIN example.com\n"
                + "SET TRUSTCERTS ca.pem\n"));
        server.enqueue(new MockResponse().setBody(CA_PEM));
        FlareApplication app = SignInRun.freshProcess();
        SignInRun.startClientSdk(app);
        // The settings file's URL goes in as the intent data, the way a link opening the wizard
        // would pass it.
        Intent start = new Intent(app, WizardWebAddressPromptActivity.class)
                .setData(Uri.parse(server.url("/46xxsettings.txt").toString()));
        WizardWebAddressPromptActivity wizard =
                Robolectric.buildActivity(WizardWebAddressPromptActivity.class, start).setup().get();
        wizard.findViewById(R.id.connect_button).performClick();
        // Asserting runUntil's result makes a wizard that never completes fail here instead of at
        // the list count.
        assertTrue(SignInRun.runUntil(() -> wizard.isFinishing()
                || shadowOf(wizard).peekNextStartedActivity() != null));

        TrustedCredentials trusted = Robolectric.buildActivity(TrustedCredentials.class).setup().get();
        ListView list = trusted.findViewById(R.id.trust_list);
        // One entry, for the single certificate named in TRUSTCERTS.
        assertEquals(1, list.getAdapter().getCount());
        TextView subject = list.getAdapter().getView(0, null, list)
                .findViewById(R.id.trusted_credential_subject_primary);
        assertEquals("Example", subject.getText().toString());
    }
}
