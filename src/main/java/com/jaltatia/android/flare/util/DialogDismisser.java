package com.jaltatia.android.flare.util;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.calls.CallAnsweredEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The DialogDismisser class keeps track of created dialogs and handles their dismissal when a call is answered.
 *
 * Dialogs that are dismissed using this class will still make a call to their onDismiss() methods, so dialogs that
 * have their onDismiss() methods used to handle the closing buttons such as cancel or ok clicks will still work as
 * expected.
 *
 * The DialogDismisser will separately keep track of active Dialogs and DialogFragments, using different collections
 * for each, because their dismissal method is different.  If you use Dialogs (and their DialogBuilders),
 * then use the methods labeled for Dialog, and if you use DialogFragment to show your alerts, then use the DialogFragment
 * specific methods.
 */
public class DialogDismisser {
    /**
     * Weak references so a tracked dialog left undismissed can still be collected; a cleared
     * reference is skipped at dismissal time.
     */
    private final Collection<WeakReference<Dialog>> dialogs;
    private final Collection<WeakReference<DialogFragment>> dialogFragments;
    private final EventBus eventBus;

    /**
     * Few dialogs are expected to be tracked at once, so the lists start small.
     */
    private static final int INITIAL_SIZE = 2;

    /**
     * @param eventBus for subscribing to call answered events
     */
    @Inject
    public DialogDismisser(final EventBus eventBus) {
        this.dialogs = new ArrayList<>(INITIAL_SIZE);
        this.dialogFragments = new ArrayList<>(INITIAL_SIZE);
        this.eventBus = eventBus;
        // Registering in the constructor means each instance receives call answered events until
        // onDestroy unregisters it.
        this.eventBus.register(this);
    }

    /*
     * Exposed for testing
     */
    int getDialogCount() {
        return dialogs.size();
    }

    /*
     * Exposed for testing
     */
    int getDialogFragmentCount() {
        return dialogFragments.size();
    }

    /**
     * Add a dialog to the monitored dialogs
     * @param dialog the dialog to monitor
     */
    public void addDialog (final Dialog dialog) {
        // A null dialog is ignored rather than stored, so callers can pass a builder result
        // without checking it.
        if (dialog != null) {
            dialogs.add(new WeakReference<>(dialog));
        }
    }

    /**
     * Add a dialog fragment to the monitored dialogs
     * @param dialogFragment the dialog fragment to monitor
     */
    public void addDialogFragment(final DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            dialogFragments.add(new WeakReference<>(dialogFragment));
        }
    }

    /**
     * Unregister from the event bus and empty both dialogs collections.
     */
    public void onDestroy() {
        dialogs.clear();
        dialogFragments.clear();
        eventBus.unregister(this);
    }

    /**
     * When a call answered event is received, dismiss all of the dialogs and dialog fragments in our collections.
     * @param callAnsweredEvent incoming event to be handled
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallAnsweredEvent(final CallAnsweredEvent callAnsweredEvent) {
        // Runs on the main thread because of the subscription's thread mode, which dismissing
        // dialogs needs.
        dismissAllDialogs();
    }

    /**
     * Plain dialogs are dismissed before dialog fragments; both collections end up empty
     * afterwards.
     */
    public void dismissAllDialogs() {
        dismissDialogs();
        dismissDialogFragments();
    }

    /**
     * Go through our dialogs collection, dismiss them all and empty the collection.
     */
    private void dismissDialogs() {
        // Entries whose dialog was already collected return null and are skipped.
        for (WeakReference<Dialog> dialog: dialogs) {
            final Dialog get = dialog.get();
            if (get != null) {
                get.dismiss();
            }
        }
        // Clearing after the loop, not inside it, avoids changing the list while iterating it.
        dialogs.clear(); // We are forcefully dismissing these dialogs, so clear our collection of handles
    }

    /**
     * Go through our dialogFragments collection, dismiss them all and empty the collection.
     *
     * Note that this method does not use the same process as dismissDialogs() does to get rid of the elements:
     * DialogFragments are dismissed through the fragment rather than by dismissing their dialog directly.
     */
    private void dismissDialogFragments() {
        for (WeakReference<DialogFragment> dialogFragment: dialogFragments) {
            final DialogFragment get = dialogFragment.get();
            if (get != null) {
                // Only showing dialogs whose owner activity is not destroyed are dismissed, and
                // dismissAllowingStateLoss is used rather than dismiss so that an already saved state does not fail it.
                Dialog dialog = get.getDialog();
                // A fragment with no dialog yet, or one already torn down, is skipped but still
                // dropped from the collection below.
                if (dialog != null) {
                    Activity ownerActivity = dialog.getOwnerActivity();
                    if (dialog.isShowing() && !isActivityDestroyed(ownerActivity)) {
                        get.dismissAllowingStateLoss();
                    }
                }
            }
        }
        // Fragments that were skipped as not showing are dropped too and must be added again to be
        // tracked.
        dialogFragments.clear(); // We are forcefully dismissing these dialogFragments, so clear our collection of handles
    }

    private static boolean isActivityDestroyed(Activity activity) {
        // A null owner activity counts as not destroyed, so the dialog is still dismissed.
        return activity != null && activity.isDestroyed();
    }
}
