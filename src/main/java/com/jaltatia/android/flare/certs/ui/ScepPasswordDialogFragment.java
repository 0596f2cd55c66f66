/*
 * Shows a dialog that asks for a SCEP common name and password, prefills both fields from the
 * fragment arguments, and enables Next only while both fields hold text. Tapping Next stores the
 * common name in the default preferences and the password in the credentials cache, then starts
 * enrollment with the completion handler below. On success the handler sets credentialsEntered,
 * dismisses the dialog and reports SUCCESS_NEED_TO_RECONFIGURE to the listener; on failure it
 * shows an inline error. The listener is the host activity when it implements the interface. Views
 * are bound in onCreateView and unbound in onDestroyView, so code that can run after that checks
 * them for null.
 */
package com.jaltatia.android.flare.certs.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.certs.model.ScepEnroller;
import com.jaltatia.android.flare.certs.model.ScepEnrollmentCompletionHandler;
import com.jaltatia.android.flare.credentials.cache.ScepCredentialsCache;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.clientservices.provider.certificate.CertificateEnrollmentResult;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * A dialog which prompts the user for SCEP credentials.
 */
public class ScepPasswordDialogFragment extends DialogFragment {

    /**
     * Bundle keys written by newInstance and read back by initializeTextView in onViewCreated.
     */
    private static final String SCEP_COMMON_NAME_KEY = "scep-common-name";
    private static final String SCEP_PASSWORD_KEY = "scep-password";

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.scep_common_name) protected TextView commonNameField;
    @BindView(R.id.scep_password) protected TextView passwordField;
    @BindView(R.id.scep_password_next) protected View nextButton;

    @BindView(R.id.scep_enrollment_error) protected View errorView;
    @BindView(R.id.scep_error_text) protected TextView errorTextView;

    private Unbinder unbinder;

    /**
     * Filled by AndroidSupportInjection.inject in onAttach, before any view exists.
     */
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;
    @Inject protected ScepEnroller scepEnroller;
    @Inject protected ScepCredentialsCache scepCredentialsCache;

    /**
     * One watcher is shared by both fields, so an edit to either field re-checks whether Next
     * should be enabled.
     */
    private final TextWatcher textWatcher = new BaseTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            updateNextButtonState();
        }
    };

    /**
     * The success path sets credentialsEntered before it dismisses, so when onDismiss runs it sees
     * the flag and does not also report cancellation.
     */
    private final ScepEnrollmentCompletionHandler scepEnrollmentCompletionHandler = new ScepEnrollmentCompletionHandler() {
        @Override
        public void onScepEnrollmentSuccess() {
            credentialsEntered = true;
            ScepPasswordDialogFragment.this.dismissIfSafeToDoSo();
            if (listener != null) {
                listener.onCredentialsEntered(RetrieveConfigurationResult.SUCCESS_NEED_TO_RECONFIGURE);
            }
        }

        @Override
        public void onScepEnrollmentPasswordFailure() {
            ScepPasswordDialogFragment.this.handleScepEnrollmentPasswordFailure();
        }

        @Override
        public void onScepEnrollmentFailure(CertificateEnrollmentResult result) {
            ScepPasswordDialogFragment.this.handleScepEnrollmentFailure(result);
        }
    };
    /**
     * Null when the host activity does not implement the interface, so every notification checks
     * it first.
     */
    private CertificatePasswordDialogListener listener;
    /**
     * Stays false until an enrollment success callback arrives; onDismiss reads it.
     */
    private boolean credentialsEntered;


    /**
     * Returns a new instance of this fragment with commonName displayed in the commonNameField and password displayed in the passwordField.
     */
    public static ScepPasswordDialogFragment newInstance(String commonName, String password) {
        ScepPasswordDialogFragment fragment = new ScepPasswordDialogFragment();
        // The capacity of 2 matches the two keys; a null or empty value leaves its field blank,
        // because initializeTextView skips it.
        Bundle bundle = new Bundle(2);
        bundle.putString(SCEP_COMMON_NAME_KEY, commonName);
        bundle.putString(SCEP_PASSWORD_KEY, password);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // lifecycle step uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
        if (activity instanceof CertificatePasswordDialogListener) {
            listener = (CertificatePasswordDialogListener) activity;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        View contentView = inflater.inflate(R.layout.scep_password_dialog, container, false /* attachToRoot */);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setText runs before the watcher is added, so prefilling does not fire it; the explicit
        // call below sets the first button state, for example enabled when both arguments are
        // non-empty.
        initializeTextView(commonNameField, SCEP_COMMON_NAME_KEY);
        initializeTextView(passwordField, SCEP_PASSWORD_KEY);

        updateNextButtonState();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal reports cancellation unless enrollment succeeded, so a listener gets either
        // onCredentialsEntered or onRequestCancelled.
        if (!credentialsEntered) {
            notifyListenerCredentialsNotEntered();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    private void initializeTextView(TextView view, String argumentName) {
        // Assumes non-null arguments, that is, a fragment created through newInstance.
        String argumentValue = (String) getArguments().get(argumentName);
        if (!TextUtils.isEmpty(argumentValue)) {
            view.setText(argumentValue);
        }

        view.addTextChangedListener(textWatcher);
    }

    private void updateNextButtonState() {
        // For example, a name with an empty password leaves Next disabled.
        nextButton.setEnabled(
                !TextUtils.isEmpty(commonNameField.getText()) && !TextUtils.isEmpty(passwordField.getText()));
    }


    @OnClick(R.id.scep_password_next)
    protected void onNextButtonTapped() {
        // Disabling Next blocks a second tap or editor action while enrollment runs. The
        // password-failure callback or any text edit enables it again.
        nextButton.setEnabled(false);
        // commit writes synchronously under scep_cert_cn, which ScepUiUtil.getCommonName reads
        // back when scep_use_sso is false. Both credentials are stored before enrollment starts.
        preferences.edit().putString("scep_cert_cn", commonNameField.getText().toString()).commit();
        scepCredentialsCache.savePassword(passwordField.getText().toString());
        scepEnroller.startScepEnrollment(scepEnrollmentCompletionHandler);
    }

    private void handleScepEnrollmentPasswordFailure() {
        if (nextButton != null) {
            nextButton.setEnabled(true);
        }

        showErrorMessage(R.string.login_failed_msg);
    }

    private void handleScepEnrollmentFailure(CertificateEnrollmentResult result) {
        // Each listed failure shows a fixed message and keeps the dialog open. SUCCESS does
        // nothing, and any value that is not listed dismisses the dialog.
        switch (result) {
            case REQUEST_PENDING:
                showErrorMessage(R.string.scep_enrollment_failure_pending_response);
                break;
            case FAILED:
                showErrorMessage(R.string.scep_enrollment_failure_general);
                break;
            case SUCCESS:
                break;
            case CONNECTION_FAILED:
                showErrorMessage(R.string.scep_enrollment_failure_connection_failed);
                break;
            case CA_CERTIFICATE_INVALID:
            case CLIENT_CERTIFICATE_MISSING:
            case CLIENT_CERTIFICATE_BAD:
            case CLIENT_CERTIFICATE_REVOKED:
            case CLIENT_CERTIFICATE_UNSUPPORTED:
            case CLIENT_CERTIFICATE_CA_UNKNOWN:
            case CLIENT_CERTIFICATE_EXPIRED:
                showErrorMessage(R.string.scep_enrollment_failure_client_certificate);
                break;
            case WRONG_CONFIGURATION:
                showErrorMessage(R.string.scep_enrollment_failure_wrong_configuration);
                break;
            case ALREADY_ENROLLED:
                showErrorMessage(R.string.scep_enrollment_failure_already_enrolled);
                break;
            case WRONG_PASSWORD:
                showErrorMessage(R.string.scep_enrollment_failure_wrong_password);
                break;
            case FAILED_TO_SET_IDENTITY:
                showErrorMessage(R.string.scep_enrollment_failure_to_set_identity);
                break;
            default:
                dismissIfSafeToDoSo();
        }
    }

    /**
     * Does nothing once the views are unbound, because errorView is then null.
     */
    private void showErrorMessage(int errorMessage) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorTextView.setText(errorMessage);
        }
    }

    @OnClick(R.id.scep_password_cancel)
    protected void onCancelButtonTapped() {
        dismissIfSafeToDoSo();
    }

    private void notifyListenerCredentialsNotEntered() {
        if (listener != null) {
            listener.onRequestCancelled();
        }
    }

    @OnEditorAction(R.id.scep_password)
    protected boolean onScepPasswordEditorAction(int actionId, KeyEvent event) {
        // The editor action acts like tapping Next only when the button is enabled and the action
        // is Done or Enter; returning true consumes the event.
        if (nextButton.isEnabled() && InputUtil.isImeActionDoneOrEnterKey(actionId, event)) {
            nextButton.callOnClick();
            return true;
        }

        return false;
    }

    private void dismissIfSafeToDoSo() {
        // The fragment manager is null when the fragment is not attached, and then the dialog only
        // logs. dismissAllowingStateLoss avoids the exception that a plain dismiss throws after
        // the state has been saved.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            LoggerFactory.getLogger(ScepPasswordDialogFragment.class)
                    .warn("Want to dismiss {} but fragment manager is null", this);
        } else {
            dismissAllowingStateLoss();
        }
    }
}
