/*
 * Shows a numeric input dialog for a meeting passcode. When confirmed, it stores the entered text
 * as the conference passcode on the call info it was built with and starts joining through a
 * JoinMeetingHandler. newInstance puts the call info in the fragment arguments, onCreate reads it
 * back, and onSaveInstanceState writes it out so it survives recreation. Injection happens in
 * onAttach, ahead of the super call and before onCreate, so the lazy handler factory is set before
 * any later lifecycle step. The factory itself is only created on the first positive tap.
 */
package com.jaltatia.android.flare.meeting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.jaltatia.android.flare.commonViews.AbstractUserInputDialog;
import com.jaltatia.android.flare.unifiedportal.HTTPUACallInfo;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;
import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class OneTimePinDialogFragment extends AbstractUserInputDialog {
    private static final String HTTP_UA_CALL_INFO = "HTTP_UA_CALL_INFO";
    /**
     * Caps the passcode at 16 characters through the LengthFilter applied in onCreateDialog.
     */
    private static final int MAX_EDIT_LENGTH = 16;

    private final Logger log = LoggerFactory.getLogger(OneTimePinDialogFragment.class);
    private HTTPUACallInfo httpuaCallInfo;

    @Inject protected Lazy<JoinMeetingHandlerFactory> lazyJoinMeetingHandlerFactory;

    public static OneTimePinDialogFragment newInstance(HTTPUACallInfo callInfo, int messageResourceId) {
        // Sized for the two entries put below.
        Bundle args = new Bundle(2);
        args.putInt("messageText", messageResourceId);
        args.putParcelable(HTTP_UA_CALL_INFO, callInfo);
        OneTimePinDialogFragment fragment = new OneTimePinDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.httpuaCallInfo = getHttpUaCallInfo(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The superclass builds the dialog first; the input field is then restricted to digits and
        // to at most MAX_EDIT_LENGTH characters.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        InputFilter[] fArray = { new InputFilter.LengthFilter(MAX_EDIT_LENGTH) };
        EditText editText = this.inputField;
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(fArray);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(HTTP_UA_CALL_INFO, this.httpuaCallInfo);
    }

    @Override
    protected void onPositiveButtonTapped() {
        String oneTimePin = inputField.getText().toString();
        // Changes the stored call info in place, so the passcode is also carried into any later
        // saved state.
        this.httpuaCallInfo.setConferencePasscode(oneTimePin);
        JoinMeetingHandler joinMeetingHandler = getJoinMeetingHandler();
        joinMeetingHandler.joinMeeting(httpuaCallInfo);
    }

    private JoinMeetingHandler getJoinMeetingHandler() {
        // The first get() creates the factory; each tap then makes a new handler bound to the
        // current activity.
        return this.lazyJoinMeetingHandlerFactory.get().createJoinMeetingHandler(getActivity());
    }

    @Override
    protected void onNegativeButtonTapped() {
        log.debug("Conference PIN not entered, dialog cancelled");
    }

    /**
     * Arguments are used whenever present, even if saved state exists; the saved bundle is only a
     * fallback. With neither available, it throws an AssertionError.
     */
    private HTTPUACallInfo getHttpUaCallInfo(Bundle savedInstanceState) {
        HTTPUACallInfo callInfo = null;
        Bundle args = getArguments();
        if (args != null) {
            callInfo = getCallInfoFromBundle(args);
        } else {
            if (savedInstanceState == null)
                throw new AssertionError("Unable to get HTTP UA call info from args and saved instance state");
            callInfo = getCallInfoFromBundle(savedInstanceState);
        }
        return callInfo;
    }


    private static HTTPUACallInfo getCallInfoFromBundle(Bundle bundle) {
        // A bundle without the key is a hard error rather than a null result, so httpuaCallInfo is
        // never null once onCreate returns.
        HTTPUACallInfo callInfo = bundle.getParcelable(HTTP_UA_CALL_INFO);
        if (callInfo == null) {
            throw new AssertionError("Unable to get HTTP UA call info from bundle");
        }
        return callInfo;
    }
}
