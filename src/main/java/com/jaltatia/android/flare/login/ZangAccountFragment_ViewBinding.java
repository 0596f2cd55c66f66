/*
 * Copies the zang_service_name string resource into the fragment's serviceName field. The View
 * constructor just delegates using the view's Context, and unbind has nothing to release because
 * only a String is held.
 */
package com.jaltatia.android.flare.login;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.jaltatia.android.flare.R;

public class ZangAccountFragment_ViewBinding implements Unbinder {

    @Deprecated
    public ZangAccountFragment_ViewBinding(ZangAccountFragment target, View source) {
        this(target, source.getContext());
    }

    public ZangAccountFragment_ViewBinding(ZangAccountFragment target, Context context) {
        target.serviceName = context.getResources().getString(R.string.zang_service_name);
    }


    @Override
    public void unbind() {
    }
}
