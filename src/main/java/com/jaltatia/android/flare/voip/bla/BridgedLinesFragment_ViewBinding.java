/*
 * Connects a BridgedLinesFragment to its inflated layout. The constructor looks up the list and
 * the Call As button in the source view, wires the button to onCallAsButtonTapped, and copies
 * three strings from resources into the fragment. unbind reverses the view parts and may run only
 * once.
 */
package com.jaltatia.android.flare.voip.bla;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

/**
 * Provides view injection for the {@link BridgedLinesFragment}.
 */
public class BridgedLinesFragment_ViewBinding implements Unbinder {
    private BridgedLinesFragment target;

    /**
     * Kept so unbind can detach the click listener even after the fragment's button field has been
     * cleared.
     */
    private View callAsButtonView;

    public BridgedLinesFragment_ViewBinding(final BridgedLinesFragment target, View source) {
        this.target = target;

        // Required lookup: a layout without this id makes the constructor throw instead of leaving
        // the field null.
        target.bridgedLinesRecyclerView = Utils.findRequiredViewAsType(source, R.id.bridged_lines_list, "field 'bridgedLinesRecyclerView'", RecyclerView.class);

        // view for "Call As" button
        View view = Utils.findRequiredView(source, R.id.call_as_button, "field 'callAsButton' and method 'onCallAsButtonTapped'");
        target.callAsButton = Utils.castView(view, R.id.call_as_button, "field 'callAsButton'", Button.class);
        callAsButtonView = view;
        // The debouncing listener drops further clicks that arrive right after one is handled, so
        // a double tap starts only one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCallAsButtonTapped();
            }
        });

        // string resources
        Resources resources = source.getContext().getResources();
        // The strings are read once, at bind time. The fragment keeps these copies, and unbind
        // does not clear them.
        target.bridgedLinesCount = resources.getString(R.string.bridged_lines_tab_title_with_count);
        target.bridgedLinesTitle = resources.getString(R.string.bridged_lines_tab_title);
        target.startCallFor = resources.getString(R.string.bridged_line_call_option_dialog);
    }

    @Override
    public void unbind() {
        BridgedLinesFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bridgedLinesRecyclerView = null;
        target.callAsButton = null;

        callAsButtonView.setOnClickListener(null);
        callAsButtonView = null;
    }
}
