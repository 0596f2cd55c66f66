package com.jaltatia.android.flare.home.adapter;

/**
 * Predicate used to filter items as the user types into the seeker.
 */
public interface FilterPredicate<T> {

    /**
     * <p>Method will test for filter condition</p>
     *
     * @param model     Item that will be filtered.
     * @param seekerStr String user has typed in search
     *                  in form of {@link CharSequence}.
     * @return true if passes the predicate false otherwise.
     */
    boolean filter(final T model, final CharSequence seekerStr);
}
