/*
 * Provides static Android UI helpers: enabling and dimming views, images and drawables; showing,
 * deduplicating and dismissing dialog fragments and AlertDialogs; positioning toasts; switching
 * visibility; converting between dp and px; and rendering views and drawables into bitmaps. Most
 * dialog-fragment helpers key a dialog by the decimal hashCode of its resolved message text. A
 * second show with the same message is then either merged into the existing confirmation dialog or
 * skipped while a generic dialog is visible, and dismissOpenDialog finds it again from the same
 * message. Dialog fragments go through the activity's support FragmentManager, while the
 * AlertDialog builders all funnel into getAlertDialogInternal or build inline. All fields are
 * static final.
 */
package com.jaltatia.android.flare.commonViews;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.settings.SettingsActivity;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.onex.ToggleButtonState;
import com.jaltatia.clientservices.call.CallRecordingState;
import com.jaltatia.clientservices.call.VerificationStatus;
import com.jaltatia.clientservices.call.conference.ConferenceRecordingStatus;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

/**
 * Every member is static; the final modifier and the private constructor keep the class from being
 * subclassed or instantiated.
 */
public final class ViewUtil {
    private static final Logger LOG = LoggerFactory.getLogger(ViewUtil.class);
    public static final float ALPHA_FULL_VISIBLE = 1.0f;
    public static final float ALPHA_SEMI_TRANSPARENT = 0.5f;
    /**
     * Used with View.setAlpha on its 0–1 scale; VIEW_DISABLED_INT expresses the same 40% level on
     * the 0–255 scale.
     */
    public static final float VIEW_DISABLED = 0.4f;
    public static final float VIEW_ENABLED = 1.0f;
    /**
     * (int)(255 × 0.4) gives 102, the 0–255 value used by ImageView.setImageAlpha and
     * Drawable.setAlpha for the disabled look.
     */
    private static final int VIEW_DISABLED_INT = (int)(255 * VIEW_DISABLED);
    private static final int VIEW_ENABLED_INT = 255;
    public static final float VIEW_ALPHA_LEVEL_DURING_CELLULAR_CALL = 0.3f;
    private static final int AUTO_CALLBACK_ENABLE_COLOR = 0xFFFF0000;
    private static final int ERROR_FONT_COLOR = 0xFFFF0000;
    public static final float TEXTSIZE_MEDIUM = 18f;

    public static final int NO_PICTURE_RES_ID = -1;
    /**
     * Density-independent gap used by raiseToastBelowActionBar and converted per device through
     * dp2px, e.g. 10 dp becomes 20 px at density 2.0.
     */
    private static final int DEFAULT_TOAST_PADDING_DP = 10;

    private ViewUtil(){
        //Prevent usage
    }

    /**
     * Chooses between enableView and disableView, so a disabled view is both non-interactive and
     * dimmed to VIEW_DISABLED, and re-enabling restores full alpha.
     */
    public static void toggleViewEnable(View view, boolean enable) {
        if (enable) {
            enableView(view);
        } else {
            disableView(view);
        }
    }

    /**
     * Walks the hierarchy depth-first, handling children before the group, because setEnabled on a
     * ViewGroup does not reach its children. Only leaf views go through toggleViewEnable and get
     * their alpha changed; a ViewGroup only has setEnabled called. View alpha multiplies down the
     * tree, so dimming the group as well would stack the effect, e.g. 0.4 × 0.4 = 0.16 for its
     * children. A view that is not a group is treated as a single leaf.
     */
    public static void toggleViewAndChildrenEnable(View view, boolean enable) {
        if(view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for(int i = 0; i < viewGroup.getChildCount(); i++) {
                toggleViewAndChildrenEnable(viewGroup.getChildAt(i), enable);
            }
            viewGroup.setEnabled(enable);
        } else {
            toggleViewEnable(view,enable);
        }
    }

    public static void enableView(View view) {
        view.setAlpha(VIEW_ENABLED);
        view.setEnabled(true);
        view.invalidate();
    }

    public static void disableView(View view) {
        view.setAlpha(VIEW_DISABLED);
        view.setEnabled(false);
        view.invalidate();
    }

    /**
     * Enable the current ImageView
     * Set image alpha to ViewUtil#VIEW_ENABLED_INT
     * @param imageView the ImageView which needs to be enabled.
     */
    public static void enableImageView(ImageView imageView) {
        // setImageAlpha changes only the drawn image, on a 0–255 scale, and leaves the view's
        // background and View alpha untouched, unlike enableView.
        imageView.setImageAlpha(VIEW_ENABLED_INT);
        imageView.setEnabled(true);
        imageView.invalidate();
    }

    /**
     * Disable the current ImageView
     * Set image alpha to ViewUtil#VIEW_DISABLED_INT
     * @param imageView the ImageView which needs to be disabled.
     */
    public static void disableImageView(ImageView imageView) {
        // 102 of 255 is the same 40% level that disableView applies as VIEW_DISABLED, expressed
        // for setImageAlpha.
        imageView.setImageAlpha(VIEW_DISABLED_INT);
        imageView.setEnabled(false);
        imageView.invalidate();
    }

    /**
     * Enable the current Drawable
     * Set alpha to ViewUtil#VIEW_ENABLED_INT
     * @param drawable the Drawable which needs to be enabled
     */
    public static void enableDrawable(Drawable drawable) {
        drawable.setAlpha(VIEW_ENABLED_INT);
    }

    /**
     * Disable the current Drawable
     * Set alpha to ViewUtil#VIEW_DISABLED_INT
     * @param drawable the Drawable which needs to be disabled
     */
    public static void disableDrawable(Drawable drawable) {
        // Only the drawable's alpha changes, to 102 on the 0–255 scale, matching disableImageView;
        // no enabled state is set.
        drawable.setAlpha(VIEW_DISABLED_INT);
    }

    /**
     * Returns null without showing anything when there is no activity; otherwise it delegates to
     * the FragmentManager overload.
     */
    public static DialogFragment showTransientDialog(@Nullable final FragmentActivity activity, final int messageResID) {
        if (activity == null) {
            return null;
        }
        return showTransientDialog(activity.getSupportFragmentManager(), messageResID);
    }

    /**
     * Each call creates and shows a new TransientAlertDialog under the fixed tag "Transient Alert
     * Dialog". There is no check for an existing one, so repeated calls can stack dialogs that
     * share that tag. DialogFragment.show commits the transaction normally, unlike the
     * commitAllowingStateLoss path that the generic dialogs use.
     */
    public static DialogFragment showTransientDialog(@NonNull final FragmentManager fm, final int messageResID) {
        LOG.debug("Showing a Transient Dialog with message ID: {}", messageResID);
        DialogFragment dialog = TransientAlertDialog.newInstance(messageResID);

        // Makes the fragment display as a floating Dialog rather than embedding its view in a
        // layout.
        dialog.setShowsDialog(true);
        dialog.show(fm, "Transient Alert Dialog");

        return dialog;
    }

