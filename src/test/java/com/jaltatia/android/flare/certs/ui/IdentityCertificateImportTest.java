/*
 * Exercises the identity certificate settings screen in a fresh process with the client SDK
 * started. PKCS#12 data is decoded from Base64 into the cache directory, returned as the result of
 * the ACTION_GET_CONTENT pick, and imported with the password typed into
 * ImportCertificateFilePasswordDialogFragment; SCEP enrollment is driven through
 * ScepPasswordDialogFragment, from the certificates screen or from a settings refresh served by
 * MockWebServer. Outcomes are read from the latest toast or dialog text, polled with
 * SignInRun.runUntil because the work finishes off the main thread, and from the summary of
 * pref_identity_cert_details. Tests that install a certificate remove it afterwards because that
 * state outlives the test.
 */
package com.jaltatia.android.flare.certs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.SignInRun;
import com.jaltatia.android.flare.settings.SettingsActivity;
import com.jaltatia.clientservices.provider.certificate.CertificateManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Certificates: an identity certificate is imported from a PKCS#12 file the user picks, with the
 * password typed into the import dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityCertificateImportTest {

    /** A PKCS#12 file (EC key, self-signed certificate CN=3001, O=Example), password "secret1". */
    private static final String IDENTITY_P12 = "MIID+AIBAzCCA6IGCSqGSIb3DQEHAaCCA5MEggOPMIIDizCCASIGCSqGSIb3DQEHAaCCARMEggEPMIIBCzCCAQcGCyqGSIb3DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBTuxgeSkP7UZM98gO3CSnCbFJZSXwICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEEO1vncD1bCBbWDswBhjjH60EUNYoMgsq112MB3cPFE7R4pJS7IN4rzcqP/KYLhCMrt9SsGBbPYxtrI97BzkhYNmzTBbqARKbib6cEZwgDyynBiQC9OlANuNY/lrnjnu5X8IgMTgwEwYJKoZIhvcNAQkUMQYeBABtAGUwIQYJKoZIhvcNAQkVMRQEElRpbWUgMTc5NzIzOTAxODgwNDCCAmEGCSqGSIb3DQEHBqCCAlIwggJOAgEAMIICRwYJKoZIhvcNAQcBMGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBR4fiNF/TvK2eQV2jKOqRLyVFCAegICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEENeNfz5dzVWuE67UqNRp/fmAggHQKaS80z29PnlmR5S+qfoYzbPnxiJTQgcoKlvSA/Ag8GYfFFmlSjLtZMj9QQJZN8mhG0fNBu9ugvMZ72ZiJ++ZsseqVldjmWQ5N75qXdrFxZURRQpKi5B1sPqb++Ml50VtdmKcuVPUnPkUJpaLl7fwlpnUUzfjtjes6NhK41QUUeFie1pjv1VA8wYhUgW6wGCjJBy+zT9K0W565cWJDYvGFVdm9CR/y3kEUptLsUQszhraspw4vD6TwqPe5qkfWIo/NzvVIBwt0sqgMFznxUkJLguSZylrE867TqvoAG+c2mgn0FO0YA0yJepNmT9Ut3RotC6XNR/eUOmYuaoZMvNgQzYkE11p4ByqDFBa6BPdvKGgEtqsnSd6/9LbZcbaduPFHGu+CQEZ4Dgqacgcq47VrG0k0wX9VTiGt+9uBQcAOzDsXPFPVwm3PSx5PVEvWJ9q3l5KV72h3N5+hYf9XFGx38mhrANsiTFI8/UzvugfyCTXLPGe6M39ZSHfTLJ0ClM9ukO0fUd8hA2JpVgpzgLSqlKyEKu2NSbjL+9+J55xmYN4QZcPdJlhk7w/6Qe4zAro1EnXbS68jhK/9XIxuxd9+a3jhJgm2WZ5SRUP352KJZwwTTAxMA0GCWCGSAFlAwQCAQUABCDM6pkfOo5ZFT1KWgYyuSYT7Or5opp2m4mKiaD6HgTFgAQUKuP40pt2umSKbSn8HSQl4EV66ycCAicQ";

    @Test
    public void pickedPkcs12FileIsImportedWithItsPassword() throws Exception {
        // The fresh process comes first, and the SDK is started on it before any settings screen
        // opens.
        FlareApplication app = SignInRun.freshProcess();
        SignInRun.startClientSdk(app);
        File file = new File(app.getCacheDir(), "identity.p12");
        // The decoded bytes are written to a real file so the picked file URI has content to read.
        Files.write(file.toPath(), Base64.decode(IDENTITY_P12, Base64.DEFAULT));
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("EXTRA_PREFERENCE_SCREEN", "pref_client_identity_cert");
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        SettingsActivity settings = controller.get();
        PreferenceFragmentCompat certificates = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_content);

        // Nothing is installed yet in the fresh process, so removal starts disabled.
        assertFalse(certificates.findPreference("pref_identity_cert_remove").isEnabled());

        certificates.findPreference("pref_identity_cert_import_file").performClick();
        // The click starts the file picker; the shadow hands back that intent so its result can be
        // delivered.
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Pausing before the result and resuming after mirrors an activity coming back from the
        // picker; the password dialog is then shown once the looper is idle.
        controller.pause();
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        controller.resume();
        ShadowLooper.idleMainLooper();
        // The dialog is shown under its class name as the tag.
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(ImportCertificateFilePasswordDialogFragment.class.getName());
        ((TextView) dialog.getDialog().findViewById(R.id.import_certificate_file_password)).setText("secret1");
        dialog.getDialog().findViewById(R.id.import_certificate_file_password_ok).performClick();

        String success = settings.getString(R.string.pkcs12_import_success);
        // runUntil polls because the import finishes off the main thread; String.valueOf turns a
        // missing toast into "null" so equals cannot throw.
        assertTrue(SignInRun.runUntil(() -> success.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The summary shows the imported certificate's common name.
        assertEquals("3001", String.valueOf(certificates.findPreference("pref_identity_cert_details").getSummary()));
        // With a certificate installed, removal becomes possible.
        assertTrue(certificates.findPreference("pref_identity_cert_remove").isEnabled());
    }

    /** A PKCS#12 file whose first name part holds two values (CN=3001 + OU=Phones, O=Example), password "secret1". */
    private static final String TWO_VALUE_NAME_P12 = "MIIEGAIBAzCCA8IGCSqGSIb3DQEHAaCCA7MEggOvMIIDqzCCASIGCSqGSIb3DQEHAaCCARMEggEPMIIBCzCCAQcGCyqGSIb3DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBQ4ccMzSuJ4uDg11vnN5+3QPqN4FAICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEECkEh9nhdn0olVNNTI1tLnwEUA2cGbqczS4VQ1RollweG6hpmG9iSwdFfGchdmxarLj5kbPRXiYPuRD46hYxBeJhQTmFOr/RpHiL++f3CAscekzCExMK+XG2V+EcE3cJs6HUMTgwEwYJKoZIhvcNAQkUMQYeBABtAGUwIQYJKoZIhvcNAQkVMRQEElRpbWUgMTc5NzQzMjYyMzA0NzCCAoEGCSqGSIb3DQEHBqCCAnIwggJuAgEAMIICZwYJKoZIhvcNAQcBMGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBSnAt/KsxZAoCUGkjgyA0uG99IgDgICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEEPRpsTi+xwsaTVB0tfXzobmAggHw2V/ahmTnJft1vfbR9qcXUIZQwO2p/MjTGPizKhgMfinAdipSBDlM/4OcZrROq3GY/69m4xw7M4YJKyL4QxPnXJUoeSv034nOION2D8Kw6ziI+Va0UcjNLjFplb7ae8UhKxdnxdyRfeg5wEcFpv4LKdcNxGcJjx6lz8GrR4dfeF7YLox92ffsfH+v6n9paW3FYKsCt7d7j3HHqdtU4MvRH6fDQ/ryKG0kc+L7tiHzwyeJgh5/S1D850bwdv9DYTXJPRRhLW2NIRCxMeklAeGymox3VCVvqn487f6Alduucr1h5qVYllRWww010bnTMjQJ9P5wrdiNj+2VIA1yXRRA/T+HXv0XYTQrJsco3OmH0/p15E3leGEL/5wGHJPk5SsAse0uxge+qy6l1w9eAxFZYlLNewq+b3F0MGd/OwPEorsxXxEXhUmSKVEVO6AphCHKVg4GMGRzGaZPJI9FmrE/l4Kq+FVj0Ji5/kpE1tkVHzJixQKPWjupEpN/Z/DI5g6T9Bd2IPEiSqRyQqIZit7poX47lBOSB/kZkkV5XiQ1Ndz/sNkUg6B3tjkYhW4Em6ZdUbzaCYe0OxtI1pX8X41SN9/jWnLjthhvPUGHT7gWQ5gnC4QEMMUhLmeLHRTDwiMFOW8SgQwBj5i1fVQGo1g0GjBNMDEwDQYJYIZIAWUDBAIBBQAEIE1fZ62sf8fk5+weY+LcsXHfWMvBbMDY9kqIg0NR0w97BBTWXgJVvvjDXHHQIJZovJpf257+fAICJxA=";

    /**
     * The common name must be picked out even though the first name part also holds a second
     * value.
     */
    @Test
    public void aCertificateWhoseNamePartHoldsTwoValuesShowsItsCommonName() throws Exception {
        FlareApplication app = SignInRun.freshProcess();
        SignInRun.startClientSdk(app);
        File file = new File(app.getCacheDir(), "two-values.p12");
        Files.write(file.toPath(), Base64.decode(TWO_VALUE_NAME_P12, Base64.DEFAULT));
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("EXTRA_PREFERENCE_SCREEN", "pref_client_identity_cert");
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        SettingsActivity settings = controller.get();
        PreferenceFragmentCompat certificates = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_content);

        certificates.findPreference("pref_identity_cert_import_file").performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        controller.pause();
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        controller.resume();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(ImportCertificateFilePasswordDialogFragment.class.getName());
        ((TextView) dialog.getDialog().findViewById(R.id.import_certificate_file_password)).setText("secret1");
        dialog.getDialog().findViewById(R.id.import_certificate_file_password_ok).performClick();

        String success = settings.getString(R.string.pkcs12_import_success);
        assertTrue(SignInRun.runUntil(() -> success.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The summary is still "3001", not the other value sharing that name part.
        assertEquals("3001", String.valueOf(certificates.findPreference("pref_identity_cert_details").getSummary()));
        certificates.findPreference("pref_identity_cert_remove").performClick(); // the process's certificate manager outlives the test
    }

    @Test
    public void unreadablePkcs12FileIsReportedAsAFailedImport() throws Exception {
        FlareApplication app = SignInRun.freshProcess();
        SignInRun.startClientSdk(app);
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("EXTRA_PREFERENCE_SCREEN", "pref_client_identity_cert");
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        SettingsActivity settings = controller.get();
        PreferenceFragmentCompat certificates = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_content);

        certificates.findPreference("pref_identity_cert_import_file").performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        controller.pause();
        // the picked file is gone by the time it is read
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.p12"))));
        controller.resume();
        // The password dialog still appears for a missing file, because the file is read only
        // after OK is pressed.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(ImportCertificateFilePasswordDialogFragment.class.getName());
        ((TextView) dialog.getDialog().findViewById(R.id.import_certificate_file_password)).setText("secret1");
        dialog.getDialog().findViewById(R.id.import_certificate_file_password_ok).performClick();

        String failure = settings.getString(R.string.pkcs12_import_failure);
        // The failure is reported through the toast, polled like the success case.
        assertTrue(SignInRun.runUntil(() -> failure.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
    }

    @Test
    public void scepEnrollmentIssuesTheCertificateForTheChallengePasswordOnly() throws Exception {
        FlareApplication app = SignInRun.freshProcess();
        SignInRun.startClientSdk(app);
        // commit writes synchronously, so the SCEP URL and CN are in place before the screen reads
        // them.
        FlareApplication.getDefaultSharedPreferences(app).edit().putString("scep_cert_url", "http://127.0.0.1:8089/scep")
                .putString("scep_cert_cn", "alice").commit();
        // The loop below expects only this password typed in the dialog to yield a certificate.
        CertificateManager.setScepChallengePassword("s3cret");
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("EXTRA_PREFERENCE_SCREEN", "pref_client_identity_cert");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        PreferenceFragmentCompat certificates = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_content);

        certificates.findPreference("pref_identity_cert_scep").performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(ScepPasswordDialogFragment.class.getName());
        // The same dialog is used for both tries, so a wrong password must leave it open for
        // another entry.
        for (String password : new String[] {"wrong", "s3cret"}) {
            ((TextView) dialog.getDialog().findViewById(R.id.scep_password)).setText(password);
            dialog.getDialog().findViewById(R.id.scep_password_next).performClick();
            ShadowLooper.idleMainLooper();
            // After the wrong password nothing is installed; after the right one the summary is
            // the CN set in scep_cert_cn.
            assertEquals(password.equals("wrong") ? "No client certificate installed" : "alice",
                    String.valueOf(certificates.findPreference("pref_identity_cert_details").getSummary()));
        }
        certificates.findPreference("pref_identity_cert_remove").performClick(); // the process's certificate manager outlives the test
        // Cleared so later tests in the same process do not see this challenge password.
        CertificateManager.setScepChallengePassword(null);
    }

    @Test
    public void settingsRefreshAskingForScepEndsWithoutAnErrorForTheRightPassword() throws Exception {
        okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer();
        // Port 0 lets the server pick a free port; its URL is read back below.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        for (int i = 0; i < 2; i++) { // the refresh, then the retrieval again once enrolled
            // Each body sets the SCEP URL and CN in the settings file's own SET syntax.
            server.enqueue(new okhttp3.mockwebserver.MockResponse().setBody("SET MYCERTURL http://127.0.0.1:8089/scep\nSET MYCERTCN alice\n"));
        }
        FlareApplication app = SignInRun.freshProcess();
        SignInRun.startClientSdk(app);
        // Points the settings file at the mock server, so the refresh fetches the queued bodies.
        FlareApplication.getDefaultSharedPreferences(app).edit().putString("prefs_settings_file_url", server.url("/46xxsettings.txt").toString()).commit();
        CertificateManager.setScepChallengePassword("s3cret");
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("EXTRA_PREFERENCE_SCREEN", "pref_auto_config_group");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        PreferenceFragmentCompat services = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_content);

        services.findPreference("pref_refresh_autoconfig").performClick();
        // The SCEP password dialog appears only once the refresh has fetched and read the
        // settings, so it is polled for.
        assertTrue(SignInRun.runUntil(() -> settings.getSupportFragmentManager().findFragmentByTag(ScepPasswordDialogFragment.class.getName()) != null));
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(ScepPasswordDialogFragment.class.getName());
        ((TextView) dialog.getDialog().findViewById(R.id.scep_password)).setText("s3cret");
        dialog.getDialog().findViewById(R.id.scep_password_next).performClick();

        String upToDate = settings.getString(R.string.configuration_is_up_to_date);
        // Completion is reported in a dialog, so the test searches that dialog's texts for the
        // up-to-date message.
        assertTrue(SignInRun.runUntil(() -> com.jaltatia.android.flare.Screens.texts(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(upToDate)));
        // A second settings activity on the certificates screen is opened only to remove the
        // enrolled certificate.
        SettingsActivity certificates = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("EXTRA_PREFERENCE_SCREEN", "pref_client_identity_cert")).setup().get();
        ((PreferenceFragmentCompat) certificates.getSupportFragmentManager().findFragmentById(R.id.settings_content))
                .findPreference("pref_identity_cert_remove").performClick(); // the process's certificate manager outlives the test
        CertificateManager.setScepChallengePassword(null);
        // Shuts the server down after the cleanup, which also makes the queued retrieval's server
        // unreachable for later tests.
        server.shutdown();
    }
}
