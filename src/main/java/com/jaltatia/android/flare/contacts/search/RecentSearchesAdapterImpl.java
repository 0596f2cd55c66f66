/*
 * Shows recent search terms in a RecyclerView, newest first, and stores them in a list without
 * duplicates and with a size limit. The list holds terms from oldest to newest, and
 * onBindViewHolder reverses the index when it reads them. Tapping a row makes its term the newest
 * and posts a ContactSearchEvent on the default EventBus. addHistoricalSearchTerm changes the data
 * but does not itself notify the adapter.
 */
package com.jaltatia.android.flare.contacts.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.search.events.ContactSearchEvent;
import com.jaltatia.clientservices.contact.ContactSearchRequest;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecentSearchesAdapterImpl extends RecyclerView.Adapter<RecentSearchesAdapterImpl.RecentItemViewHolder> implements RecentSearchesAdapter {

    private final LimitedSizeQueue<String> historicalItems;

    /**
     * Terms are added in list order, so later ones count as newer. Duplicates collapse, and
     * anything beyond limit pushes out the oldest.
     */
    public RecentSearchesAdapterImpl(final List<String> historicalSearches, final int limit) {
        this.historicalItems = new LimitedSizeQueue<>(limit);
        for (final String historicalSearch : historicalSearches) {
            this.historicalItems.add(historicalSearch);
        }
    }

    @Override
    public RecentItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View recentItemView = layoutInflater.inflate(R.layout.unified_contact_search_term, parent, false);
        return new RecentItemViewHolder(recentItemView);
    }

    @Override
    public void onBindViewHolder(final RecentItemViewHolder recentItemViewHolder, final int position) {
        final TextView textView = recentItemViewHolder.getTextView();
        // Reverses the order so newest is shown first; for example, with three items, position 0
        // reads index 2 and position 2 reads index 0.
        textView.setText(historicalItems.get(historicalItems.size() - position - 1));
    }

    @Override
    public int getItemCount() {
        return historicalItems.size();
    }

    @Override
    public List<String> getHistoricalSearches() {
        // Read-only view of the live list, so later additions show up through it.
        return Collections.unmodifiableList(historicalItems);
    }

    @Override
    public void addHistoricalSearchTerm(final String searchTerm) {
        historicalItems.add(searchTerm);
    }

    private static class LimitedSizeQueue<E> extends LinkedList<E> {

        private int limit;

        LimitedSizeQueue(final int limit) {
            this.limit = limit;
        }

        @Override
        public boolean add(final E newElement) {
            // An existing term is moved to the newest end. For example, with limit 3, [a,b,c] plus
            // a gives [b,c,a], then adding d gives [c,a,d].
            if (super.contains(newElement)) {
                super.remove(newElement);
            }
            super.add(newElement);
            while (size() > limit) {
                // remove() takes the head, which is the oldest term. With a limit of zero or less,
                // every term is removed.
                super.remove();
            }
            // Returns true even when the element was already present and only moved.
            return true;
        }
    }

    /**
     * Custom RecentItemViewHolder implementation with click listener.
     */
    class RecentItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        RecentItemViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                // The trimmed text is added again, which moves it to the newest position before
                // the search is posted.
                final String searchTerm = getTextView().getText().toString().trim();
                addHistoricalSearchTerm(searchTerm);
                // The request carries only the term; its other two arguments are null.
                final ContactSearchRequest searchRequest = new ContactSearchRequest(searchTerm, null, null);
                EventBus.getDefault().post(new ContactSearchEvent(searchRequest, ContactSearchEvent.SearchEventType.SEARCH_TERM_SELECTED));
            });
            this.textView = itemView.findViewById(R.id.unifiedContactSearchTermTextView);
        }

        public TextView getTextView() {
            return textView;
        }
    }
}
