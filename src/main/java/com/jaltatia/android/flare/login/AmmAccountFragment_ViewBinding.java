/*
 * Extends the base fragment's binding and then sets the service name by reading the
 * prefs_amm_switch_label string from the resources of the given context.
 */
package com.jaltatia.android.flare.login;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.jaltatia.android.flare.R;

public class AmmAccountFragment_ViewBinding extends AbstractSingleAccountWithPasswordFragment_ViewBinding {
    @Deprecated
    public AmmAccountFragment_ViewBinding(AmmAccountFragment target, View source) {
        // The view-based form passes on to the context form, using the view's context.
        this(target, source.getContext());
    }

    public AmmAccountFragment_ViewBinding(AmmAccountFragment target, Context context) {
        super(target, context);

        Resources res = context.getResources();
        // The string is read from resources each time a binding is constructed.
        target.serviceName = res.getString(R.string.prefs_amm_switch_label);
    }
}
