/*
 * Base activity for the app's screens. On Vantage platform 3 it attaches to device-protected
 * storage and scales the font size at attach time. On the K155 model it keeps the multi-window
 * mode in a static flag and recreates the activity when that mode changes. Key presses are
 * forwarded through IntentUtil, with long-press handling for the 0 key.
 */
package com.jaltatia.android.flare;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.Utils;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.deskphoneservices.DeskPhonePlatformUtils;

import dagger.android.support.DaggerAppCompatActivity;

public abstract class FlareDaggerAppCompatActivity extends DaggerAppCompatActivity {
    private boolean isLongPressingKey;
    /**
     * Static, so it is shared by all activities: a change detected in one is seen by the next
     * attachBaseContext of any activity.
     */
    private static boolean isInMultiWindowMode;

    @Override
    protected void attachBaseContext(Context newBase) {
        final Context context = DeskPhonePlatformUtils.isVantagePlatform3()
                ? newBase.createDeviceProtectedStorageContext()
                : newBase;
        // Uses the last known flag before the activity can report its own mode; onResume corrects
        // the flag and recreates if needed.
        Utils.scaleFontSize(this, context, isInMultiWindowMode);
        super.attachBaseContext(context);
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateMultiWindowModeFlagIfRequired(isInMultiWindowMode());
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);

        updateMultiWindowModeFlagIfRequired(isInMultiWindowMode);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_0) {
            // startTracking is required for onKeyLongPress to be called for this key.
            event.startTracking();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_0) {
            IntentUtil.sendKeyPressIntent(keyCode, event, this);
            isLongPressingKey = true;
            // The intent is sent here, and the flag stops onKeyUp from sending a second one.
            return false;
        }

        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // A short press of 0 sends one intent on key-up; after a long press the key-up is
        // suppressed and the flag is reset for the next press.
        if (!isLongPressingKey) {
            IntentUtil.sendKeyPressIntent(keyCode, event, this);
        }
        isLongPressingKey = false;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public String toString() {
        return ObjectUtil.getObjectIdentity(this);
    }

    @Override
    public boolean isInMultiWindowMode(){
        return super.isInMultiWindowMode();
    }

    protected boolean isDeviceVantageK155AndNotInMultiWindowMode() {
        return DeskPhonePlatformFacade.isVantageK155() && !isInMultiWindowMode;
    }

    private void updateMultiWindowModeFlagIfRequired(final boolean isInMultiWindowMode) {
        if (!DeskPhonePlatformFacade.isVantageK155()) {
            return;
        }

        // Recreating reruns attachBaseContext, so the font scaling picks up the new mode; the
        // comparison avoids a recreate loop when the mode is unchanged.
        if (FlareDaggerAppCompatActivity.isInMultiWindowMode != isInMultiWindowMode) {
            FlareDaggerAppCompatActivity.isInMultiWindowMode = isInMultiWindowMode;
            recreate();
        }
    }
}
