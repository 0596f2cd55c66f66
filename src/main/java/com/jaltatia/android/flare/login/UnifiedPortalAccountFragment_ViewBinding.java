/*
 * Copies the Unified Portal label string into the fragment's serviceName once the parent binding
 * has run.
 */
package com.jaltatia.android.flare.login;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.jaltatia.android.flare.R;

/**
 * Binds the string resources of {@link UnifiedPortalAccountFragment}.
 */
public class UnifiedPortalAccountFragment_ViewBinding extends AbstractSingleAccountWithPasswordFragment_ViewBinding {
    /**
     * Takes only the view's Context and delegates to the Context constructor.
     */
    @Deprecated
    public UnifiedPortalAccountFragment_ViewBinding(UnifiedPortalAccountFragment target, View source) {
        this(target, source.getContext());
    }

    public UnifiedPortalAccountFragment_ViewBinding(UnifiedPortalAccountFragment target,
                                 Context context) {
        // The parent binding runs first; the label is then read from the context's resources.
        super(target, context);
        Resources res = context.getResources();
        target.serviceName = res.getString(R.string.ups_settings_label);
    }
}
