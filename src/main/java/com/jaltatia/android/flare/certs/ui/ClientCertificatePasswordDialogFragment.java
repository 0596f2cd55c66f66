/*
 * Prompts for a PKCS#12 password, installs the certificate off the main thread, and handles the
 * outcome back on it. Tapping OK disables the button and hands the password to CertificateHelper
 * on the injected executor. The outcome is posted through a main-looper Handler to
 * onCertificateCreated, which either closes the dialog and reports success to the host activity or
 * shows an error and re-enables OK. onDismiss reports a cancel for every close that did not follow
 * a successful install.
 */
package com.jaltatia.android.flare.certs.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.certs.model.CertificateHelper;
import com.jaltatia.android.flare.certs.model.IdentityCertificateCreationException;
import com.jaltatia.android.flare.certs.model.IdentityCertificateImportFailure;
import com.jaltatia.android.flare.injection.ThreadPoolExecutor;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * A dialog which prompts the user for the password of the client identity certificate (PKCS#12
 * file) that the automatic configuration downloaded without one. The certificate is installed with
 * the password entered; a wrong password keeps the dialog open.
 */
public class ClientCertificatePasswordDialogFragment extends DialogFragment {

    private final Logger log = LoggerFactory.getLogger(ClientCertificatePasswordDialogFragment.class);
    /**
     * Bound to the main looper so the install result touches views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Inject protected CertificateHelper certificateHelper;
    @Inject @ThreadPoolExecutor protected Executor executor;

    private TextView passwordField;
    private View okButton;
    private TextView errorTextView;

    @Nullable private CertificatePasswordDialogListener listener;
    /**
     * Set only after a successful install; onDismiss reads it to tell a success close from a
     * cancel.
     */
    private boolean certificateInstalled;

    /**
     * Shows the dialog in the given activity; the activity hears the outcome if it implements
     * {@link CertificatePasswordDialogListener}.
     */
    public static ClientCertificatePasswordDialogFragment showIdentityCertificatePasswordDialog(FragmentActivity activity) {
        ClientCertificatePasswordDialogFragment fragment = new ClientCertificatePasswordDialogFragment();
        fragment.show(activity.getSupportFragmentManager(), ClientCertificatePasswordDialogFragment.class.getName());
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach, so certificateHelper and executor are set before
        // any later lifecycle step uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
        // An activity that does not implement the listener gets no callbacks, but the dialog still
        // installs the certificate.
        if (activity instanceof CertificatePasswordDialogListener) {
            listener = (CertificatePasswordDialogListener) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.client_certificate_password_dialog, container, false);
        passwordField = contentView.findViewById(R.id.client_certificate_password);
        okButton = contentView.findViewById(R.id.client_certificate_password_ok);
        errorTextView = contentView.findViewById(R.id.client_certificate_password_error);
        contentView.findViewById(R.id.client_certificate_password_cancel).setOnClickListener(v -> dismissIfSafeToDoSo());
        okButton.setOnClickListener(v -> onOkButtonTapped());
        passwordField.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // OK is enabled only while the field holds text; isEmpty also treats null as
                // empty.
                okButton.setEnabled(!TextUtils.isEmpty(editable));
            }
        });
        // Starts disabled because the field starts empty and the watcher fires only on changes.
        okButton.setEnabled(false);
        // getDialog is null when the fragment is not shown as a dialog, so the title is set only
        // when there is one.
        if (getDialog() != null) {
            getDialog().setTitle(R.string.client_certificate_password_title);
        }
        return contentView;
    }

    private void onOkButtonTapped() {
        // Disabling OK keeps a second install from starting while this one runs, and hiding the
        // error clears the previous attempt's message.
        okButton.setEnabled(false);
        errorTextView.setVisibility(View.GONE);
        // The password is read on the main thread; the background task never touches views.
        final String password = passwordField.getText().toString();
        executor.execute(() -> {
            IdentityCertificateImportFailure failure = null;
            try {
                certificateHelper.createCertificateWithProvidedPassword(password);
            } catch (IdentityCertificateCreationException e) {
                log.warn("Unable to install the client identity certificate: {}", e.getReason());
                failure = e.getReason();
            }
            // failure is reassigned in the catch, so it is copied to a final variable for the
            // posted lambda.
            final IdentityCertificateImportFailure result = failure;
            handler.post(() -> onCertificateCreated(result));
        });
    }

    private void onCertificateCreated(@Nullable IdentityCertificateImportFailure failure) {
        // A null failure means the helper returned without throwing, so the install succeeded.
        if (failure == null) {
            // The flag is set before dismissing, so onDismiss, whenever it runs, does not report a
            // cancel after a success.
            certificateInstalled = true;
            dismissIfSafeToDoSo();
            if (listener != null) {
                listener.onCredentialsEntered(RetrieveConfigurationResult.SUCCESS_NEED_TO_RECONFIGURE);
            }
        } else if (errorTextView != null) {
            errorTextView.setVisibility(View.VISIBLE);
            // Only CORRUPT_FILE_OR_BAD_PASSWORD gets the wrong-password text; every other failure
            // reason shows the bad-file message.
            errorTextView.setText(failure == IdentityCertificateImportFailure.CORRUPT_FILE_OR_BAD_PASSWORD
                    ? R.string.client_certificate_password_wrong
                    : R.string.bad_client_certificate_file);
            // Re-enabled so the user can correct the password and try again.
            okButton.setEnabled(true);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached by the Cancel button, the back key or a touch outside; a cancel is reported only
        // when nothing was installed.
        if (!certificateInstalled && listener != null) {
            listener.onRequestCancelled();
        }
    }

    private void dismissIfSafeToDoSo() {
        FragmentManager fragmentManager = getFragmentManager();
        // After the fragment is detached there is no manager, so the dialog is left as it is and
        // only a warning is logged.
        if (fragmentManager == null) {
            log.warn("Want to dismiss {} but fragment manager is null", this);
        } else {
            // Allowing state loss lets the dismiss go through even when the result arrives after
            // the activity saved its state.
            dismissAllowingStateLoss();
        }
    }
}
