package com.jaltatia.android.flare;

import com.jaltatia.android.flare.calls.banner.CallBannerLayoutDetailsProvider;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.tts.TtsManager;

import javax.inject.Inject;

/**
 * Base of the activities that show the call banner (the strip that leads back to the active call)
 * above their content while a VoIP call is up. The subclass names the view the banner goes into
 * through {@link #getDestinationLayoutId()}; the {@link CallBannerManager} inserts and removes the
 * banner as calls start and end, following this activity's lifecycle.
 */
public abstract class CallBannerActivity extends FlareDaggerAppCompatActivity implements CallBannerLayoutDetailsProvider {

    @Inject protected CallBannerManager callBannerManager;
    @Inject protected TtsManager ttsManager;

    @Override
    protected void onStart() {
        super.onStart();
        callBannerManager.onStart(this, this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        callBannerManager.onPostResume();
    }

    /**
     * Whatever this screen was announcing stops when another screen comes over it.
     */
    @Override
    protected void onPause() {
        callBannerManager.onPause();
        ttsManager.interrupt();
        super.onPause();
    }

    @Override
    protected void onStop() {
        callBannerManager.onStop();
        super.onStop();
    }

    public CallBannerManager getCallBannerManager() {
        return callBannerManager;
    }
}
