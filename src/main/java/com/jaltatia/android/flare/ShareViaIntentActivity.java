package com.jaltatia.android.flare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * <p>Activity handling sharing of files and photos via external intents<p/>
 *
 * Share intents received here are forwarded to {@link MainActivity}.
 */
public class ShareViaIntentActivity extends Activity {
    protected static final Logger log = LoggerFactory.getLogger(ShareViaIntentActivity.class);

    /**
     * @param savedInstanceState Previously saved activity state (if the activity is being recreated)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * Get intent and action
         */
        Intent intent = getIntent();
        // With no intent there is nothing to forward, and the activity is not finished here.
        if( intent == null) {
            return;
        }
        log.debug("Received share intent");
        String action = intent.getAction();
        // Only ACTION_SEND is forwarded. The original intent is retargeted, so its extras and data
        // reach MainActivity unchanged. Any other action leaves this activity open.
        if (Intent.ACTION_SEND.equals(action)) {
            intent.setClass(this,MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
