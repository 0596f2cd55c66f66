/*
 * Looks up the pager and indicator in the source view by id and assigns them to the target's
 * fields, failing if either is absent or of the wrong type. unbind clears both fields and the held
 * target, so a second call throws IllegalStateException.
 */
package com.jaltatia.android.flare.home.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class LandscapeToMView_ViewBinding implements Unbinder {
    private LandscapeToMView target;

    public LandscapeToMView_ViewBinding(LandscapeToMView target) {
        this(target, target);
    }

    public LandscapeToMView_ViewBinding(LandscapeToMView target, View source) {
        this.target = target;

        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", IndicatorView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LandscapeToMView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicatorView = null;
        target.viewPager = null;
    }
}
