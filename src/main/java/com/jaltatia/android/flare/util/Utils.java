package com.jaltatia.android.flare.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.AbstractDialpadFragment;
import com.jaltatia.android.flare.calls.DialpadFragment;
import com.jaltatia.android.flare.calls.DialpadOriginationContext;
import com.jaltatia.android.flare.calls.LandscapeDialpadFragment;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;

/**
 * A utility class for some miscellaneous common methods used through out the application.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * A method to manually set the font size of the Activity's associated Resources
     * when running on Vantage K155.
     * @param activity The Activity requiring the adjusted font size.
     * @param context The Activity's context.
     * @param landscapeDialpad a boolean indicating if the Activity displays the landscape dialpad.
     */
    public static void scaleFontSize(
            Activity activity,
            Context context,
            boolean landscapeDialpad) {
        // The font is scaled only on the K155 and only when the landscape dialpad is not shown.
        if (DeskPhonePlatformFacade.isVantageK155() && !landscapeDialpad) {
            // Get the activity's config to scale the fontSize
            Resources res = context.getResources();
            Configuration config = res.getConfiguration();
            if (config != null) {
                // The resource configuration is copied and the copy is changed, so the shared
                // Resources object is left as it is.
                Configuration configCopy = new Configuration(config);
                TypedValue fontDimensionScale = new TypedValue();
                // The dimension is read as a raw float and added to the current scale. For
                // example, 1.0 plus 0.15 gives 1.15.
                res.getValue(R.dimen.font_scale_K155, fontDimensionScale, true);
                configCopy.fontScale += fontDimensionScale.getFloat();
                // Android only accepts an override configuration before the activity's base
                // context is used, so this has to be called early in the activity's startup.
                activity.applyOverrideConfiguration(configCopy);
            }
        }
    }

    /**
     * Returns a landscape dialpad fragment instance on a Vantage K155 device,
     * otherwise a standard dialpad fragment instance.
     * Note: For convenience of the call sites, this class is responsible for instantiating
     * the dialpad to be of the correct type.
     *
     * @param initialNumber the number initially shown in the dialpad
     * @param originationContext where the dialpad was opened from
     * @param titleResourceId the title resource id
     * @param isIntercomEnabled whether intercom is enabled
     * @param isMakeCallWithKeypadActionBarIconEnabled used only by the landscape dialpad
     * @param supportsCallback used only by the standard dialpad
     *
     * @return {@link AbstractDialpadFragment}
     */
    public static AbstractDialpadFragment getNewDialpadDialogFragmentInstance(
            String initialNumber,
            DialpadOriginationContext originationContext,
            int titleResourceId,
            boolean isIntercomEnabled,
            boolean isMakeCallWithKeypadActionBarIconEnabled,
            boolean supportsCallback) {
        // The K155 gets the landscape dialpad. On that path supportsCallback is ignored; on the
        // other path the action-bar flag is ignored.
        if (DeskPhonePlatformFacade.isVantageK155()) {
            return LandscapeDialpadFragment.newInstance(
                    initialNumber,
                    originationContext,
                    titleResourceId,
                    isIntercomEnabled,
                    isMakeCallWithKeypadActionBarIconEnabled);
        }

        return DialpadFragment.newInstance(
                initialNumber,
                originationContext,
                titleResourceId,
                isIntercomEnabled,
                supportsCallback);
    }
}
