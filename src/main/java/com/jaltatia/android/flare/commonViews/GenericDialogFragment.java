/*
 * Builds a message dialog from resource ids stored as fragment arguments, with an optional title,
 * icon and buttons. Each button and cancellation is reported twice: first as a
 * `GenericDialogEvent` on the default EventBus, tagged with the dialog id, then to the hosting
 * activity if it implements `GenericDialogListener`. `onCreateDialog` must run before any button
 * is pressed, because it loads the id that the events carry.
 */
package com.jaltatia.android.flare.commonViews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;

import org.greenrobot.eventbus.EventBus;

public class GenericDialogFragment extends DialogFragment {

    protected static final String ID_KEY = "id_key";
    protected static final String MESSAGE_KEY = "message_key";
    protected static final String POSITIVE_KEY = "positive_key";
    protected static final String NEGATIVE_KEY = "negative_key";
    protected static final String HIDE_POSITIVE_KEY = "hide_positive_key";
    protected static final String CANCELLABLE_KEY = "cancellable_key";
    protected static final String ICON_KEY = "icon_key";
    protected static final String TITLE_KEY = "title_key";

    /**
     * Loaded from the arguments in `onCreateDialog`, and copied into every event posted
     * afterwards.
     */
    private int id;
    /**
     * Held only between `onAttach` and `onDetach`.
     */
    private GenericDialogListener listener = null;

    public static GenericDialogFragment newInstance(int id, int messageRes) {
        final GenericDialogFragment genericDialogFragment = new GenericDialogFragment();
        final Bundle bundle = new Bundle(2);
        bundle.putInt(ID_KEY, id);
        bundle.putInt(MESSAGE_KEY, messageRes);
        genericDialogFragment.setArguments(bundle);
        return genericDialogFragment;
    }

    public static GenericDialogFragment newInstance(int id, int messageRes, int iconRes, int titleRes) {
        final GenericDialogFragment genericDialogFragment = new GenericDialogFragment();
        final Bundle bundle = new Bundle(4);
        bundle.putInt(ID_KEY, id);
        bundle.putInt(MESSAGE_KEY, messageRes);
        bundle.putInt(ICON_KEY, iconRes);
        bundle.putInt(TITLE_KEY, titleRes);
        genericDialogFragment.setArguments(bundle);
        return genericDialogFragment;
    }

    public static GenericDialogFragment newInstance(int id, int messageRes, int iconRes, int titleRes, int positiveRes) {
        final GenericDialogFragment genericDialogFragment = new GenericDialogFragment();
        final Bundle bundle = new Bundle(5);
        bundle.putInt(ID_KEY, id);
        bundle.putInt(MESSAGE_KEY, messageRes);
        bundle.putInt(ICON_KEY, iconRes);
        bundle.putInt(TITLE_KEY, titleRes);
        bundle.putInt(POSITIVE_KEY, positiveRes);
        genericDialogFragment.setArguments(bundle);
        return genericDialogFragment;
    }

    /**
     * Two-button variant. `cancellable` controls whether a touch outside the dialog cancels it.
     */
    public static GenericDialogFragment newInstance(int id, int messageRes, int positiveRes, int negativeRes, boolean cancellable) {
        final GenericDialogFragment micDialogFragment = new GenericDialogFragment();
        final Bundle bundle = new Bundle(5);
        bundle.putInt(ID_KEY, id);
        bundle.putInt(MESSAGE_KEY, messageRes);
        bundle.putInt(POSITIVE_KEY, positiveRes);
        bundle.putInt(NEGATIVE_KEY, negativeRes);
        bundle.putBoolean(CANCELLABLE_KEY, cancellable);
        micDialogFragment.setArguments(bundle);
        return micDialogFragment;
    }

    /**
     * Create instance with only one button (negative button)
     * @param id - dialog id
     * @param messageRes - message id
     * @param negativeRes - text for negative button
     * @param cancellable - true if cancellable
     * @return GenericDialogFragment
     */
    public static GenericDialogFragment newInstance(int id, int messageRes, int negativeRes, boolean cancellable) {
        // Hides the positive button explicitly, since without the flag it would fall back to the
        // OK text. For example, `newInstance(7, msg, close, true)` shows only the close button,
        // and an outside touch posts `GenericDialogEvent(7, false, true)`.
        final GenericDialogFragment micDialogFragment = new GenericDialogFragment();
        final Bundle bundle = new Bundle(5);
        bundle.putInt(ID_KEY, id);
        bundle.putInt(MESSAGE_KEY, messageRes);
        bundle.putInt(NEGATIVE_KEY, negativeRes);
        bundle.putBoolean(CANCELLABLE_KEY, cancellable);
        bundle.putBoolean(HIDE_POSITIVE_KEY, true);
        micDialogFragment.setArguments(bundle);
        return micDialogFragment;
    }