    /**
     * Follows the same flow as the resource-ID variant, but builds the dialog from a literal
     * message and looks up the FragmentManager itself.
     */
    public static DialogFragment showTransientDialog(@Nullable  final FragmentActivity activity, final String message) {
        if (activity == null) {
            return null;
        }
        LOG.debug("Showing a Transient Dialog with message: {} and activity: {}", message, activity);
        DialogFragment dialog = TransientAlertDialog.newInstance(message);
        FragmentManager fm = activity.getSupportFragmentManager();

        dialog.setShowsDialog(true);
        dialog.show(fm, "Transient Alert Dialog");

        return dialog;
    }

    /**
     * True when a fragment of any type is registered under the tag, whether or not it is visible.
     */
    private static boolean hasFragmentWithTag(@NonNull final FragmentManager fm, String fragmentTag) {
        if (fm.findFragmentByTag(fragmentTag) != null) {
            return true;
        }
        return false;
    }

    /**
     * The cast assumes that the fragment under the tag is a DialogFragment; another fragment type
     * would throw ClassCastException, and an unknown tag yields null.
     */
    private static DialogFragment getFragmentWithTag(@NonNull final FragmentManager fm, String fragmentTag) {
        return (DialogFragment) fm.findFragmentByTag(fragmentTag);
    }

    /**
     * Deduplicates confirmation dialogs by message. The tag is the decimal String.hashCode of the
     * message text, e.g. "ab" gives 97·31+98 = 3105 and the tag "3105", so
     * dismissOpenDialog(activity, text) can find it again. If a fragment already holds that tag,
     * it is cast to ConfirmationDialog and handed the new dialog through updateTaskIfEmpty, and
     * that existing fragment is returned. In that case the new instance is never added.
     */
    private static DialogFragment showConfirmationDialogFragment(@NonNull final FragmentActivity activity, DialogFragment dialog,String fragmentTag) {
        LOG.debug("Showing a Confirmation Dialog with fragment: {} and activity: {}", dialog, activity);
        final FragmentManager fm = activity.getSupportFragmentManager();
        String commonTagForMessage = Integer.toString(fragmentTag.hashCode());
        if (hasFragmentWithTag(fm, commonTagForMessage)) {
            LOG.debug("Confirmation Dialog with fragment: {}, activity: {} and tag {} already shown. Refreshing task.", dialog, activity, fragmentTag);
            ConfirmationDialog fragment = (ConfirmationDialog) fm.findFragmentByTag(commonTagForMessage);
            fragment.updateTaskIfEmpty((ConfirmationDialog) dialog);
            dialog = fragment;
        } else {
            dialog.setShowsDialog(true);
            dialog.show(fm, commonTagForMessage);
            // show() only schedules the transaction. Executing it now attaches the fragment, so
            // getDialog() can return the created Dialog before the outside-touch setting is
            // applied. The null check covers a Dialog that still has not been created.
            fm.executePendingTransactions();
            if (dialog.getDialog() != null) {
                dialog.getDialog().setCanceledOnTouchOutside(false);
            }
        }
        return dialog;
    }

    /**
     * The resolved message string is the dedup key, so two calls with the same message share a
     * single dialog.
     */
    public static DialogFragment showConfirmationDialog(@Nullable final FragmentActivity activity, final int messageResID) {
        if (activity == null) {
            return null;
        }
        LOG.debug("Calling Show Confirmation Dialog for activity {} and message ID {}", activity, messageResID);
        final ConfirmationDialog dialog = ConfirmationDialog.newInstance(messageResID);
        showConfirmationDialogFragment(activity, dialog, activity.getString(messageResID));
        return dialog;
    }

    @Deprecated
    public static DialogFragment showConfirmationDialog(@Nullable final FragmentActivity context, final int messageResID, final Runnable okRunnable) {
        if (context == null) {
            return null;
        }
        final ConfirmationDialog dialog = ConfirmationDialog.newInstance(messageResID, okRunnable);
        showConfirmationDialogFragment(context, dialog, context.getString(messageResID));
        return dialog;
    }

    @Deprecated
    public static DialogFragment showConfirmationDialog(@Nullable final FragmentActivity context, final int messageResID, final int okResId, final float textSize,
                                                        final Runnable okRunnable, final boolean isCancelableOnTouchOutside) {
        if (context == null) {
            return null;
        }
        DialogFragment dialog = ConfirmationDialog.newInstance(messageResID, okResId, textSize, okRunnable);
        // DialogFragment.setCancelable governs back-press cancellation, and a non-cancelable
        // Dialog also ignores outside touches, so passing false blocks both.
        dialog.setCancelable(isCancelableOnTouchOutside);
        showConfirmationDialogFragment(context,dialog,context.getString(messageResID));
        return dialog;
    }

    /**
     * This overload has no null guard; activity must be non-null, as annotated, because getString
     * is called on it directly.
     */
    @Deprecated
    public static DialogFragment showConfirmationDialog(@NonNull final FragmentActivity context, final int messageResID, final int okResId, final float textSize,
                                                        final Runnable okRunnable, final boolean isCancelableOnTouchOutside, final int cancelResId) {
        DialogFragment dialog = ConfirmationDialog.newInstance(messageResID, okResId, textSize, okRunnable, cancelResId);
        dialog.setCancelable(isCancelableOnTouchOutside);
        showConfirmationDialogFragment(context,dialog,context.getString(messageResID));
        return dialog;
    }

    /**
     * Routes through the private generic path keyed by the text of dialogTitle, so a second call
     * with the same title is skipped while the first dialog is visible.
     */
    public static DialogFragment showProgressDialog(@Nullable FragmentActivity activity, final int dialogTitle) {
        if (activity == null) {
            return null;
        }
        return showGenericDialogFragment(activity, ProgressDialogFragment.newInstance(dialogTitle), dialogTitle);
    }


    /**
     * Shows a confirmation dialog fragment built from string resources.
     * @param activity - on which activity this dialog needs to be shown
     * @param messageResID - the message ID, also used to identify the dialog
     * @param okString - string resource passed to the dialog
     * @param cancelString - string resource passed to the dialog
     * @param textSize - for dialog message
     * @return the DialogFragment object
     */
    public static DialogFragment showConfirmationDialog(@Nullable FragmentActivity activity, final int messageResID, final int okString, final int cancelString, final float textSize) {
        if (activity == null) {
            return null;
        }
        // The message string's hash becomes the tag, so dismissOpenDialog(activity, messageResID)
        // closes this dialog.
        return showConfirmationDialogFragment(activity, ConfirmationDialog.newInstance(messageResID, okString, cancelString, textSize), activity.getString(messageResID));
    }

