package com.jaltatia.android.flare;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

/**
 * Shows the end user licence agreement, which must be accepted before the application can be
 * used. Accepting records the version accepted and goes back to {@link SplashScreenActivity} to
 * carry on starting; declining closes the application. A later version of the agreement is shown
 * again.
 */
public class EulaActivity extends FlareDaggerAppCompatActivity {

    /**
     * The version of the agreement this build shows; stored under
     * {@link PreferenceKeys#KEY_EULA_ACCEPTED} when accepted.
     */
    public static final String EULA_VERSION = "1";

    private final Logger log = LoggerFactory.getLogger(EulaActivity.class);

    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;

    /**
     * @return true when the agreement of this build's version has been accepted
     */
    public static boolean isEulaAccepted(SharedPreferences preferences) {
        return EULA_VERSION.equals(preferences.getString(PreferenceKeys.KEY_EULA_ACCEPTED, ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula);

        TextView linkView = findViewById(R.id.eula_link);
        String eulaUrl = preferences.getString(PreferenceKeys.KEY_EULA, "");
        linkView.setText(eulaUrl);
        linkView.setVisibility(TextUtils.isEmpty(eulaUrl) ? TextView.GONE : TextView.VISIBLE);

        Button acceptButton = findViewById(R.id.eula_accept);
        Button declineButton = findViewById(R.id.eula_decline);
        acceptButton.setOnClickListener(v -> onAccepted());
        declineButton.setOnClickListener(v -> onDeclined());
    }

    private void onAccepted() {
        log.info("End user licence version {} accepted", EULA_VERSION);
        preferences.edit().putString(PreferenceKeys.KEY_EULA_ACCEPTED, EULA_VERSION).apply();

        Intent intent = new Intent(this, SplashScreenActivity.class);
        Intent received = getIntent();
        if (received != null) {
            intent.setAction(received.getAction());
            intent.setDataAndType(received.getData(), received.getType());
            if (received.getExtras() != null) {
                intent.putExtras(received.getExtras());
            }
        }
        startActivity(intent);
        finish();
    }

    private void onDeclined() {
        log.info("End user licence declined");
        finishAffinity();
    }
}
