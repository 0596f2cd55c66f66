package com.jaltatia.android.flare.voip.bla;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;

/**
 * A common implementation for a class providing a dialog asking user for a confirmation.
 */
public abstract class AbstractConfirmationDialog extends DialogFragment {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    @Override
    public void onAttach(Context context) {
        // Injection must run before super.onAttach so injected fields are set before any fragment
        // lifecycle code that may use them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the inflated layout supply the dialog's visible
            // shape instead of the default frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Touching outside or pressing back cancels the dialog without calling handleItemClicked.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Inflated into the dialog's container; the returned root is the view this fragment shows.
        View root = inflater.inflate(R.layout.generic_confirmation_dialog, container);

        setUpListView(inflater, root);
        setUpTextView(root);

        return root;
    }

    private void setUpListView(LayoutInflater inflater, View root) {
        ListView listView = root.findViewById(R.id.list_dialog_view);

        //add dialog menu header
        View dialogMenuHeaderTextView = inflater.inflate(R.layout.generic_confirmation_dialog_header, listView, false);
        // The header is added as not selectable, so it takes a list position and click positions
        // passed on are offset by one from the adapter's items.
        listView.addHeaderView(dialogMenuHeaderTextView, null, false);

        //displays the list
        ArrayList<CharSequence> listDialogItems = getStringArrayList();

        ArrayAdapter<CharSequence> bridgedItemListAdapter = new ArrayAdapter<>(root.getContext(), R.layout.list_dialog_textview, listDialogItems);
        listView.setAdapter(bridgedItemListAdapter);

        //dismiss dialog after selecting a list option
        listView.setOnItemClickListener((parent, view, position, id) -> {
            handleItemClicked(position);
            // The dialog is dismissed only after the subclass handled the click, so handlers still
            // run while the dialog is showing.
            getDialog().dismiss();
        });
    }

    /**
     * @return list which contains all items to be added to the dialog menu
     */
    protected abstract ArrayList<CharSequence> getStringArrayList();

    /**
     * @param clickedItemPosition Position in the list where user clicked
     *                            Implementers should do any special handling about
     *                            what should happen during specific list options click events.
     */
    protected abstract void handleItemClicked(int clickedItemPosition);

    /**
     * Sets the string values to showed by title
     *
     * @param root View
     */
    private void setUpTextView(View root) {
        TextView dialogTitle = root.findViewById(R.id.dialog_title);
        dialogTitle.setText(getDialogTitle());
    }

    /**
     * @return the string value to showed by title
     */
    protected abstract String getDialogTitle();

    /**
     * Visualize toast with input text.
     *
     * @param resId String ID for the input text.
     */
    protected void showShortToast(int resId) {
        // Uses getContext, so this should only be called while the fragment is attached.
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
