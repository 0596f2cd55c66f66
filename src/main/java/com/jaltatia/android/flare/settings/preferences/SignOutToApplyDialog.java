package com.jaltatia.android.flare.settings.preferences;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.settings.ApplySettingsOption;
import com.jaltatia.android.flare.settings.LogoutDialogEvent;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;

import dagger.android.support.DaggerAppCompatDialogFragment;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the user whether to sign out so that the changed settings apply, to keep editing them or to
 * undo the changes. The choice is posted as a {@link LogoutDialogEvent}.
 */
public class SignOutToApplyDialog extends DaggerAppCompatDialogFragment {

    @Inject protected ActiveVoipCallDetector activeVoipCallDetector;

    public static SignOutToApplyDialog newInstance() {
        return new SignOutToApplyDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Signing out ends the calls in progress, so the user is told first.
        int messageId = activeVoipCallDetector.isAnyActiveVoipSession()
                ? R.string.sign_out_to_apply_changes_message_active_call
                : R.string.sign_out_to_apply_changes_message;
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.sign_out_to_apply_changes_title)
                .setMessage(messageId)
                .setPositiveButton(R.string.sign_out_to_apply_changes_apply, (dialog, which) -> post(ApplySettingsOption.APPLY_CHANGES))
                .setNeutralButton(R.string.sign_out_to_apply_changes_continue_editing, (dialog, which) -> post(ApplySettingsOption.CONTINUE_EDITING))
                .setNegativeButton(R.string.sign_out_to_apply_changes_undo, (dialog, which) -> post(ApplySettingsOption.UNDO_CHANGES))
                .create();
    }

    @Override
    public void onCancel(@NonNull android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        post(ApplySettingsOption.CONTINUE_EDITING);
    }

    private void post(ApplySettingsOption option) {
        EventBus.getDefault().post(new LogoutDialogEvent(option));
    }
}
