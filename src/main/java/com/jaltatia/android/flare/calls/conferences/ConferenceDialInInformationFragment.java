/*
 * Shows a conference's dial-in information in a sub fragment. Once the view exists, it asks the
 * conference for the text, but only when the conference allows it, and then fills a text view and
 * turns phone-number-like runs into links. The request is asynchronous, and its handler writes
 * into the text view captured in onViewCreated. An empty result or an error shows a short toast
 * instead. newInstance passes the call ID through the fragment arguments, and the two empty hooks
 * add nothing to the superclass behaviour.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CompletionHandlerWithResult;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.regex.Pattern;

/**
 * Conference sub fragment implementation displays conference Dial-In Information.
 */
public class ConferenceDialInInformationFragment extends AbstractConferenceSubFragment {
    private final Logger log = LoggerFactory.getLogger(ConferenceDialInInformationFragment.class);
    /**
     * A digit or plus sign followed by 6 to 14 digits or hyphens, so a match runs 7 to 15
     * characters; for example "0123456" matches and "012345" does not.
     */
    private static final String PHONE_NUMBER_REGEX = "[0-9\\+][0-9\\-]{6,14}";
    /**
     * Compiled once and shared by every instance, since a Pattern is immutable.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile(PHONE_NUMBER_REGEX);
    /**
     * Set in onViewCreated and written later by the retrieval callback, so it refers to the view
     * that existed when the request was made.
     */
    private TextView dialInfoText;

    /**
     * Instantiates a new conference dial-in information fragment for the conference call with the provided call ID.
     *
     * @param callId The ID of the call for which this fragment will be used.
     */
    public static ConferenceDialInInformationFragment newInstance(int callId) {
        ConferenceDialInInformationFragment dialInInformationFragment = new ConferenceDialInInformationFragment();
        Bundle args = new Bundle();
        // The call ID travels in the arguments under the key CALL_ID, which survive fragment
        // recreation where constructor parameters would be lost.
        args.putInt("CALL_ID", callId);
        dialInInformationFragment.setArguments(args);
        return dialInInformationFragment;
    }

    @Override
    public ConferenceFragmentType getFragmentType() {
        return ConferenceFragmentType.DIAL_IN_INFORMATION;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.conference_dial_in_information, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView labelTextView = view.findViewById(R.id.ctrls_fragment_conference_label);
        labelTextView.setText(R.string.conference_dial_in_information);

        dialInfoText = view.findViewById(R.id.conference_dial_in_information_text);
        // With no conference, or when the capability is not allowed, no request is made and the
        // text view keeps whatever the layout gives it.
        if (conference != null && conference.getRetrieveDialInInformationCapability().isAllowed()) {
            conference.retrieveDialInInformation(new CompletionHandlerWithResult<String>() {
                @Override
                public void onSuccess(String info) {
                    log.debug("Dial-In Information retrieval succeeded");

                    // A null or empty string counts as a failure, so the user sees the error toast
                    // rather than a blank area.
                    if (TextUtils.isEmpty(info)) {
                        showDialInInfoRetrievalError();
                    } else {
                        dialInfoText.setText(info);
                        // Each match of PHONE_PATTERN becomes a link whose URL is the match
                        // prefixed with the dialin: scheme, so a match 0123456 links to
                        // dialin:0123456.
                        Linkify.addLinks(dialInfoText, PHONE_PATTERN, "dialin:");
                    }
                }

                @Override
                public void onError(CallException e) {
                    log.error("Retrieve Dial-In Information error: {}", e);
                    showDialInInfoRetrievalError();
                }
            });
        }
    }

    /**
     * The callback can arrive after the fragment has detached, when getContext returns null; the
     * toast is then skipped.
     */
    private void showDialInInfoRetrievalError() {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, R.string.conference_dial_in_information_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Left empty, as is updateConferenceHeader below: this fragment fills only its label and the
     * dial-in text, so it has no adapters or header to refresh.
     */
    @Override
    protected void initializeAdapters() {
    }

    @Override
    protected void updateConferenceHeader() {
    }
}
