/*
 * Wires three views from the source view to callbacks on the fragment. Taps on toolbar_done and
 * toolbar_up call onNextButtonTapped and onCancelButtonSelected. The email_field forwards editor
 * actions to onEmailFieldGoSelected and calls updateNextButtonState on each text change. The
 * constructor keeps each view in a field so that unbind can later detach the same listeners.
 * unbind may run only once; a second call throws.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.android.flare.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * View binding for {@link CloudServiceDiscoveryEmailFragment}.
 */
public final class CloudServiceDiscoveryEmailFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so it also marks whether the bindings are still
     * live.
     */
    private CloudServiceDiscoveryEmailFragment target;

    private View view2131297960;
    private View view2131297965;
    private View view2131296952;
    /**
     * Kept because removeTextChangedListener must be given the same watcher object that was added.
     */
    private TextWatcher view2131296952TextWatcher;

    public CloudServiceDiscoveryEmailFragment_ViewBinding(final CloudServiceDiscoveryEmailFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_done, "method 'onNextButtonTapped'");
        view2131297960 = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap
        // reaches onNextButtonTapped once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextButtonTapped();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_up, "method 'onCancelButtonSelected'");
        view2131297965 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCancelButtonSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.email_field, "method 'onEmailFieldGoSelected' and method 'updateNextButtonState'");
        view2131296952 = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The fragment's boolean result decides whether the editor action counts as
                // handled.
                return target.onEmailFieldGoSelected(actionId, event);
            }
        });
        view2131296952TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence before, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.updateNextButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296952TextWatcher);
    }

    @Override
    public void unbind() {
        // A second unbind fails fast instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Listeners are cleared before the fields are dropped so the views no longer call into the
        // released fragment.
        view2131297960.setOnClickListener(null);
        view2131297960 = null;
        view2131297965.setOnClickListener(null);
        view2131297965 = null;
        ((TextView) view2131296952).setOnEditorActionListener(null);
        ((TextView) view2131296952).removeTextChangedListener(view2131296952TextWatcher);
        view2131296952TextWatcher = null;
        view2131296952 = null;
    }
}
