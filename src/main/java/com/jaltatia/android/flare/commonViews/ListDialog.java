/*
 * Shows a bottom-anchored, full-width list of options and reports the tapped option as a
 * ListDialogEvent. The static factories store id, title, description, items and an optional target
 * id in the arguments. onCreateView reads them back, fills the title and description views, and
 * builds the adapter. A tap on an enabled item creates the event, hands it to the host's
 * ListDialogCallback if there is one, posts it to the default EventBus, and dismisses the dialog.
 * onCreateDialog and onStart together set the window's look: no title bar, bottom gravity, an
 * animation, and match-parent width.
 */
package com.jaltatia.android.flare.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ListDialog extends DialogFragment {

    protected static final String EXTRA_ITEMS = "items";
    protected static final String EXTRA_TITLE = "title";
    protected static final String EXTRA_DESCRIPTION = "description";
    protected static final String EXTRA_ID = "id";
    protected static final String EXTRA_TARGET_ID = "target_id";
    /**
     * Read from the arguments in onCreateView and copied into every event, so a receiver can tell
     * which dialog produced it.
     */
    protected int id;

    private ListDialogCallback callback;

    public static ListDialog newInstance(int id, String title, ArrayList<ListOptionsItem> items, String description) {
        // Delegates with a null target id, so EXTRA_TARGET_ID is never stored and getTargetId
        // stays null.
        return newInstance(id, title, items, description, null);
    }

    public static ListDialog newInstance(int id, String title, ArrayList<ListOptionsItem> items, String description, Serializable targetId) {

        final ListDialog fragment = new ListDialog();

        setArgumentsAndStyle(fragment, id, title, items, description, targetId);

        return fragment;
    }

    /**
     * Static and typed on DialogFragment so subclasses can reuse the same argument layout and
     * style for their own fragments.
     */
    protected static void setArgumentsAndStyle(DialogFragment dialogFragment, int id, String title, ArrayList<ListOptionsItem> item, String description, Serializable targetId) {

        // The 5 is only a capacity hint; the Bundle grows if needed.
        final Bundle args = new Bundle(5);
        args.putInt(EXTRA_ID, id);
        args.putString(EXTRA_TITLE, title);
        // A null description is stored as "", and onCreateView then leaves the description view
        // untouched.
        args.putString(EXTRA_DESCRIPTION, TextUtils.isEmpty(description) ? "" : description);
        args.putParcelableArrayList(EXTRA_ITEMS, item);
        // The key is written only for a non-null id, and onCreateView checks containsKey before
        // reading it.
        if (targetId != null) {
            args.putSerializable(EXTRA_TARGET_ID, targetId);
        }
        dialogFragment.setArguments(args);
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogWhite);
    }

    private ListDialogAdapter adapter;
    /**
     * Stays null unless the arguments carried a target id.
     */
    protected Object targetId = null;

    public ListDialogAdapter getAdapter() {
        return adapter;
    }

    public Object getTargetId() {
        return targetId;
    }

    @Override
    public void onStart() {
        // We made the dialog programmatically take all possible width
        super.onStart();
        final Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not being shown as a dialog, and then the
        // layout is left as it is.
        if (null != dialog) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The callback is taken only when the host context implements the interface; otherwise
        // events go only to the EventBus.
        if (context instanceof ListDialogCallback) {
            callback = (ListDialogCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so createEvent never calls back into a detached host.
        callback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_dialog, container);
        final Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);

        // id and targetId are only filled in here, so events created before this method has run
        // carry an id of 0.
        id = getArguments().getInt(EXTRA_ID);
        if (getArguments().containsKey(EXTRA_TARGET_ID)) {
            targetId = getArguments().getSerializable(EXTRA_TARGET_ID);
        }

        String title = getTitle();

        TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(title);
        }
        dialog.setCancelable(true);

        final String description = getArguments().getString(EXTRA_DESCRIPTION);

        if (!TextUtils.isEmpty(description)) {
            TextView descriptionView = (TextView) view.findViewById(R.id.sub_title_description);
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        }

        // The adapter is built on this list, so refresh later clears and refills it.
        ArrayList<ListOptionsItem> items = getArguments().getParcelableArrayList(EXTRA_ITEMS);

        ListView listView = (ListView) view.findViewById(R.id.list_dialog_view);

        // adapter is assigned only here; getAdapter returns null, and refresh and onItemClicked
        // cannot run, until this method has run.
        adapter = new ListDialogAdapter(getActivity(), R.layout.list_dialog_item, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Uses the dialog captured above, not the AdapterView row id parameter, which
                // shadows the id field here.
                onItemClicked(dialog, position);
            }
        });

        return view;
    }

    protected String getTitle() {
        return getArguments().getString(EXTRA_TITLE);
    }

    /**
     * Runs before onCreateView, which is required because the no-title feature has to be requested
     * before the window gets its content.
     */
    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {

        final android.app.Dialog dialog = super.onCreateDialog(savedInstanceState);
        final android.view.Window window = dialog.getWindow();

        window.requestFeature(android.view.Window.FEATURE_NO_TITLE);
        final WindowManager.LayoutParams wlp = window.getAttributes();

        // Gravity pins the dialog to the bottom of the screen; onStart then widens it to full
        // width.
        wlp.gravity = Gravity.BOTTOM;
        wlp.windowAnimations = R.style.ListDialogAnimation;

        return dialog;
    }

    /**
     * Used for updating a dialog that is currently visible
     */
    public void refresh(List<ListOptionsItem> items) {
        // The list is replaced as a whole instead of being merged, so items or order from the
        // previous list are not kept.
        adapter.clear();
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }

    protected void onItemClicked(Dialog dialog, int position) {
        ListOptionsItem item = adapter.getItem(position);
        // Taps on disabled items do nothing and leave the dialog open.
        if (item.isEnabled()) {
            // createEvent calls the host callback before the event is posted, so the host sees it
            // before any bus subscriber.
            EventBus.getDefault().post(createEvent(item));
            dialog.dismiss();
        }
    }

    /**
     * Protected so subclasses can produce their own event; the callback notification happens
     * inside it.
     */
    protected ListDialogEvent createEvent(ListOptionsItem item) {
        ListDialogEvent listDialogEvent = new ListDialogEvent(id, item);
        if (callback != null) {
            callback.onListDialogEventCreated(listDialogEvent);
        }
        return listDialogEvent;
    }


    public interface ListDialogCallback {
        void onListDialogEventCreated(ListDialogEvent listDialogEvent);
    }
}
