/*
 * Shows the selectable presence states in a single-choice list with the current state pre-checked.
 * A tapped state is applied through SelfPresenceManager and the dialog then closes. The adapter is
 * built from the injected manager in onViewCreated and released in onDestroyView, so it lives only
 * as long as the view. Every resume announces the my_presence string through the text-to-speech
 * manager.
 */
package com.jaltatia.android.flare.presence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.android.support.DaggerAppCompatDialogFragment;

import javax.inject.Inject;

/**
 * Displays the list of presence options as a dialog box.
 * <p/>
 * Upon being shown, the dialog will present the user with a list of presence types which can be selected.
 */
public class SelfPresenceDialogFragment extends DaggerAppCompatDialogFragment implements AdapterView.OnItemClickListener {

    @Inject
    protected SelfPresenceManager selfPresenceManager;

    @Inject
    protected TtsManager ttsManager;

    /**
     * Null until onViewCreated; it is replaced each time the view is rebuilt.
     */
    private PresenceArrayAdapter presenceArrayAdapter;

    /**
     * Call this method to acquire a new instance of the dialog fragment.
     */
    public static SelfPresenceDialogFragment newInstance() {
        return new SelfPresenceDialogFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_presence_dialog, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ListView listView = view.findViewById(R.id.presence_list);

        final PresenceState presenceState = selfPresenceManager.getPresenceState();
        presenceArrayAdapter = new PresenceArrayAdapter(getContext(), selfPresenceManager);
        // The index is -1 when the current state is not among the adapter's entries, and then no
        // row is checked.
        final int checkedPresenceTypePosition = presenceArrayAdapter.indexForPresenceState(presenceState);
        listView.setAdapter(presenceArrayAdapter);
        // Single-choice mode is needed for setItemChecked to display a check.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (checkedPresenceTypePosition != -1) {
            listView.setItemChecked(checkedPresenceTypePosition, true);
        }
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter together with the view that uses it.
        presenceArrayAdapter.onDestroy();
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The position indexes straight into the adapter. With the SIP delegate, tapping the state
        // already set publishes nothing and just closes the dialog.
        final PresenceState presenceState = presenceArrayAdapter.getItem(position);
        selfPresenceManager.setPresenceState(presenceState);
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        ttsManager.announceText(getContext(), R.string.my_presence);
    }
}
