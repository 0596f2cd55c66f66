package com.jaltatia.android.flare.home.adapter.binder;

import androidx.fragment.app.FragmentActivity;

/**
 * Creates a RecentsItemBinder for a given activity.
 */
public interface RecentsItemsBinderFactory {
    RecentsItemBinder createRecentsItemBinderBinder(FragmentActivity activity);
}
