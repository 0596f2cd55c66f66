/*
 * Finds the activity's views by id inside a source view, stores them in the activity's fields, and
 * loads three message strings from resources. The one-argument constructor uses the window's decor
 * view as the source. unbind later clears only the six view fields and rejects a second call.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

/**
 * Class which binds views and resources for the {@link IncomingCallFeatureActivity}
 */
public class IncomingCallFeatureActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which sets it to null and checks it to detect a
     * repeated call.
     */
    private IncomingCallFeatureActivity target;

    public IncomingCallFeatureActivity_ViewBinding(IncomingCallFeatureActivity target) {
        // The decor view is the window's root, so the activity's layout must already be set when
        // this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public IncomingCallFeatureActivity_ViewBinding(IncomingCallFeatureActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has a different type, and the quoted
        // text names the field in that error. Some ids differ from their field names:
        // featuresListView fills incomingCallFeatureListView, and voipLoggedInLayout fills
        // voipIncomingCallFeaturesLayout.
        target.incomingCallFeatureListView = Utils.findRequiredViewAsType(source, R.id.featuresListView, "field 'incomingCallFeatureListView'", ListView.class);
        target.noIncomingCallFeaturesLayout = Utils.findRequiredViewAsType(source, R.id.noIncomingCallFeaturesLayout, "field 'noIncomingCallFeaturesLayout'", LinearLayout.class);
        target.voipNotLoggedInLayout = Utils.findRequiredViewAsType(source, R.id.voipNotLoggedInLayout, "field 'voipNotLoggedInLayout'", LinearLayout.class);
        target.voipNotLoggedInMessage = Utils.findRequiredViewAsType(source, R.id.voipNotLoggedInMessage, "field 'voipNotLoggedInMessage'", TextView.class);
        target.screenHeader = Utils.findRequiredViewAsType(source, R.id.screenHeader, "field 'screenHeader'", TextView.class);
        target.voipIncomingCallFeaturesLayout = Utils.findRequiredViewAsType(source, R.id.voipLoggedInLayout, "field 'voipIncomingCallFeaturesLayout'", LinearLayout.class);

        // The strings are read through the source view's context, so they follow that context's
        // configuration.
        final Context context = source.getContext();
        final Resources resources = context.getResources();

        target.callRedirectingFeaturesEnabledMessage = resources.getString(R.string.ringPhonesMessageWhenCallRedirectingFeaturesEnabled);
        target.sendAllCallsEnabledMessage = resources.getString(R.string.ringPhonesMessageSendAllCallsEnabled);
        target.forwardingEnabledMesssage = resources.getString(R.string.ringPhonesMessageWhenForwardingEnabled);
    }

    @Override
    public void unbind() {
        IncomingCallFeatureActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view references are cleared; the three strings set in the constructor stay on
        // the activity.
        target.incomingCallFeatureListView = null;
        target.noIncomingCallFeaturesLayout = null;
        target.voipNotLoggedInLayout = null;
        target.voipNotLoggedInMessage = null;
        target.screenHeader = null;
        target.voipIncomingCallFeaturesLayout = null;
    }
}
