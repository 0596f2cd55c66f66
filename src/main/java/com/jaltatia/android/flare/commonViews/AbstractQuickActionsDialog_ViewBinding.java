/*
 * Binds the dialog's voice and video buttons from the inflated view and reads the twoPane flag
 * from resources. unbind clears the button fields once and throws on any later call.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

@SuppressWarnings("ConstantConditions")
public class AbstractQuickActionsDialog_ViewBinding implements Unbinder {

    private AbstractQuickActionsDialog target;

    @UiThread
    public AbstractQuickActionsDialog_ViewBinding(AbstractQuickActionsDialog target,
                                                  View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not an ImageButton.
        // The error message names the field.
        target.callVoiceButton = Utils.findRequiredViewAsType(source,
                R.id.call_voice, "field 'callVoiceButton'", ImageButton.class);
        target.callVideoButton = Utils.findRequiredViewAsType(source,
                R.id.call_video, "field 'callVideoButton'", ImageButton.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.twoPane = res.getBoolean(R.bool.twoPane);
    }

    @Override
    public void unbind() {
        AbstractQuickActionsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of touching the fragment
        // again. twoPane is a primitive and is left as it is.
        this.target = null;

        target.callVoiceButton = null;
        target.callVideoButton = null;
    }
}
