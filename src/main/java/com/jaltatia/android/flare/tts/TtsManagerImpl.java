/*
 * Speaks text through the user's accessibility service by sending announcement events, and can cut
 * off speech already under way. The AccessibilityManager is fetched again from the application
 * context on every call. Both announceText overloads end in the String version, which drops text
 * that is empty and any text sent while accessibility is off or the app is in the background.
 */
package com.jaltatia.android.flare.tts;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Speaks announcements through the accessibility service the user has turned on (a screen reader
 * such as TalkBack): each text goes out as an announcement event, and only while the application
 * is in the foreground. Without an accessibility service nothing is spoken.
 */
@Singleton
public class TtsManagerImpl implements TtsManager {

    private final Logger log = LoggerFactory.getLogger(TtsManagerImpl.class);

    private final ApplicationLifecycleTracker lifecycleTracker;
    private final Context context;

    @Inject
    public TtsManagerImpl(ApplicationLifecycleTracker lifecycleTracker, @ApplicationContext Context context) {
        this.lifecycleTracker = lifecycleTracker;
        this.context = context;
    }

    @Override
    public void interrupt() {
        AccessibilityManager accessibilityManager = getAccessibilityManager();
        // Interrupting is skipped while accessibility is off; announceText guards with the same
        // null and enabled check.
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            accessibilityManager.interrupt();
        }
    }

    @Override
    public void announceText(@NonNull Context context, int stringId) {
        // The resource is resolved with the caller's context, then goes through the same checks as
        // a plain string.
        announceText(context.getString(stringId));
    }

    @Override
    public void announceText(@NonNull String text) {
        AccessibilityManager accessibilityManager = getAccessibilityManager();
        // Text sent while the app is in the background is discarded, not queued for later.
        if (TextUtils.isEmpty(text) || accessibilityManager == null || !accessibilityManager.isEnabled()
                || !lifecycleTracker.isApplicationInForeground()) {
            return;
        }
        log.debug("Announcing '{}'", text);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        // The event carries this class name and the app's package so the accessibility service can
        // tell where it came from.
        event.setClassName(getClass().getName());
        event.setPackageName(context.getPackageName());
        event.getText().add(text);
        accessibilityManager.sendAccessibilityEvent(event);
    }

    private AccessibilityManager getAccessibilityManager() {
        // May return null, which is why both callers check for it.
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
