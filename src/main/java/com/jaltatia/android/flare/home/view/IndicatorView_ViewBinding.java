/*
 * Fills IndicatorView's bound fields from resources: the separator and pip sizes as whole pixel
 * values, and the two circle drawables, all read through the given context. The constructors
 * taking only a view or a View source just pick a context and delegate; unbind has nothing to
 * release because no views are held.
 */
package com.jaltatia.android.flare.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.jaltatia.android.flare.R;

public class IndicatorView_ViewBinding implements Unbinder {

    public IndicatorView_ViewBinding(IndicatorView view) {
        this(view, view.getContext());
    }

    /**
     * @deprecated use {@link #IndicatorView_ViewBinding(IndicatorView, Context)}
     */
    @Deprecated
    public IndicatorView_ViewBinding(IndicatorView view, View source) {
        this(view, source.getContext());
    }

    public IndicatorView_ViewBinding(IndicatorView view, Context context) {
        final Resources res = context.getResources();

        view.marginEnd = res.getDimensionPixelSize(R.dimen.indicator_view_pip_separator_size);
        view.dotsSize = res.getDimensionPixelSize(R.dimen.indicator_view_pip_size);
        view.pipIconActive = ContextCompat.getDrawable(context, R.drawable.dark_circle);
        view.pipIconNormal = ContextCompat.getDrawable(context, R.drawable.blue_circle);
    }

    @Override
    public void unbind() { }
}
