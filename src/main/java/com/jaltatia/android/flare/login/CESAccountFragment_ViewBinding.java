/*
 * Extends the base fragment's binding and then sets the CES service name by reading the ces_name
 * string from the given context's resources.
 */
package com.jaltatia.android.flare.login;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.jaltatia.android.flare.R;

public class CESAccountFragment_ViewBinding extends AbstractSingleAccountWithPasswordFragment_ViewBinding {
    @Deprecated
    public CESAccountFragment_ViewBinding(CESAccountFragment target, View source) {
        // The view-based form passes on to the context form, using the view's context.
        this(target, source.getContext());
    }

    public CESAccountFragment_ViewBinding(CESAccountFragment target, Context context) {
        super(target, context);

        Resources res = context.getResources();
        // The string is read from resources each time a binding is constructed.
        target.cesText = res.getString(R.string.ces_name);
    }
}
