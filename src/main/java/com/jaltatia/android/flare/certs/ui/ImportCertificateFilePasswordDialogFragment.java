/*
 * Collects the PKCS#12 file password and reports one outcome to the hosting activity:
 * onPkcs12FilePasswordEntered when OK is pressed, or onPkcs12FilePasswordNotEntered when the
 * dialog goes away any other way. The passwordEntered flag, set by the OK button before dismissal,
 * is what onDismiss checks to tell the two apart.
 */
package com.jaltatia.android.flare.certs.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.BaseTextWatcher;

/**
 * A dialog which prompts the user for the password of the PKCS#12 file picked to import a client
 * identity certificate. The password goes to the hosting {@link IdentityCertificateSettingActivity}.
 */
public class ImportCertificateFilePasswordDialogFragment extends DialogFragment {

    /**
     * Stays null when the host does not implement IdentityCertificateSettingActivity, in which
     * case both outcomes are dropped silently.
     */
    @Nullable private IdentityCertificateSettingActivity settingActivity;
    private TextView passwordField;
    private boolean passwordEntered;

    public static ImportCertificateFilePasswordDialogFragment showImportCertificateFilePasswordDialog(FragmentActivity activity) {
        ImportCertificateFilePasswordDialogFragment fragment = new ImportCertificateFilePasswordDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), ImportCertificateFilePasswordDialogFragment.class.getName());
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IdentityCertificateSettingActivity) {
            settingActivity = (IdentityCertificateSettingActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.import_certificate_file_password_dialog, container, false);
        passwordField = contentView.findViewById(R.id.import_certificate_file_password);
        final View okButton = contentView.findViewById(R.id.import_certificate_file_password_ok);
        // OK starts disabled and is enabled only while the field is non-empty, so an empty
        // password is never sent.
        okButton.setEnabled(false);
        passwordField.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                okButton.setEnabled(!TextUtils.isEmpty(editable));
            }
        });
        okButton.setOnClickListener(v -> {
            // Set before dismissing so that onDismiss, which follows, does not also report the
            // password as not entered.
            passwordEntered = true;
            if (settingActivity != null) {
                settingActivity.onPkcs12FilePasswordEntered(passwordField.getText().toString());
            }
            dismissAllowingStateLoss();
        });
        // Cancel only dismisses; onDismiss then reports that no password was entered.
        contentView.findViewById(R.id.import_certificate_file_password_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        // getDialog is null when the fragment is shown embedded rather than as a dialog, so the
        // title is set only in the dialog case.
        if (getDialog() != null) {
            getDialog().setTitle(R.string.import_certificate_file_password_title);
        }
        return contentView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!passwordEntered && settingActivity != null) {
            settingActivity.onPkcs12FilePasswordNotEntered();
        }
    }
}
