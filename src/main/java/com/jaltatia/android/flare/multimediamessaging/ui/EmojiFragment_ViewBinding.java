/*
 * Binds EmojiFragment's view pager, slider-dot layout and twoPane flag from the inflated view and
 * its resources; findRequiredViewAsType fails if a required view is missing. unbind nulls the two
 * view references.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class EmojiFragment_ViewBinding implements Unbinder {
    private EmojiFragment target;

    public EmojiFragment_ViewBinding(EmojiFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.sliderDotsLayout = Utils.findRequiredViewAsType(source, R.id.slider_dots, "field 'sliderDotsLayout'", LinearLayout.class);
        // twoPane is read from a boolean resource of the view's context, so it follows the
        // configuration in effect for that context.
        target.twoPane = source.getContext().getResources().getBoolean(R.bool.twoPane);
    }

    @Override
    public void unbind() {
        EmojiFragment target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.sliderDotsLayout = null;
    }
}
