package com.jaltatia.android.flare;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.calls.banner.CallBannerClickEvent;
import com.jaltatia.android.flare.calls.banner.CallBannerLayoutDetailsProvider;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.CallUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

/**
 * Base of the activities that show the call banner (the strip that leads back to the active call)
 * above their content while a VoIP call is up. The subclass names the view the banner goes into
 * through {@link #getDestinationLayoutId()}; the {@link CallBannerManager} inserts and removes the
 * banner as calls start and end, following this activity's lifecycle. While the activity is
 * started it receives the banner's clicks ({@link CallBannerClickEvent}) from the EventBus; a page
 * change on the back stack lets the banner follow the page now shown.
 */
public abstract class CallBannerActivity extends FlareDaggerAppCompatActivity implements CallBannerLayoutDetailsProvider,
        FragmentManager.OnBackStackChangedListener {

    @Inject protected CallBannerManager callBannerManager;
    @Inject protected TtsManager ttsManager;

    @Override
    protected void onStart() {
        super.onStart();
        callBannerManager.onStart(this, this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        callBannerManager.onStop();
        super.onStop();
    }

    /**
     * The page now on top decides whether the banner shows.
     */
    @Override
    public void onBackStackChanged() {
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            callBannerManager.handleFragmentEntered();
        }
    }

    /**
     * A click on the banner leads back to that call's screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBannerClickEvent(CallBannerClickEvent callBannerClickEvent) {
        startActivity(CallUtil.createBaseSwitchToActiveCallIntent(this, callBannerClickEvent.getCallId()));
    }

    public CallBannerManager getCallBannerManager() {
        return callBannerManager;
    }
}