    /**
     * Replaces rather than deduplicates. Any fragment already under the tag is removed in the same
     * transaction that adds the new one, so only the newest stays. show(transaction, tag) both
     * adds and commits. Unlike the hashed-message helpers, the tag is used exactly as given.
     */
    public static DialogFragment showDialogFragment(@NonNull final FragmentManager fm, String tag, DialogFragment fragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment prevFragment = fm.findFragmentByTag(tag);
        if (prevFragment != null) {
            transaction.remove(prevFragment);
        }
        fragment.show(transaction, tag);
        return fragment;
    }

    public static DialogFragment showDialogFragment(@NonNull final FragmentActivity activity, String tag, DialogFragment fragment) {
        return showDialogFragment(activity.getSupportFragmentManager(), tag, fragment);
    }

    /**
     * The title text itself is hashed as the key, so dismissOpenDialog(activity, title) finds this
     * dialog.
     */
    public static DialogFragment showConfirmationDialog(@Nullable FragmentActivity activity, String title) {
        if (activity == null) {
            return null;
        }
        return showConfirmationDialogFragment(activity, ConfirmationDialog.newInstance(title),title);
    }

    /**
     * Error variant of the generic dialog: it adds the error-triangle icon and uses the same dedup
     * key as other generic dialogs built from messageResId.
     */
    public static DialogFragment showErrorDialogFragment(@Nullable FragmentActivity activity, int messageResId,final int titleResId, int buttonResId) {
        if (activity == null) {
            return null;
        }
        DialogFragment fragment = GenericDialogFragment.newInstance(GenericDialogIdentifiers.DEFAULT_DIALOG_ID,messageResId, R.drawable.ic_error_triangle, titleResId, buttonResId);
        showGenericDialogFragment(activity, fragment,messageResId);
        return fragment;
    }

    /**
     * Display the dialog only with error message and default values for other parameters
     * @param activity
     * @param message
     * @return
     */
    public static DialogFragment showGenericDialogFragment(@Nullable FragmentActivity activity, int message) {
        if (activity == null) {
            return null;
        }
        return showGenericDialogFragment(activity, GenericDialogFragment.newInstance(GenericDialogIdentifiers.DEFAULT_DIALOG_ID, message), message);
    }

    public static DialogFragment showGenericDialogFragment(@Nullable FragmentActivity activity, int messageResId, int titleResId, int buttonResId,boolean isCancelableOnTouchOutside) {
        return showGenericDialogFragment(GenericDialogIdentifiers.DEFAULT_DIALOG_ID, activity, messageResId, titleResId, buttonResId, isCancelableOnTouchOutside);
    }

    /**
     * Argument order here is message then title, whereas the seven-argument overload below takes
     * title then message. In both, the message ID becomes the dedup key.
     */
    public static DialogFragment showGenericDialogFragment(int type, @Nullable FragmentActivity activity, int messageResId, int titleResId, int buttonResId, boolean isCancelableOnTouchOutside) {
        if (activity == null) {
            return null;
        }
        DialogFragment fragment = GenericDialogFragment.newInstance(type,messageResId,titleResId,buttonResId,isCancelableOnTouchOutside);
        return showGenericDialogFragment(activity, fragment,messageResId);
    }

    /**
     * Takes titleResId before messageResId, and showSettingsRefreshDialog relies on this order.
     * The negative button ID is passed on to GenericDialogFragment.
     */
    public static DialogFragment showGenericDialogFragment(int type, @Nullable FragmentActivity activity, int titleResId, int messageResId, int buttonResId, int negativeButtonResId, boolean isCancelableOnTouchOutside) {
        if (activity == null) {
            return null;
        }
        DialogFragment fragment = GenericDialogFragment.newInstance(type,messageResId,titleResId,buttonResId,negativeButtonResId,isCancelableOnTouchOutside);
        return showGenericDialogFragment(activity, fragment,messageResId);
    }

    /**
     * Forwards to the five-argument overload (type, activity, message, button, cancelable), so
     * titleResId fills that overload's buttonResId parameter.
     */
    public static DialogFragment showGenericDialogFragment(@Nullable FragmentActivity activity, int messageResId, int titleResId, boolean isCancelableOnTouchOutside) {
        return showGenericDialogFragment(GenericDialogIdentifiers.DEFAULT_DIALOG_ID, activity, messageResId, titleResId, isCancelableOnTouchOutside);
    }

    public static DialogFragment showGenericDialogFragment(int type, @Nullable FragmentActivity activity, int messageResId, int buttonResId, boolean isCancelableOnTouchOutside) {
        // Only this overload also refuses to show while the activity is changing configuration,
        // finishing or destroyed; it returns null in each of those cases.
        if (activity == null || activity.isChangingConfigurations() || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        DialogFragment fragment = GenericDialogFragment.newInstance(type,messageResId, buttonResId, isCancelableOnTouchOutside);
        return showGenericDialogFragment(activity, fragment,messageResId);
    }

    public static DialogFragment showGenericDialogFragment(@Nullable FragmentActivity activity, int messageResId, int titleResId, int positiveButtonResId, int negativeButtonResId) {
        if (activity == null) {
            return null;
        }
        DialogFragment fragment = GenericDialogFragment.newInstance(GenericDialogIdentifiers.DEFAULT_DIALOG_ID, messageResId,titleResId,positiveButtonResId,negativeButtonResId);
        return showGenericDialogFragment(activity, fragment,messageResId);
    }

    public static DialogFragment showGenericDialogFragment(@Nullable FragmentActivity activity, int messageResId, int titleResId, int positiveButtonResId, int negativeButtonResId, boolean isCancelableOnTouchOutside) {
        if (activity == null) {
            return null;
        }
        DialogFragment fragment = GenericDialogFragment.newInstance(GenericDialogIdentifiers.DEFAULT_DIALOG_ID, messageResId,titleResId,positiveButtonResId,negativeButtonResId,isCancelableOnTouchOutside);
        return showGenericDialogFragment(activity, fragment,messageResId);
    }

    /**
     * Shared key derivation for generic dialogs: the decimal hashCode of the resolved string.
     * showConfirmationDialogFragment and dismissOpenDialog(String) use the same scheme, so a
     * dialog shown here can be dismissed by passing the same resource ID. Different strings with
     * equal hashes would share a key.
     */
    private static String getFragmentTag(FragmentActivity activity, int resourceId) {
        return Integer.toString(activity.getString(resourceId).hashCode());
    }

    /**
     * Adds the dialog fragment unless a visible dialog with the same message tag is already shown.
     */
    private static DialogFragment showGenericDialogFragment(@NonNull FragmentActivity activity, DialogFragment dialog, int message) {
        LOG.debug("Showing a dialog in fragment: {} and activity: {}", dialog, activity);
        final FragmentManager fm = activity.getSupportFragmentManager();
        String fragmentTag = getFragmentTag(activity, message);
        DialogFragment existingDialog = (DialogFragment) fm.findFragmentByTag(fragmentTag);

        // A fragment that is found under the tag but reports isVisible() as false does not block
        // adding a new one, so two fragments may then share the tag. commitAllowingStateLoss
        // permits the add after the activity has saved its state, but such an add is not part of
        // that saved state.
        if (existingDialog == null || !existingDialog.isVisible()) {
            //avoid java.lang.IllegalStateException : Can not perform this action after onSaveInstanceState exception
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog,fragmentTag);
            ft.commitAllowingStateLoss();
        } else {
            LOG.debug("Dialog with fragment: {}, activity: {} and fragmentTag {} already shown. Skipping.", dialog, activity, fragmentTag);
        }
        return dialog;
    }

