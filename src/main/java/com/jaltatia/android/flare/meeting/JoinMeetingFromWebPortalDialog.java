/*
 * Asks the user to confirm joining a meeting opened from a web portal link, and on confirmation
 * passes the link data to UriHandler. Static helpers create the dialog with its texts and the URI
 * stored in the argument bundle, and show it under a fixed tag. Callers can test for that tag to
 * avoid showing the dialog twice. onCreateDialog reads the URI back from the arguments, so the URI
 * survives recreation without retained state.
 */
package com.jaltatia.android.flare.meeting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.dialogs.GenericOkCancelAlertDialogFragment;
import com.jaltatia.android.flare.uri.UriData;
import com.jaltatia.android.flare.uri.UriHandler;

import dagger.Lazy;
import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class JoinMeetingFromWebPortalDialog extends GenericOkCancelAlertDialogFragment{
    /**
     * Tag shared by show and findFragmentByTag; both helpers must use it for the displayed check
     * to work.
     */
    private static final String JOIN_PORTAL_MEETING_DIALOG_TAG = "JOIN_PORTAL_MEETING_DIALOG_TAG";
    private static final String KEY_JALTATIA_URI = "JALTATIA_URI";

    @Inject protected UriHandler uriHandler;
    @Inject protected Lazy<JoinMeetingHandlerFactory> lazyFactory;

    private UriData jaltatiaURI;

    public static boolean isJoinMeetingFragmentDisplayed(FragmentManager fm) {
        return fm.findFragmentByTag(JOIN_PORTAL_MEETING_DIALOG_TAG) != null;
    }

    public static void showJoinMeetingFromWebPortalDialog(UriData jaltatiaURI, FragmentManager fm) {
        JoinMeetingFromWebPortalDialog dialog = JoinMeetingFromWebPortalDialog.newInstance(jaltatiaURI);
        dialog.show(fm, JOIN_PORTAL_MEETING_DIALOG_TAG);
    }


    /**
     * The URI goes into the same bundle built by initializeArguments, so the dialog texts and the
     * URI are restored together.
     */
    public static JoinMeetingFromWebPortalDialog newInstance(UriData jaltatiaURI) {
        JoinMeetingFromWebPortalDialog dialog = new JoinMeetingFromWebPortalDialog();
        Bundle arguments = initializeArguments(R.string.join_meeting_confirmation, R.string.none,
                R.string.home_tab_calendar_item_join, R.string.cancel, dialog);
        arguments.putParcelable(KEY_JALTATIA_URI, jaltatiaURI);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        // Injected before super.onAttach so that uriHandler is set before any button can be
        // pressed.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Not retained across configuration changes; the URI is read again from the arguments each
        // time the dialog is built.
        setRetainInstance(false);
        jaltatiaURI = (UriData) arguments.getParcelable(KEY_JALTATIA_URI);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected void handlePositiveButtonClick() {
        // Runs for the join button; jaltatiaURI was set in onCreateDialog, which comes before any
        // click.
        uriHandler.handleJoinMeetingFromPortal(jaltatiaURI, getActivity());
    }
}
