/*
 * Connects RecentsCallDomainActivity to its layout by writing the toolbar, title, list and Done
 * button into its fields. It routes Done and Cancel taps and list row taps to the activity's
 * handler methods. Button taps go through debouncing listeners, so rapid repeat taps do not fire
 * the handler twice. unbind() clears the fields and detaches all three listeners, and a second
 * call throws.
 */
package com.jaltatia.android.flare.recents.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class RecentsCallDomainActivity_ViewBinding implements Unbinder {
    private RecentsCallDomainActivity target;

    private View buttonDoneView;
    private View callDomainListItemView;
    private View cancelButton;

    @UiThread
    public RecentsCallDomainActivity_ViewBinding(RecentsCallDomainActivity target) {
        // Without an explicit root view, the activity's decor view is searched, so this must run
        // after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecentsCallDomainActivity_ViewBinding(final RecentsCallDomainActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.add_contact_toolbar, "field 'toolbar'", Toolbar.class);

        View button;
        // The description string names both the field and the handler so a missing view's error
        // points at both uses.
        button = Utils.findRequiredView(source, R.id.button_done, "field 'buttonDone' and method 'onDoneButtonTapped'");
        target.buttonDone = button;
        buttonDoneView = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneButtonTapped();
            }
        });

        button = Utils.findRequiredView(source, R.id.call_domain_list, "field 'callDomainListView' and method 'onListViewItemTapped'");
        // The list view is checked to be a ListView before assignment, while the raw view is kept
        // separately for detaching its item listener in unbind.
        target.callDomainListView = Utils.castView(button, R.id.call_domain_list, "field 'callDomainListView'", ListView.class);
        callDomainListItemView = button;
        ((AdapterView<?>) button).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the tapped row view is forwarded; the position and id are dropped, so the
                // activity relies on the row's tag.
                target.onListViewItemTapped(p1);
            }
        });

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);

        // Cancel has no field on the activity; the view is kept here only so unbind can remove its
        // listener.
        button = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelButtonTapped'");
        cancelButton = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelButtonTapped();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecentsCallDomainActivity target = this.target;
        // Nulling target before clearing makes a repeated unbind fail instead of dereferencing the
        // already cleared listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.buttonDone = null;
        target.callDomainListView = null;
        target.toolbarTitle = null;

        buttonDoneView.setOnClickListener(null);
        buttonDoneView = null;
        ((AdapterView<?>) callDomainListItemView).setOnItemClickListener(null);
        callDomainListItemView = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
