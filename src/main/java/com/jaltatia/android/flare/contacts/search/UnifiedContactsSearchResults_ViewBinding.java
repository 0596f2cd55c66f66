/*
 * Sets up a search results object without touching views: the boolean resource twoPane is read
 * from the context and copied into the target's twoPane field.
 */
package com.jaltatia.android.flare.contacts.search;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.jaltatia.android.flare.R;

public class UnifiedContactsSearchResults_ViewBinding implements Unbinder {
    @Deprecated
    public UnifiedContactsSearchResults_ViewBinding(UnifiedContactsSearchResults target, View source) {
        // Uses the view's context, so both constructors end in the same lookup.
        this(target, source.getContext());
    }

    public UnifiedContactsSearchResults_ViewBinding(UnifiedContactsSearchResults target, Context context) {
        target.twoPane = context.getResources().getBoolean(R.bool.twoPane);
    }

    @Override
    public void unbind() {
    }
}
