package com.jaltatia.android.flare.commonViews;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Contains a set of views with one rule to be applied: <br>
 * Unless there's only one element in the set, each view should be hidden or shown according to relevant boolean state.
 * In case that there's only one element in a set, it should be "empty" (perhaps with 'invisible' which takes it's space)
 */
public class LastViewHiddenGroup {

    private final Map<View, Boolean> viewsMap;

    public LastViewHiddenGroup() {
        viewsMap = new HashMap<>();
    }

    /**
     * Adding an existing view replaces its hidden flag; every add re-applies the rule to all
     * views.
     */
    public void addView(View view, boolean hidden) {
        viewsMap.put(view, hidden);
        refreshViewsState();
    }

    public void removeView(View view) {
        Boolean oldEntry = viewsMap.remove(view);
        // The rule is only re-applied when the view was actually in the group.
        if (oldEntry != null) {
            refreshViewsState();
        }
    }

    private void refreshViewsState() {
        // A single view is always made INVISIBLE, whatever its flag, so it keeps its space but
        // shows nothing; an empty group does nothing.
        if (viewsMap.size() == 1) {
            Set<View> views = viewsMap.keySet();
            Iterator<View> viewsIterator = views.iterator();
            View theOnlyView = viewsIterator.next();
            theOnlyView.setVisibility(View.INVISIBLE);
        } else {
            for (Map.Entry<View, Boolean> viewEntry : viewsMap.entrySet()) {
                View view = viewEntry.getKey();
                Boolean hidden = viewEntry.getValue();
                boolean visible = !hidden;
                // INVISIBLE rather than GONE, so hidden views still take part in layout.
                int visibility = ViewUtil.visibleOrInvisible(visible);
                view.setVisibility(visibility);
            }
        }
    }
}
