/*
 * Binds the views and one string of an EnhancedCallForwardingActivity by looking up each id under
 * a root view and storing the result in the activity's fields, then clears the view fields again
 * in unbind. The one-argument constructor uses the window's decor view as that root, so it only
 * finds views once the activity's content view is set. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which throws when the id is absent or the view has another type instead
 * of leaving a null field.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class EnhancedCallForwardingActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are written; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private EnhancedCallForwardingActivity target;

    public EnhancedCallForwardingActivity_ViewBinding(EnhancedCallForwardingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EnhancedCallForwardingActivity_ViewBinding(EnhancedCallForwardingActivity target, View source) {
        this.target = target;

        target.enhancedCallFwdSwitch = Utils.findRequiredViewAsType(source, R.id.enhanced_call_fwd_switch, "field 'enhancedCallFwdSwitch'", Switch.class);
        target.enhancedCallForwardMenu = Utils.findRequiredViewAsType(source, R.id.enhanced_call_fwd_switch_content, "field 'enhancedCallForwardMenu'", LinearLayout.class);
        target.ecfwdDisabledTextView = Utils.findRequiredViewAsType(source, R.id.ecfwd_disabled_message, "field 'ecfwdDisabledTextView'", TextView.class);
        target.unconditionalInternalSwitch = Utils.findRequiredViewAsType(source, R.id.enh_call_fwd_uncond_internal, "field 'unconditionalInternalSwitch'", Switch.class);
        target.unconditionalExternalSwitch = Utils.findRequiredViewAsType(source, R.id.enh_call_fwd_uncond_external, "field 'unconditionalExternalSwitch'", Switch.class);
        target.busyInternalSwitch = Utils.findRequiredViewAsType(source, R.id.enh_call_fwd_when_busy_internal, "field 'busyInternalSwitch'", Switch.class);
        target.busyExternalSwitch = Utils.findRequiredViewAsType(source, R.id.enh_call_fwd_when_busy_external, "field 'busyExternalSwitch'", Switch.class);
        target.noAnswerInternalSwitch = Utils.findRequiredViewAsType(source, R.id.enh_call_fwd_when_no_answer_internal, "field 'noAnswerInternalSwitch'", Switch.class);
        target.noAnswerExternalSwitch = Utils.findRequiredViewAsType(source, R.id.enh_call_fwd_when_no_answer_external, "field 'noAnswerExternalSwitch'", Switch.class);

        // The only non-view value; it is read from the resources of the source view's context
        // rather than looked up by id.
        target.fwdDestinationTo = source.getContext().getResources().getString(R.string.enh_call_fwd_to_destination);
    }

    @Override
    public void unbind() {
        EnhancedCallForwardingActivity target = this.target;
        // A null target means unbind already ran, so a second call fails loudly instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so this binding stops referencing the activity before the activity's
        // fields are nulled.
        this.target = null;

        target.enhancedCallFwdSwitch = null;
        target.enhancedCallForwardMenu = null;
        target.ecfwdDisabledTextView = null;
        target.unconditionalInternalSwitch = null;
        target.unconditionalExternalSwitch = null;
        target.busyInternalSwitch = null;
        target.busyExternalSwitch = null;
        target.noAnswerInternalSwitch = null;
        target.noAnswerExternalSwitch = null;

    }
}
