/*
 * Binds the picker activity's toolbar field and a debounced click on the Done view to
 * handleDoneButtonTapped, keeping the Done view so that unbind can take its listener off again;
 * unbind clears both and may run only once.
 */
package com.jaltatia.android.flare.voip.bla;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

/**
 * Provides view injection for the {@link CallAsPickerActivity}: its toolbar and the Done button.
 */
public class CallAsPickerActivity_ViewBinding implements Unbinder {
    private CallAsPickerActivity target;

    private View doneView;

    public CallAsPickerActivity_ViewBinding(CallAsPickerActivity target) {
        // Searches the window's decor view, which holds the whole activity layout, for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public CallAsPickerActivity_ViewBinding(final CallAsPickerActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.bla_toolbar, "field 'toolbar'", Toolbar.class);
        // Throws when the id is missing from the source; the description string names the member
        // in that error.
        View view = Utils.findRequiredView(source, R.id.done, "method 'handleDoneButtonTapped'");
        doneView = view;
        // The debouncing listener passes on one click and drops clicks that follow at once, so a
        // quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleDoneButtonTapped();
            }
        });
    }

    @Override
    public void unbind() {
        CallAsPickerActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        doneView.setOnClickListener(null);
        doneView = null;
    }
}
