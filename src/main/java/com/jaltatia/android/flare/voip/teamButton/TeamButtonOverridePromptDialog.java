/*
 * Shows a list dialog of choices before a team button call. newInstance stores an extension and a
 * request type in the arguments. onCreateView reads them back and dismisses at once if the
 * extension is empty, no team button exists for it, or the type is null. Otherwise it builds a
 * list whose first row is a non-clickable header, and for the CALL type fills the rows from a
 * string array. A tap maps the list position to speedDial with forwarding override on, speedDial
 * with it off, or a plain dismiss.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.clientservices.call.feature.TeamButton;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerAppCompatDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class TeamButtonOverridePromptDialog extends DaggerAppCompatDialogFragment {
    private final Logger log = LoggerFactory.getLogger(TeamButtonOverridePromptDialog.class);

    static final String TEAM_BUTTON_OVERRIDE_DIALOG_TAG = "TEAM_BUTTON_OVERRIDE_DIALOG_TAG";
    private TeamButtonOverrideRequestType requestType;
    private String teamButtonExtension;
    private static final String KEY_DIALOG_TEAM_BUTTON_EXTENSION = "KEY_DIALOG_TEAM_BUTTON_EXTENSION";
    private static final String KEY_TEAM_OVERRIDE_REQUEST_TYPE = "KEY_TEAM_OVERRIDE_REQUEST_TYPE";
    /**
     * These positions include the header at position 0, so position 1 is the first entry of
     * callRedirectionOptions, 2 the second and 3 the third.
     */
    private static final int OVERRIDE_POSITION = 1;
    private static final int REDIRECTION_POSITION = 2;
    private static final int CANCEL_POSITION = 3;

    /**
     * These fields stay null until ButterKnife.bind runs in onCreateView.
     */
    @BindArray(R.array.call_redirection_options)
    protected String[] callRedirectionOptions;

    @BindView(R.id.list_dialog_view)
    protected ListView teamOverrideOptionsList;

    @BindString(R.string.team_call_redirection_header)
    protected String callRedirectionHeader;

    // A reference to the unbinder object responsible for un-binding the view when the fragment's view
    // is destroyed
    private Unbinder unbind;

    @Inject
    protected TeamButtonManager teamButtonManager;

    @Inject
    @ApplicationResources
    protected Resources resources;

    /**
     * The adapter wraps this same list, so entries added later in createUIData are shown when the
     * list first lays out.
     */
    private List<String> options = new ArrayList<>(3);

    /**
     * Values travel in the arguments Bundle so the framework can restore them if it recreates the
     * fragment.
     */
    public static TeamButtonOverridePromptDialog newInstance(String teamButtonExtension, TeamButtonOverrideRequestType overrideRequestType) {
        TeamButtonOverridePromptDialog fragment = new TeamButtonOverridePromptDialog();

        Bundle arguments = createDialogBundle(teamButtonExtension, overrideRequestType);
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * The enum is stored as a Serializable and cast back to TeamButtonOverrideRequestType when
     * read.
     */
    private static Bundle createDialogBundle(String teamButtonExtension, TeamButtonOverrideRequestType overrideRequestType) {
        Bundle arguments = new Bundle(2);
        arguments.putString(KEY_DIALOG_TEAM_BUTTON_EXTENSION, teamButtonExtension);
        arguments.putSerializable(KEY_TEAM_OVERRIDE_REQUEST_TYPE, overrideRequestType);
        return arguments;
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The back key cancels the dialog, but touches outside it do not.
        Dialog d = getDialog();
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.generic_confirmation_dialog, container, false);
        // Binding must come before createUIData, which reads the bound array, string and views.
        unbind = ButterKnife.bind(this, view);

        this.teamButtonExtension = getArguments().getString(KEY_DIALOG_TEAM_BUTTON_EXTENSION);
        this.requestType = (TeamButtonOverrideRequestType) getArguments().getSerializable(KEY_TEAM_OVERRIDE_REQUEST_TYPE);

        // The view is still returned after dismiss so the framework gets a non-null view.
        if(TextUtils.isEmpty(teamButtonExtension) || teamButtonManager.getTeamButtonForExtension(teamButtonExtension) == null || requestType == null) {
            dismiss();
            return view;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.team_button_override_list_item, options);
        final AdapterView.OnItemClickListener optionsListClickListener = (parent, view1, position, id) ->
                handleSelectionOfOverrideOption(position);

        // The list is passed only as the parent for layout parameters. addHeaderView with
        // isSelectable false keeps clicks off the header, but it still takes position 0.
        final View headerView = inflater.inflate(R.layout.generic_confirmation_dialog_header, teamOverrideOptionsList, false);
        teamOverrideOptionsList.addHeaderView(headerView, null, false);

        teamOverrideOptionsList.setAdapter(adapter);
        teamOverrideOptionsList.setOnItemClickListener(optionsListClickListener);
        teamOverrideOptionsList.setDivider(null);
        teamOverrideOptionsList.setDividerHeight(0);



        // Runs after the adapter is set; it fills options and the header text.
        createUIData(view);
        
        return view;
    }

    /**
     * The team button is fetched again at tap time. If it no longer exists, the method returns
     * without dismissing.
     */
    private void handleSelectionOfOverrideOption(int position) {

        log.debug("override option position: {}", position);

        TeamButton teamButton = teamButtonManager.getTeamButtonForExtension(teamButtonExtension);
        if (teamButton == null)  {
            return;
        }

        switch (position) {
            case OVERRIDE_POSITION:
                dismiss();
                log.debug("TeamButton:{} speedDial >> forwardingOverride is true", teamButton.getOwnerExtension());
                teamButton.speedDial(true, TeamButtonUtil.getFeatureCompletionHandler(getActivity(), teamButton));
                break;
            case REDIRECTION_POSITION:
                dismiss();

                // Redirection places the non-override call only for CALL; for any other type, the
                // tap just dismisses.
                switch (requestType) {
                    case CALL:
                        log.debug("TeamButton:{} speedDial >> forwardingOverride is false", teamButton.getOwnerExtension());
                        teamButton.speedDial(false, TeamButtonUtil.getFeatureCompletionHandler(getActivity(), teamButton));
                        break;

                    default:
                        break;
                }

                break;
            case CANCEL_POSITION:
                log.debug("dialog canceled");
                dismiss();

                break;
            // Positions past 3 also land here, so a fourth or later array entry does nothing when
            // tapped.
            default:
                break;
        }

    }
    /**
     * Re-reads the request type from the arguments; onCreateView has already checked it is
     * non-null. Only CALL sets the title and adds options; any other type leaves the list empty.
     * In every case the title is left-aligned and the divider is hidden.
     */
    private void createUIData(View containerView) {

        this.requestType = (TeamButtonOverrideRequestType) getArguments().getSerializable(KEY_TEAM_OVERRIDE_REQUEST_TYPE);

        final TextView headerView = (TextView)containerView.findViewById(R.id.dialog_title);
        final View dividerView = containerView.findViewById(R.id.dialog_divider);

        switch (requestType) {
            case CALL:
                headerView.setText(callRedirectionHeader);
                options.addAll(Arrays.asList(callRedirectionOptions));
                break;

            default:
                break;
        }

        headerView.setGravity(Gravity.LEFT);
        dividerView.setVisibility(View.GONE);

    }

    /**
     * unbind was assigned at the start of onCreateView, so it is set here. Unbinding releases the
     * bound view references after the views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbind.unbind();
    }
}
