package com.jaltatia.android.flare.recents.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.jaltatia.android.flare.R;

/**
 * Assigns the three domain label strings of a CallDomainListAdapter from the context's resources.
 * There are no views or listeners, so unbind has nothing to release.
 */
public class CallDomainListAdapter_ViewBinding implements Unbinder {

    /**
     * Takes the context from the given view and delegates to the context-based constructor.
     */
    @Deprecated
    public CallDomainListAdapter_ViewBinding(CallDomainListAdapter target, View source) {
        // Call other constructor so minimal code changes for legacy call sites
        this(target, source.getContext());
    }

    public CallDomainListAdapter_ViewBinding(CallDomainListAdapter target, Context context) {

        Resources res = context.getResources();

        target.yourHistory = res.getString(R.string.recents_domain_your_history);
        target.bridgedLineCalls = res.getString(R.string.recents_domain_BLA);
        target.customerServiceCalls = res.getString(R.string.recents_domain_agent_service);
    }

    @Override public void unbind() {
        // nothing to do here, just setting strings
    }
}
