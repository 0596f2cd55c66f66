/*
 * Injectable factory that combines the injected FragmentViewController with an activity supplied
 * at call time to build a HeadersBinder. Each call returns a new binder.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;

import javax.inject.Inject;

public class HeadersBinderFactoryImpl implements HeadersBinderFactory {
    @Inject
    protected FragmentViewController fragmentViewController;

    @Inject
    public HeadersBinderFactoryImpl() {
    }

    @Override
    public HeadersBinder createHeadersBinder(FragmentActivity activity) {
        return new HeadersBinder(activity, fragmentViewController);
    }
}