    /**
     * Dismisses the dialog whose tag was derived from the given message.
     * @param activity
     * @param msgResId
     */
    public static void dismissOpenDialog(FragmentActivity activity, int msgResId) {
        // Resolves the resource to text first, so the hash matches the tag built from the same
        // resource when the dialog was shown.
        String fragmentTag = activity.getString(msgResId);
        dismissOpenDialog(activity, fragmentTag);
    }
    /**
     * Dismisses the dialog with the given tag.
     * Uses the hash of the tag to find and dismiss the dialog
     * @param activity The activity that holds the Dialog to be dismissed
     * @param tag
     */
    public static void dismissOpenDialog(FragmentActivity activity, String tag) {
        // Hashes the text the same way the show helpers do, so passing an already hashed tag would
        // hash it twice and miss. Use dismissOpenDialogByTag for tags used verbatim, such as those
        // given to showDialogFragment.
        String commonTagForMessage = Integer.toString(tag.hashCode());
        dismissOpenDialogByTag(activity, commonTagForMessage);
    }

    /**
     * Dismisses the dialog with the given tag.
     * Uses the tag to find and dismiss the dialog instead
     * @param activity The activity that holds the Dialog to be dismissed
     * @param tag String identifier for the dialog to be dismissed
     */
    public static void dismissOpenDialogByTag(FragmentActivity activity, String tag) {
        dismissOpenDialogByTag(activity.getSupportFragmentManager(), tag);
    }

    /**
     * Dismisses the dialog with the given tag.
     * Uses the tag to find and dismiss the dialog instead
     * @param fm FragmentManager for the Activity that holds the Dialog to be dismissed
     * @param tag String identifier for the dialog to be dismissed
     */
    public static void dismissOpenDialogByTag(FragmentManager fm, String tag) {
        // A missing fragment, or one whose Dialog is null, is ignored, so calling this for a
        // dialog that was never shown does nothing. Dismissal goes through the Dialog itself, not
        // a fragment transaction.
        DialogFragment dialog = getFragmentWithTag(fm, tag);
        if (dialog != null) {
            Dialog thisDialog = dialog.getDialog();
            if (thisDialog != null) {
                thisDialog.dismiss();
            }
        }
    }

    /**
     * Convenience method to show a "copy to clipboard" dialog.
     *
     * @param activity The activity whose fragment manager will be used.
     * @param dialogTitle The title for the copy-to-clipboard dialog.
     * @param valueToCopy The value that may be copied to the clipboard.
     */
    public static void showCopyToClipboardDialog(@NonNull FragmentActivity activity,
                                           String dialogTitle,
                                           String valueToCopy) {
        // Because the tag is always CopyToClipboardDialog.TAG, showDialogFragment replaces any
        // copy dialog that is already open.
        CopyToClipboardDialog dialog =
                CopyToClipboardDialog.newInstance(activity.getResources(),
                        dialogTitle,
                        valueToCopy);
        showDialogFragment(activity.getSupportFragmentManager(), CopyToClipboardDialog.TAG, dialog);
    }

    /**
     * Shows a confirmation dialog asking the user to update the station security code;
     * confirming opens the telephony settings screen.
     * @param activity associated with the dialog
     */
    @Deprecated
    public static void showSecurityCodeRequiredDialog(@NonNull FragmentActivity activity) {
        // Calls the deprecated six-argument overload. The second resource labels the OK button,
        // the message uses medium text size, the lambda runs on confirmation, and true is passed
        // to setCancelable.
        showConfirmationDialog(activity,
                R.string.ec500_station_security_passcode_required,
                R.string.prefs_ec500_station_security,
                ViewUtil.TEXTSIZE_MEDIUM,
                () -> {
                    // The activity is started from the application context, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
                    // context, hence the flag. The extras are keyed by literal strings that the
                    // receiving screen must read unchanged.
                    Intent intent = new Intent (activity, SettingsActivity.class);
                    intent.putExtra("EXTRA_PREFERENCE_SCREEN", "prefs_telephony_settings");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("stationSecurityCodeLaunchScreen",true);
                    activity.getApplicationContext().startActivity(intent);
                },true);
    }

    /**
     * Returning false from isEnabled for every position makes the rows non-clickable and
     * non-selectable, so the invalid-contact list is display-only.
     */
    private static class InvalidContactsAdapter extends ArrayAdapter<String> {
        public InvalidContactsAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }

    /**
     * This method will programmatically simulate a click on a preference's onClick()
     * @param key The PreferenceCategory or Preference to "click"
     * @param preferenceScreenToSearch the PreferenceGroup to search
     */
    public static void simClickOnPreference(String key, PreferenceGroup preferenceScreenToSearch) {
        //loop through children
        for (int i=0; i < preferenceScreenToSearch.getPreferenceCount(); i++) {
            Preference pref = preferenceScreenToSearch.getPreference(i);
            String preferenceKey = pref.getKey();
            // Every match is handled, not just the first, and the loop keeps going afterwards, so
            // duplicate keys each get a click. A preference with a null key never matches.
            if (preferenceKey != null && preferenceKey.equals(key)) {
                Preference.OnPreferenceClickListener onPreferenceClickListener = pref.getOnPreferenceClickListener();
                if (onPreferenceClickListener == null) {
                    // When there is no listener, a match inside a PreferenceScreen calls
                    // performClick on that screen, the container being searched, not on the
                    // matched preference. A match inside any other group only logs a warning.
                    if (preferenceScreenToSearch instanceof PreferenceScreen) {
                        // top level preference
                        PreferenceScreen preferenceScreen = (PreferenceScreen) preferenceScreenToSearch;
                        preferenceScreen.performClick();
                    } else {
                        LOG.warn("Simulated click attempted on an item with no onClick callback");
                    }
                } else {
                    onPreferenceClickListener.onPreferenceClick(pref);
                }
            }
            // Recursion descends only into PreferenceScreen and PreferenceCategory children; other
            // PreferenceGroup subclasses are not searched. A matched group is also searched, after
            // its own click.
            if (pref instanceof PreferenceScreen || pref instanceof PreferenceCategory) {
                simClickOnPreference(key, (PreferenceGroup) pref);
            }
        }
    }

