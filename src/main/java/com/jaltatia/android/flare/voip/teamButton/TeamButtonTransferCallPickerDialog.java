/*
 * A dialog that lists the active calls for one team button's extension and switches to whichever
 * call the user taps. The extension travels in the fragment arguments. The view is filled from the
 * names of the manager's active call items, in the manager's order. The dialog registers as a VoIP
 * session change handler in onCreate and removes itself in onDestroyView. Each session change
 * rebuilds the names and refreshes the list, and the dialog closes itself once no calls remain. A
 * tap dismisses the dialog and hands the chosen call id to CallUtil.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.clientservices.call.feature.TeamButton;

import dagger.android.support.DaggerAppCompatDialogFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TeamButtonTransferCallPickerDialog extends DaggerAppCompatDialogFragment implements TeamButtonManagerImpl.TeamButtonVoipSessionChangeHandler {

    static final String CHOOSE_CALL_TO_TRANSFER_DIALOG_TAG = "CHOOSE_CALL_TO_TRANSFER_DIALOG_TAG";
    private static final String KEY_CHOOSE_DIALOG_TEAM_BUTTON_EXTENSION = "KEY_CHOOSE_DIALOG_TEAM_BUTTON_EXTENSION";

    /**
     * The adapter is built over this exact list. It is always cleared and refilled in place, never
     * replaced, or the adapter would keep showing the old entries.
     */
    private final ArrayList<String> displayNameList = new ArrayList<>();
    private Unbinder unbinder;
    private String teamButtonExtension;
    private ArrayAdapter<String> adapter;

    @BindView(R.id.call_list)
    protected ListView activeCallList;

    @Inject
    protected TeamButtonManager teamButtonManager;

    @Inject
    protected ContactFormatter contactFormatter;

    /**
     * The extension goes into the arguments Bundle rather than a field so it is still available if
     * the fragment is recreated.
     */
    public static TeamButtonTransferCallPickerDialog newInstance(String teamButtonExtension) {
        TeamButtonTransferCallPickerDialog dialog = new TeamButtonTransferCallPickerDialog();
        Bundle args = new Bundle(1);
        args.putString(KEY_CHOOSE_DIALOG_TEAM_BUTTON_EXTENSION, teamButtonExtension);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From here until onDestroyView, session changes call handleChangeInVoipSession on this
        // dialog.
        teamButtonManager.addTeamButtonVoipSessionChangeHandler(this);
    }

    /**
     * Gives the dialog window a transparent background.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog result = super.onCreateDialog(savedInstanceState);
        Window window = result.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.team_button_active_call_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);


        Bundle arguments = getArguments();
        teamButtonExtension = arguments.getString(KEY_CHOOSE_DIALOG_TEAM_BUTTON_EXTENSION);

        // With no extension the dialog dismisses itself. dismiss() does not return from this
        // method, so the setup below still runs.
        if (teamButtonExtension == null)
            dismiss();

        // Names are filled before the adapter is created, so the first layout already shows the
        // current calls.
        updateListOfCallDisplayName();
        adapter = new ArrayAdapter<>(getActivity(), R.layout.team_button_call_list_item, displayNameList);
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleSelectionOfCallFromList(position);
            }
        };
        activeCallList.setAdapter(adapter);
        activeCallList.setOnItemClickListener(onItemClickListener);

        return view;
    }

    /**
     * Rebuilds the names in the order the manager returns its active call items, so list row N
     * shows item N. Selection depends on that match.
     */
    private ArrayList<String> updateListOfCallDisplayName() {

        TeamButton teamButton = teamButtonManager.getTeamButtonForExtension(teamButtonExtension);
        List<ActiveCallItem> activeCallItemList = teamButtonManager.getActiveCallItemListOfAllVoipSessions(teamButton);
        displayNameList.clear();
        for (ActiveCallItem item : activeCallItemList) {
            displayNameList.add(item.getName());
        }

        return displayNameList;

    }

    /**
     * The manager is queried a second time only to test for an empty list. With no calls left the
     * dialog dismisses itself, and the adapter is still told to redraw from the refilled names.
     */
    private void handleChangeInCallList() {
        updateListOfCallDisplayName();
        TeamButton teamButton = teamButtonManager.getTeamButtonForExtension(teamButtonExtension);
        List<ActiveCallItem> activeCallItemList = teamButtonManager.getActiveCallItemListOfAllVoipSessions(teamButton);
        if (activeCallItemList.isEmpty())
            dismiss();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        teamButtonManager.removeTeamButtonVoipSessionChangeHandler(this);
        unbinder.unbind();

    }

    /**
     * The dialog is dismissed first, then the items are fetched again and the row position is used
     * as an index. This picks the right call only if the manager still returns the items in the
     * order they were shown. A missing team button switches nothing.
     */
    private void handleSelectionOfCallFromList(int position) {
        dismiss();
        TeamButton teamButton = teamButtonManager.getTeamButtonForExtension(teamButtonExtension);

        if (teamButton != null) {
            List<ActiveCallItem> activeCallItemList = teamButtonManager.getActiveCallItemListOfAllVoipSessions(teamButton);
            int callId = activeCallItemList.get(position).getCallId();
            // The application context is used so the switch does not depend on the dialog's
            // activity once the dialog is gone.
            CallUtil.switchToActiveCall(getActivity().getApplicationContext(), callId, teamButtonExtension);

        }
    }


    @Override
    public void handleChangeInVoipSession() {
        handleChangeInCallList();
    }

    /**
     * Pairs a display name with a call id. It is Parcelable so it can travel in a Bundle or
     * Intent.
     */
    static class ActiveCallItem implements Parcelable {
        private final String name;
        private final int call_id;

        public ActiveCallItem(String name, int call_id) {
            this.name = name;
            this.call_id = call_id;
        }

        public String getName() {
            return name;
        }

        public int getCallId() {
            return call_id;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them, string then int. Changing
         * one order without the other corrupts the values.
         */
        protected ActiveCallItem(Parcel in) {
            name = in.readString();
            call_id = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(call_id);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android uses this creator to rebuild items and item arrays from a Parcel.
         */
        public static final Creator<ActiveCallItem> CREATOR = new Creator<ActiveCallItem>() {
            @Override
            public ActiveCallItem createFromParcel(Parcel in) {
                return new ActiveCallItem(in);
            }

            @Override
            public ActiveCallItem[] newArray(int size) {
                return new ActiveCallItem[size];
            }
        };
    }
}