    public static GenericDialogFragment newInstance(int id, int messageRes, int titleRes, int positiveRes, int negativeRes, boolean cancellable) {
        final GenericDialogFragment micDialogFragment = new GenericDialogFragment();
        final Bundle bundle = new Bundle(6);
        bundle.putInt(ID_KEY, id);
        bundle.putInt(MESSAGE_KEY, messageRes);
        bundle.putInt(TITLE_KEY, titleRes);
        bundle.putInt(POSITIVE_KEY, positiveRes);
        bundle.putInt(NEGATIVE_KEY, negativeRes);
        bundle.putBoolean(CANCELLABLE_KEY, cancellable);
        micDialogFragment.setArguments(bundle);
        return micDialogFragment;
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // Keys a factory did not store read as 0 (or false). The helpers below treat 0 as "absent"
        // through their greater-than-zero checks.
        id = arguments.getInt(ID_KEY);
        int messageRes = arguments.getInt(MESSAGE_KEY);
        int iconRes = arguments.getInt(ICON_KEY);
        int titleRes = arguments.getInt(TITLE_KEY);
        int positiveRes = arguments.getInt(POSITIVE_KEY);
        int negativeRes = arguments.getInt(NEGATIVE_KEY);
        boolean cancellable = arguments.getBoolean(CANCELLABLE_KEY, false);
        boolean hidePositive = arguments.getBoolean(HIDE_POSITIVE_KEY, false);
        return createDialog(messageRes, iconRes, titleRes, positiveRes, negativeRes, cancellable, hidePositive);
    }

    private Dialog createDialog(int messageRes, int iconRes, int titleRes, int positiveRes, int negativeRes, boolean cancellable, boolean hidePositive) {
        final FragmentActivity activity = getActivity();

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(messageRes);
        setTitleIfExists(titleRes, builder);
        setIconIfExists(iconRes, builder);
        setPositiveButton(hidePositive, positiveRes, builder);
        setNegativeButtonIfExists(negativeRes, builder);

        AlertDialog result = builder.create();
        // The cancellable flag is applied only to outside touches, through this call.
        result.setCanceledOnTouchOutside(cancellable);

        return result;
    }

    private static void setIconIfExists(int iconRes, AlertDialog.Builder builder) {
        if (iconRes > 0) {
            builder.setIcon(iconRes);
        }
    }

    private static void setTitleIfExists(int titleRes, AlertDialog.Builder builder) {
        if (titleRes > 0) {
            builder.setTitle(titleRes);
        }
    }

    private void setPositiveButton(boolean hidePositive, int positiveRes, AlertDialog.Builder builder) {
        if (!hidePositive) {
            // When `hidePositive` is false, a positive button always appears, labelled "OK" if no
            // text resource was given.
            int textPosId = positiveRes > 0 ? positiveRes : R.string.ok;
            // The lambda's `id` is the button index. The event uses the fragment's `id` field
            // instead.
            builder.setPositiveButton(textPosId, (dialog, id) -> {
                dialog.dismiss();
                onPositiveButtonClicked();
            });
        }
    }

    /**
     * The EventBus post happens before the listener callback. Subclasses overriding this must post
     * the event themselves if subscribers rely on it.
     */
    protected void onPositiveButtonClicked() {
        final GenericDialogEvent eventToPost = new GenericDialogEvent(id, true);

        EventBus.getDefault().post(eventToPost);

        if (null != listener) {
            listener.onPositiveClicked();
        }
    }

    private void setNegativeButtonIfExists(int negativeRes, AlertDialog.Builder builder) {
        // The negative button appears only when a text resource was supplied.
        if (negativeRes > 0) {
            builder.setNegativeButton(negativeRes, (dialog, id) -> {
                dialog.dismiss();
                onNegativeButtonClicked();
            });
        }
    }

    protected void onNegativeButtonClicked() {
        final GenericDialogEvent eventToPost = new GenericDialogEvent(id, false);

        EventBus.getDefault().post(eventToPost);

        if (null != listener) {
            listener.onNegativeClicked();
        }
    }

    protected void onDialogCanceled() {
        // Cancellation reports `positiveClick` false and `canceled` true, so subscribers can tell
        // it apart from a negative click.
        final GenericDialogEvent eventToPost = new GenericDialogEvent(id, false, true);
        EventBus.getDefault().post(eventToPost);

        if (null != listener) {
            listener.onCanceled();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog){
        super.onCancel(dialog);
        dialog.dismiss();
        onDialogCanceled();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Contexts that do not implement the listener still receive the EventBus events.
        if (activity instanceof GenericDialogListener) {
            listener = (GenericDialogListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach keeps callbacks from reaching a detached activity.
        listener = null;
    }

}
