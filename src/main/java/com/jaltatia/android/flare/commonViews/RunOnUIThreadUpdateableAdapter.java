package com.jaltatia.android.flare.commonViews;

import android.os.Handler;
import android.os.Looper;

/**
 * Wraps an adapter so that {@link #notifyDataSetChanged()} reaches it on the main (UI) thread,
 * whichever thread calls it.
 */
public class RunOnUIThreadUpdateableAdapter implements UpdateableAdapter {

    private final UpdateableAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RunOnUIThreadUpdateableAdapter(UpdateableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void notifyDataSetChanged() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            adapter.notifyDataSetChanged();
        } else {
            handler.post(adapter::notifyDataSetChanged);
        }
    }
}
