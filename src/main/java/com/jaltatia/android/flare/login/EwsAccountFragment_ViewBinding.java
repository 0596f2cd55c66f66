/*
 * Binds the EWS settings label string onto an EwsAccountFragment after the base class binder has
 * run.
 */
package com.jaltatia.android.flare.login;

import android.content.Context;
import android.view.View;

import com.jaltatia.android.flare.R;

public class EwsAccountFragment_ViewBinding extends AbstractSingleAccountWithPasswordFragment_ViewBinding {
    /**
     * Older entry point that takes a view and only forwards its Context to the other constructor.
     */
    @Deprecated
    public EwsAccountFragment_ViewBinding(EwsAccountFragment target, View source) {
        this(target, source.getContext());
    }

    public EwsAccountFragment_ViewBinding(EwsAccountFragment target, Context context) {
        super(target, context);
        target.serviceName = context.getResources().getString(R.string.ews_settings_label);
    }
}
