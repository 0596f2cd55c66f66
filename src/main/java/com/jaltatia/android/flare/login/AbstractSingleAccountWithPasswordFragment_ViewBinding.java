/*
 * Assigns the fragment's two hint strings from the context's string resources. Nothing else is
 * bound, so unbinding has nothing to release.
 */
package com.jaltatia.android.flare.login;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.jaltatia.android.flare.R;

public class AbstractSingleAccountWithPasswordFragment_ViewBinding implements Unbinder {
    @Deprecated
    public AbstractSingleAccountWithPasswordFragment_ViewBinding(AbstractSingleAccountWithPasswordFragment abstractSingleAccountWithPasswordFragment, View view) {
        // Takes the context from the view and delegates to the context constructor.
        this(abstractSingleAccountWithPasswordFragment, view.getContext());
    }

    public AbstractSingleAccountWithPasswordFragment_ViewBinding(AbstractSingleAccountWithPasswordFragment abstractSingleAccountWithPasswordFragment, Context context) {
        Resources res = context.getResources();
        abstractSingleAccountWithPasswordFragment.passwordHintText = res.getString(R.string.hint_required);
        abstractSingleAccountWithPasswordFragment.passwordHintDummy = res.getString(R.string.dummy_password);
    }

    @Override
    public void unbind() {
    }
}
