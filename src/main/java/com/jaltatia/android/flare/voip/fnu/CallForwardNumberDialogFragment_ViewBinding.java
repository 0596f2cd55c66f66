/*
 * Binds the fragment's three views and two title strings from the inflated view, and releases the
 * views in unbind. findRequiredViewAsType fails when an id is absent or its view has another type,
 * so the layout must hold all three ids with matching types. The strings come from the resources
 * of the view's context.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

/**
 * ButterKnife view and string binding for CallForwardNumberDialogFragment.
 */
public class CallForwardNumberDialogFragment_ViewBinding implements Unbinder {
    private CallForwardNumberDialogFragment target;

    public CallForwardNumberDialogFragment_ViewBinding(CallForwardNumberDialogFragment target, View source) {
        this.target = target;

        target.callNumberInput = Utils.findRequiredViewAsType(source, R.id.call_forward_number,
                "field 'callNumberInput'", EditText.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.call_forward_dialog_cancel,
                "field 'cancelButton'", Button.class);
        target.okButton = Utils.findRequiredViewAsType(source, R.id.call_forward_dialog_ok,
                "field 'okButton'", Button.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.callForwardTitle = res.getString(R.string.call_forward_number_title);
        target.callForwardBusyTitle = res.getString(R.string.call_forward_busy_number_title);
    }

    @Override
    public void unbind() {
        CallForwardNumberDialogFragment target = this.target;
        // A second unbind throws because the first clears target; only the view fields are nulled,
        // while the strings stay set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.callNumberInput = null;
        target.cancelButton = null;
        target.okButton = null;
    }
}
