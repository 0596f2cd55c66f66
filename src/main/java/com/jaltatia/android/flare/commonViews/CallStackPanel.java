/*
 * Hosts a list of active calls from a CallListAdapter and keeps the per-call timers refreshed from
 * a shared CentralCallTimer. The constructor inflates the panel layout, binds the list view, hooks
 * a data-set observer onto the adapter and subscribes to timer ticks, and onDestroy undoes each of
 * these. Timer refreshes and call-count notifications both run only while the view is attached to
 * a window, which the attach and detach callbacks track.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.CallListAdapter;
import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.calls.timer.OnTickListener;

public class CallStackPanel extends FrameLayout implements OnTickListener {
    private final CentralCallTimer callTimer;
    private final CallListAdapter adapter;
    private OnCallStackChangedListener listener;
    /**
     * The attach and detach callbacks set and clear this flag. While it is false, ticks and
     * adapter changes are ignored.
     */
    private boolean attachedToWindow;
    private Unbinder unbinder;

    @FunctionalInterface
    public interface OnCallStackChangedListener {
        void onCallStackChanged(int numberOfCalls);
    }

    /**
     * Observer to track changes in call list adapter state and update the attached UI.
     */
    private final DataSetObserver observer = new DataSetObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            notifyListenerOfCallStackChange();
        }
    };

    @BindView(R.id.call_stack_list)
    protected ListView callList;

    public CallStackPanel(Context context, CallListAdapter adapter, CentralCallTimer callTimer) {
        super(context);
        this.callTimer = callTimer;
        this.adapter = adapter;

        // Needs callTimer and adapter assigned first, since initViews registers with both.
        initViews();
    }

    @Override
    public void onTick() {
        // Ticks keep arriving while detached until onDestroy removes this listener, so the flag
        // alone stops row updates.
        if (adapter != null && attachedToWindow) {
            adapter.updateCallTimer();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    /**
     * Initialize views after inflating panel layout into this view group.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.active_call_stack_panel, this, true);

        // Binding must come before callList is used below, because the field stays null until it
        // is bound.
        unbinder = ButterKnife.bind(this, contentView);

        adapter.registerDataSetObserver(observer);
        callList.setAdapter(adapter);
        callTimer.addOnTickListener(this);
    }

    @Override
    public boolean isAttachedToWindow() {
        return attachedToWindow;
    }

    public void setCallStackChangedListener(OnCallStackChangedListener listener) {
        this.listener = listener;
    }

    public int getNumberOfCalls() {
        if(adapter != null) {
            return adapter.getCount();
        }
        // -1 tells a missing adapter apart from an empty call list, which returns 0.
        return -1;
    }

    /**
     * Call this at most once, because the unbind step at the end throws if the bindings were
     * already cleared.
     */
    public void onDestroy() {
        callList.setAdapter(null);
        listener = null;
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.onDestroy();
        }

        if (callTimer != null) {
            callTimer.removeOnTickListener(this);
        }

        unbinder.unbind();
    }

    private void notifyListenerOfCallStackChange() {
        // Changes made while detached are dropped, not queued, and getNumberOfCalls gives the
        // current count on demand.
        if (listener != null && adapter != null && attachedToWindow) {
            listener.onCallStackChanged(adapter.getCount());
        }
    }
}