    public static int getNavigationBarHeight(Resources resources, int orientation) {
        String NAV_BAR_HEIGHT_RES_NAME_PORTRAIT = "navigation_bar_height";
        String NAV_BAR_HEIGHT_RES_NAME_LANDSCAPE = "navigation_bar_height_landscape";
        // Any orientation other than portrait, including undefined, selects the landscape resource
        // name.
        String navBarHeightName = orientation == Configuration.ORIENTATION_PORTRAIT ? NAV_BAR_HEIGHT_RES_NAME_PORTRAIT : NAV_BAR_HEIGHT_RES_NAME_LANDSCAPE;
        String DIMEN = "dimen";
        String ANDROID = "android";
        // getIdentifier looks up the platform dimen by name in the android package and returns 0
        // when it does not exist, which the next line turns into a height of 0.
        int id = resources.getIdentifier(navBarHeightName, DIMEN, ANDROID);
        return id <= 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    /**
     * The error-dialog variants from here on check for a null or finishing activity, then build,
     * show and return the dialog; a null return means nothing was shown.
     */
    public static AlertDialog showErrorDialog(Activity activity, final int messageResId, final int titleResId) {
        if (activity != null && !activity.isFinishing()) {
            AlertDialog errorDialog = buildErrorDialog(activity, activity.getString(messageResId), activity.getString(titleResId));
            errorDialog.show();
            return errorDialog;
        }
        return null;
    }

    public static AlertDialog showErrorDialog(Activity activity, final String errorMessage) {
        if (activity != null && !activity.isFinishing()) {
            AlertDialog errorDialog = buildErrorDialog(activity, errorMessage, null);
            errorDialog.show();
            return errorDialog;
        }
        return null;
    }

    /**
     * Despite its name, titleResId is a literal title string passed straight to buildErrorDialog.
     */
    public static AlertDialog showErrorDialog(Activity activity, final String errorMessage, final String titleResId) {
        if (activity != null && !activity.isFinishing()) {
            AlertDialog errorDialog = buildErrorDialog(activity, errorMessage, titleResId);
            errorDialog.show();
            return errorDialog;
        }
        return null;
    }

    /**
     * The text of buttonLabelResId goes into buildDialog's title position. The single positive
     * button is always labelled R.string.ok and wired to onClickListener, and outside touches do
     * not cancel.
     */
    public static AlertDialog showErrorDialog(Activity activity, final int messageResId, final int buttonLabelResId, DialogInterface.OnClickListener onClickListener) {
        if (activity != null && !activity.isFinishing()) {
            AlertDialog errorDialog = buildDialog(activity, activity.getString(messageResId), activity.getString(buttonLabelResId), R.drawable.ic_error_triangle, R.string.ok /*positive*/, onClickListener, false);
            errorDialog.show();
            return errorDialog;
        }
        return null;
    }

    /**
     * Builds but does not show, so the caller must call show(). OK dismisses through
     * DismissOnClickListener, and a null title leaves the dialog without a title.
     */
    public static AlertDialog buildErrorDialog(Activity activity, String message, String title) {
        LOG.debug("Showing an Error Dialog with message: {}, activity: {}, and title: {}", message, activity, title);
        DismissOnClickListener onClickListener = new DismissOnClickListener();
        return buildDialog(activity, message, title, R.drawable.ic_error_triangle, R.string.ok /*positive*/, onClickListener,false);
    }

    /**
     * Resolves the icon and button label from resources and passes null as the negative label, so
     * the result has at most one button.
     */
    private static AlertDialog buildDialog(Activity activity, String message, String title, int iconResId, int buttonLabelResId, DialogInterface.OnClickListener onClickListener, boolean outsideTouchCancels) {
        return buildDialog(activity, message, title, activity.getResources().getDrawable(iconResId), activity.getString(buttonLabelResId), null /*negative*/, onClickListener, outsideTouchCancels);
    }

    /**
     * Resolves every resource to text up front. No icon is set, and the negative button, when its
     * label is non-empty, only closes the dialog.
     */
    public static AlertDialog buildDialog(Activity activity, int messageResId, int titleResId, int positiveLabelResId, int negativeLabelResId, DialogInterface.OnClickListener onClickListener, boolean outsideTouchCancels) {
        return buildDialog(activity, activity.getString(messageResId), activity.getString(titleResId), null, activity.getString(positiveLabelResId), activity.getString(negativeLabelResId), onClickListener, outsideTouchCancels);
    }

    /**
     * Message plus one positive button; the title and icon are null.
     */
    public static AlertDialog buildDialog(Activity activity, int messageResId, int labelResId, DialogInterface.OnClickListener onClickListener, boolean outsideTouchCancels) {
        return buildDialog(activity, activity.getString(messageResId), null, null, activity.getString(labelResId), null, onClickListener, outsideTouchCancels);
    }

    public static AlertDialog buildDialog(Activity activity, String message, String title, Drawable icon, String posButtonLabel, String negButtonLabel, DialogInterface.OnClickListener onClickListener, boolean outsideTouchCancels) {
        return getAlertDialogInternal(message, title, icon, posButtonLabel, negButtonLabel, onClickListener, outsideTouchCancels, new AlertDialog.Builder(activity));
    }

    /**
     * Same as the eight-argument form, except that the builder is created with the given theme
     * resource.
     */
    public static AlertDialog buildDialog(Activity activity, String message, String title, Drawable icon, String posButtonLabel, String negButtonLabel, DialogInterface.OnClickListener onClickListener, boolean outsideTouchCancels, int theme) {
        return getAlertDialogInternal(message, title, icon, posButtonLabel, negButtonLabel, onClickListener, outsideTouchCancels, new AlertDialog.Builder(activity,theme));
    }

    /**
     * Shared tail of the public buildDialog variants: it fills the builder, creates the dialog and
     * configures it, but does not show it. A positive button is added only for a non-empty label,
     * so null or "" gives no positive button and onClickListener goes unused. The negative button
     * has a null listener and relies on AlertDialog closing itself on any button click.
     */
    private static AlertDialog getAlertDialogInternal(String message, String title, Drawable iconResId, String buttonLabelResId, String negButtonLabel, DialogInterface.OnClickListener onClickListener, boolean outsideTouchCancels, Builder alertDialog) {
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (null != iconResId) {
            alertDialog.setIcon(iconResId);
        }
        if (!TextUtils.isEmpty(buttonLabelResId)) {
            alertDialog.setPositiveButton(buttonLabelResId, onClickListener);
        }
        if (!TextUtils.isEmpty(negButtonLabel)) {//the negative button needs no onclick handler
            alertDialog.setNegativeButton(negButtonLabel,null);
        }
        AlertDialog dialog = alertDialog.create();
        // setCanceledOnTouchOutside is a Dialog method, not a Builder one, so it can only be
        // applied after create().
        dialog.setCanceledOnTouchOutside(outsideTouchCancels);
        return dialog;
    }

    /**
     * Int-title variant: the title comes from a resource, the error icon is fixed, OK dismisses
     * through an inline lambda, outside touches do not cancel, and the dialog is returned unshown.
     */
    public static AlertDialog buildErrorDialog(Activity activity, String errorMessage, int titleResId) {

        LOG.debug("Showing an Error Dialog with message: {}, activity: {}, and title: {}", errorMessage, activity, titleResId );

        Builder builder = new Builder(activity);
        builder.setTitle(titleResId);
        builder.setMessage(errorMessage);
        builder.setIcon(R.drawable.ic_error_triangle);
        builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows immediately, unlike buildErrorDialog. activity must be non-null because isFinishing is
     * called on it directly. Title, icon and button come from the given resource IDs, and the
     * button only dismisses.
     */
    public static AlertDialog showErrorDialog(Activity activity, String errorMessage, int titleResId, int positiveButton, int iconResId) {
        LOG.debug("Showing an Error Dialog with message ID: {}, activity: {}, title: {} and iconId: {}", errorMessage, activity, titleResId, iconResId );

        if (activity.isFinishing()) {
            return null;
        }

        Builder errorDialogBuilder = new Builder(activity);
        errorDialogBuilder.setTitle(titleResId);
        errorDialogBuilder.setMessage(errorMessage);
        errorDialogBuilder.setIcon(iconResId);
        errorDialogBuilder.setPositiveButton(positiveButton, (dialogInterface, i) -> dialogInterface.dismiss());

        AlertDialog alertDialog = errorDialogBuilder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Has no title or icon, only the message and one dismiss button; the caller decides whether
     * outside touches cancel. Returns null while the activity is finishing.
     */
    public static AlertDialog showErrorDialog(Activity activity, int messageId, int buttonResId, boolean setCanceledOnTouchOutside) {
        LOG.debug("Showing an Error Dialog with message ID: {}, activity: {}", messageId, activity );

        if (activity.isFinishing()) {
            return null;
        }

        Builder errorDialogBuilder = new Builder(activity);
        errorDialogBuilder.setMessage(activity.getString(messageId));
        errorDialogBuilder.setPositiveButton(buttonResId, (dialogInterface, i) -> dialogInterface.dismiss());

        AlertDialog alertDialog = errorDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(setCanceledOnTouchOutside);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * The layout must contain a ListView with id lv_contacts. Its rows use the disabled-row
     * adapter, so tapping a contact does nothing. OK runs onClickListener and Cancel just closes;
     * builder.show() both creates and shows the dialog.
     */
    public static Dialog showInvalidContactsDialog(FragmentActivity activity, List<String> invalidContacts, DialogInterface.OnClickListener onClickListener) {
        Builder builder = new Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.alertdialog_invalid_contacts, null);
        builder.setView(dialogView);
        builder.setTitle(R.string.amm_invalid_contact_dialog_title);
        ListView contactsList = dialogView.findViewById(R.id.lv_contacts);
        contactsList.setAdapter(new InvalidContactsAdapter(activity, android.R.layout.simple_list_item_1, invalidContacts));
        builder.setPositiveButton(R.string.ok, onClickListener);
        builder.setNegativeButton(R.string.cancel, null);
        return builder.show();
    }

    /**
     * cancel() fires the dialog's OnCancelListener and then dismisses, whereas
     * DismissOnClickListener's dismiss() skips the cancel listener.
     */
    public static class CancelOnClickListener implements DialogInterface.OnClickListener {

        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }

    public static class DismissOnClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
        }
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until it reaches an Activity. If the
     * chain ends in a context that is neither an Activity nor a wrapper, including a null base, it
     * throws AssertionError instead of returning null. Callers therefore need a view whose context
     * leads to an Activity.
     */
    public static Activity getActivityForView(View view) {
        Context viewContext = view.getContext();

        while(!(viewContext instanceof Activity)) {
            if (viewContext instanceof ContextWrapper ) {
                viewContext = ((ContextWrapper)viewContext).getBaseContext();
            } else {
                throw new AssertionError("View's context " + view.getContext() + " is not an Activity");
            }
        }
        return (Activity) viewContext;
    }

    /**
     * Arguments map onto the title-before-message overload: title, message, positive update and
     * negative defer buttons, and no cancel on outside touch. The message resource is therefore
     * the dedup key that isSettingsRefreshDialogShowing looks up.
     */
    public static DialogFragment showSettingsRefreshDialog(FragmentActivity activity) {
        return showGenericDialogFragment(GenericDialogIdentifiers.SETTINGS_REFRESH_DIALOG_ID,
                activity,
                R.string.configuration_settings_update_title,
                R.string.configuration_settings_update_message,
                R.string.configuration_settings_update,
                R.string.configuration_settings_defer,
                false);
    }

    /**
     * Method to determine if the settings refresh alert is being shown to the user
     * @param activity The Activity to check for the RefreshDialog
     * @return True when the RefreshDialog is found and its Dialog is not null and showing
     */
    public static boolean isSettingsRefreshDialogShowing(FragmentActivity activity) {
        // Must use the same resource as the message argument in showSettingsRefreshDialog, since
        // the hash of that message's text is the fragment tag.
        String fragmentTag = getFragmentTag(activity, R.string.configuration_settings_update_message);
        FragmentManager fm = activity.getSupportFragmentManager();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(fragmentTag);
        return dialog != null
                && dialog.getDialog() != null
                && dialog.getDialog().isShowing();
    }

    /**
     * Only PAUSED gets the paused icon; every other status, null included, gets the recording
     * icon.
     */
    public static int getDrawableForRecordingIndicator(ConferenceRecordingStatus recordingStatus) {
        if (recordingStatus == ConferenceRecordingStatus.PAUSED) {
            return R.drawable.ic_callbanner_recording_paused;
        }
        return R.drawable.ic_conference_modcontrol_recording;
    }

    /**
     * Same two-way mapping as the conference variant, applied to CallRecordingState: only PAUSED
     * differs.
     */
    public static int getDrawableForCallRecordingIndicator(CallRecordingState state) {
        if (state == CallRecordingState.PAUSED) {
            return R.drawable.ic_callbanner_recording_paused;
        }
        return R.drawable.ic_conference_modcontrol_recording;
    }

    /**
     * Three-way mapping; anything other than PASSED or FAILED, including null, shows the
     * not-performed icon.
     */
    public static int getDrawableForCallVerificationStatus(VerificationStatus verificationStatus) {
        int drawableResourceId;

        if (verificationStatus == VerificationStatus.PASSED) {
            drawableResourceId = R.drawable.ic_call_verification_passed;

        } else if (verificationStatus == VerificationStatus.FAILED) {
            drawableResourceId = R.drawable.ic_call_verification_failed;

        } else {
            drawableResourceId = R.drawable.ic_call_verification_not_performed;
        }

        return drawableResourceId;
    }

    /**
     * GONE removes the view from layout, while INVISIBLE, from visibleOrInvisible, keeps its
     * space.
     */
    public static int visibleOrGone(boolean showIt) {
        return showIt ? View.VISIBLE : View.GONE;
    }

    public static void setViewVisibleOrGone(View view, boolean makeVisible) {
        int visibility = makeVisible ? View.VISIBLE : View.GONE;
        view.setVisibility(visibility);
    }


    public static void setViewVisibleOrInvisible(View view, boolean makeVisible) {
        int visibility = visibleOrInvisible(makeVisible);
        view.setVisibility(visibility);
    }

    public static int visibleOrInvisible(boolean makeVisible) {
        return makeVisible ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Returns integer value of EditText object
     *
     * @param editText EditText field with text as integer value
     * @param defaultVal default value to return if the text is not an integer
     * @return integer value of the text or defaultVal if it cannot be parsed
     */
    public static int getIntegerTextFieldValue(EditText editText, int defaultVal) {
        // parseInt rejects empty text, spaces, decimals and values outside int range. For example,
        // "3000000000" exceeds 2147483647, so it returns defaultVal after an error log. A leading
        // minus sign parses normally.
        try {
            return Integer.parseInt(editText.getText().toString());
        } catch (NumberFormatException e) {
            LOG.error("Unable to get text field contents as integer", e);
            return defaultVal;
        }
    }

    /**
     * Display a Toast message below the action bar without moving other elements.
     * @param activity The Activity for the Toast message to hover over
     * @param message The message to display
     * @param duration How long the Toast should be visible for
     * @see #raiseToastBelowActionBar(Activity, String, int, int, int) 
     */
    public static void raiseToastBelowActionBar(Activity activity, String message, int duration) {
        raiseToastBelowActionBar(activity, message, duration, 0, 0);
    }
    
    /**
     * Display a Toast message below the action bar without moving other elements.
     * @param activity The Activity for the Toast message to hover over
     * @param message The message to display
     * @param duration How long the Toast should be visible for
     * @param yOffset Offset value in Y axis
     * @param xOffset Offset value in X axis
     */
    public static void raiseToastBelowActionBar(Activity activity, String message, int duration, int yOffset, int xOffset) {
        // A null activity is silently ignored.
        if (activity != null) {
            Toast toast = Toast.makeText(activity, message, duration);
            // height holds a dimension resource ID, and actionBarSizeDp receives that dimension
            // already converted to pixels.
            int height = R.dimen.abc_action_bar_default_height_material;
            int actionBarSizeDp = activity.getResources().getDimensionPixelSize(height);
            int paddingPixels = dp2px(activity.getResources(), DEFAULT_TOAST_PADDING_DP);
            // y = action-bar px − (padding px + yOffset), measured down from the top. At density
            // 2.0 with a 112 px action bar and yOffset 0, padding is 10 dp = 20 px, so y = 112 −
            // 20 = 92. A positive yOffset raises the toast, and xOffset shifts it from the
            // horizontal centre.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, xOffset, actionBarSizeDp - (paddingPixels + yOffset));
            toast.show();
        }
    }

    /**
     *
     * @param activity The Activity for the Toast message to hover over
     * @param messageId The resource id of the message to display
     * @param duration How long the Toast should be visible for
     * @see #raiseToastBelowActionBar(Activity, String, int, int, int) 
     */
    public static void raiseToastBelowActionBar(Activity activity, int messageId, int duration) {
        raiseToastBelowActionBar(activity, messageId, duration, 0, 0);
    }

    /**
     *
     * @param activity The Activity for the Toast message to hover over
     * @param messageId The resource id of the message to display
     * @param duration How long the Toast should be visible for
     * @param yOffset Offset value in Y axis
     * @param xOffset Offset value in X axis
     * @see #raiseToastBelowActionBar(Activity, String, int, int, int)
     */

    public static void raiseToastBelowActionBar(Activity activity, int messageId, int duration, int yOffset, int xOffset) {
        if (activity != null) {
            // Resolves the text first, so the string overload does all the positioning.
            String message = activity.getResources().getString(messageId);
            raiseToastBelowActionBar(activity, message, duration, yOffset, xOffset);
        }
    }

    /**
     * Sizes the ListView to show every row without scrolling. Each row view is created fresh, with
     * a null convertView, and measured with spec 0, which is UNSPECIFIED with no size, so it
     * reports its natural height. The method needs existing layout params and does nothing when
     * there is no adapter.
     */
    public static void setListViewHeight(ListView listView) {
        final ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        final ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count − 1. For example, three 48 px rows with a 2
        // px divider give 144 + 2 × 2 = 148 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * applyDimension returns a float and the cast truncates: 3 dp at density 1.5 is 4.5, returned
     * as 4. convertDPToPixels rounds the same input to 5, so the two can differ by one pixel.
     */
    public static int dp2px(Resources resources, int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Inverse of the dp conversions, kept as a float: 45 px at density 1.5 gives 30.0 dp.
     */
    public static float px2dp(Resources resources, float px) {
        return px / resources.getDisplayMetrics().density;
    }

    public static int getDisplayWidthFromActivity(Activity activity){
        return getDisplaySize(activity).x;
    }
    
    public static int getDisplayHeightFromActivity(Activity activity){
        return getDisplaySize(activity).y;
    }

    /**
     * Reads the default display of the activity's window manager into a new Point, where x is the
     * width and y the height in pixels.
     */
    public static Point getDisplaySize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Short toast with text resolved through context; unlike raiseToastBelowActionBar, it keeps
     * the default position.
     */
    public static void showToast(int messageId, Context context){
        Toast.makeText(context, context.getString(messageId), Toast.LENGTH_SHORT).show();
    }

    public static int convertDPToPixels(Resources r, float dp){
        final float scale = r.getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return  (int) (dp * scale + 0.5f);
    }

    public static int getStatusBarHeight(Resources res) {
        int result = 0;
        // Same lookup pattern as getNavigationBarHeight; the result is 0 when the platform has no
        // such dimen.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void setImageDrawableForImageView(ImageView imageView, int resId, Resources resources, Resources.Theme theme) {
         // The theme-aware getDrawable(int, Theme) resolves themed attributes in the drawable
         // against the given theme.
         imageView.setImageDrawable(resources.getDrawable(resId, theme));
    }

    public static boolean isFromSignOutActivity(Activity activity) {
        Intent intent = activity.getIntent();
        // A missing intent and a missing extra both count as false.
        return intent != null && intent.getBooleanExtra("KEY_EXTRA_FROM_SIGN_OUT_SCREEN", false);
    }

    public static void setBackgroundDrawable(View view, int resourceId, Resources resources, Resources.Theme theme) {
        Drawable drawable = resources.getDrawable(resourceId, theme);
        // A null drawable is skipped, leaving the current background in place.
        if (drawable != null) {
            setBackgroundDrawable(view, drawable);
        }
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static boolean isGone(View view) {
        return view.getVisibility() == View.GONE;
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static void removeOnGlobalLayoutListenerFromView(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * Renders a layout that is never attached to a window. Measuring with UNSPECIFIED specs lets
     * it take its natural size, and layout() then gives it that width and height. Without these
     * steps, getWidth and getHeight would stay 0 and Bitmap.createBitmap in getBitmapFromView
     * would throw IllegalArgumentException.
     */
    public static Bitmap createPauseBitmap(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View pauseLayout = inflater.inflate(R.layout.content_sharing_pause, null);
        pauseLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        pauseLayout.layout(0, 0, pauseLayout.getMeasuredWidth(), pauseLayout.getMeasuredHeight());
        return getBitmapFromView(pauseLayout);
    }


    /**
     * Captures the view at its current laid-out size into a new ARGB_8888 bitmap. The view must
     * have non-zero width and height, so call this only after layout.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                                                    Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {

        // A BitmapDrawable already holds a bitmap, which is returned as is, without drawing.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }

        // Other drawables are drawn at their intrinsic size onto a fresh bitmap. The intrinsic
        // width and height must be positive, since createBitmap rejects 0 or -1.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                                            drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // draw() paints into the drawable's bounds, so they are set to cover the whole canvas
        // first.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static Bitmap getBitmapFromDrawable(Resources resources, int resId) {
        // Uses the theme-less getDrawable(int), so theme attributes in the resource are not
        // resolved.
        return drawableToBitmap(resources.getDrawable(resId));
    }

    /**
     * A locked preference leaves the view disabled but shown; an obscured one makes it GONE. The
     * two flags are applied independently, so a setting can be both.
     */
    public static void updateViewForLockedAndObscuredSettings(View view, SharedPreferences preferences, String preferenceKey) {
        view.setEnabled(!PreferencesUtil.isPreferenceLocked(preferences, preferenceKey));
        view.setVisibility(visibleOrGone(!PreferencesUtil.isPreferenceObscured(preferences, preferenceKey)));
    }

    /**
     * Helper method to set an appropriate content description on a two-state toggle button (no pun intended).
     * @param toggleButton The button.
     * @param state The current state of the button.
     * @param unlitDescription The description to be used when the button is not selected.
     * @param litDescription The description to be used when the button is selected.
     */
    public static void setContentDescription(View toggleButton, ToggleButtonState state, String unlitDescription, String litDescription) {
        // The choice depends on ToggleButtonState.isLit, so the accessibility text follows the
        // visual state.
        toggleButton.setContentDescription(ToggleButtonState.isLit(state) ? litDescription : unlitDescription);
    }

    /**
     * Helper method to set the state and icon of a toggle button.
     * @param toggleButton The button.
     * @param state Whether the button is enabled and/or "pressed".
     * @param imageResource The resource id to be used for the button image.
     */
    public static void setToggleButtonState(ImageButton toggleButton, ToggleButtonState state, int imageResource) {
        // The state object is stored as the view's tag so it can be read back with getTag(); this
        // overwrites any other tag on the view.
        toggleButton.setImageResource(imageResource);
        toggleButton.setTag(state);
    }

    /**
     * Helper method to set the state and icon of a toggle button.
     * @param toggleButton The button.
     * @param state Whether the button is enabled and/or "pressed".
     * @param imageResource The resource id to be used for the button image.
     */
    public static void setToggleButtonState(TextView toggleButton, ToggleButtonState state, int imageResource) {
        // The image goes into the left compound-drawable slot at its intrinsic size, and the zeros
        // clear the top, right and bottom slots.
        toggleButton.setCompoundDrawablesWithIntrinsicBounds(imageResource, 0, 0, 0);
        toggleButton.setTag(state);
    }

    /**
     * Returns a framework android.app.DialogFragment, not the androidx type used elsewhere here,
     * so it must be shown with the framework FragmentManager. Every resource ID is resolved to a
     * string before construction.
     */
    public static android.app.DialogFragment buildInputDialog(Context context, int title, int message, int okButton, int cancelButton, String defaultInputText, int inputType, GenericInputDialogResultsHandler resultsDelegate) {
        return GenericInputDialog.newInstance(context.getString(title), context.getString(message), context.getString(okButton), context.getString(cancelButton), defaultInputText, inputType, resultsDelegate);
    }

    /**
     * Same as buildInputDialog, plus the inline error text, which is also resolved up front.
     */
    public static android.app.DialogFragment buildInputDialogWithInlineError(Context context, int title, int message, int okButton, int cancelButton, String defaultInputText, int inputType, int inlineError, GenericInputDialogResultsHandler resultsDelegate) {
        return GenericInputDialogWithInlineError.newInstance(context.getString(title), context.getString(message), context.getString(okButton), context.getString(cancelButton), defaultInputText, inputType, context.getString(inlineError), resultsDelegate);
    }

    /**
     * Returns the view's layout rectangle in window coordinates, without its translation.
     * getLocationInWindow and getX both include translation, so subtracting getX leaves the
     * parent's window origin. Example: parent at window y 100, top 30, translationY 10 gives
     * window y 140 and getY 40, so the offset is 100 and the rect top is 130, the untranslated
     * position.
     */
    public static Rect createViewRectWithFixedBounds(View view) {
        int[] viewCoords = new int[2];
        view.getLocationInWindow(viewCoords);
        int offsetX = viewCoords[0] - (int) view.getX();
        int offsetY = viewCoords[1] - (int) view.getY();
        int top = offsetY + view.getTop();
        int bottom = offsetY + view.getBottom();
        int left = offsetX + view.getLeft();
        int right = offsetX + view.getRight();
        return new Rect(left, top, right, bottom);
    }

    /**
     * Each id must name a TextView inside view; a missing id makes findViewById return null, and
     * the next call then throws. Uses the two-argument setTextAppearance that takes a Context.
     */
    public static void setStyleForTextViews(View view, int[] ids, int resId) {
        for (int id : ids) {
            TextView textView = view.findViewById(id);
            textView.setTextAppearance(view.getContext(), resId);
        }
    }

    /**
     * Both colour getters return the same opaque ARGB value, 0xFFFF0000, from separate constants,
     * so each can be changed independently.
     */
    public static int getAutoCallbackEnableColor(){
        return AUTO_CALLBACK_ENABLE_COLOR;
    }

    public static int getErrorFontColor(){
        return ERROR_FONT_COLOR;
    }
}
