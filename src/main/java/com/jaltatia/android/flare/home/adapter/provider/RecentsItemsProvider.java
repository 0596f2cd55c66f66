/*
 * Keeps a newest-first list of RecentsItem values loaded from RecentsManager, filtered by
 * CALL_LOG_TYPE and coalesced, then kept current through list-level and item-level callbacks. The
 * list is never left empty: without real items it holds one non-normal placeholder, a loading row
 * until the five-second TimeoutManager fires and an empty-state row afterwards. Multi-step updates
 * lock on the list itself, while iterator() reads a copy-on-write snapshot. Every update path ends
 * by broadcasting through HomeListChangeNotifier.
 */
package com.jaltatia.android.flare.home.adapter.provider;

import com.jaltatia.android.flare.home.adapter.item.HomeListItem;
import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.recents.base.CallHistoryUtil;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsItemChangeListener;
import com.jaltatia.android.flare.recents.base.RecentsListChangedListener;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * An iterable class that provides the recents items to show to the user.
 */
@Singleton
public class RecentsItemsProvider implements
        HomeListItemsProvider<RecentsItem>,
        RecentsListChangedListener,
        RecentsItemChangeListener,
        TimeoutManager.OnTimeoutListener {

    /**
     * One filter value serves both the initial load and incoming items, so both paths accept the
     * same entries.
     */
    private static final CallLogType CALL_LOG_TYPE = CallLogType.NULL;

    private final Logger log = LoggerFactory.getLogger(RecentsItemsProvider.class);

    /**
     * Copy-on-write lets iterator() hand out a stable snapshot while callbacks modify the list;
     * multi-step updates still synchronize on this object.
     */
    private final List<RecentsItem> recentsItems = new CopyOnWriteArrayList<>();
    private final RecentsManager recentsManager;
    private final HomeListChangeNotifier homeListChangeNotifier;
    private final TimeoutManager timeoutManager;
    /**
     * Picks the placeholder kind: false yields a loading row, true an empty-state row; it only
     * ever changes from false to true.
     */
    private boolean isTimeoutReached;

    @Inject
    public RecentsItemsProvider(RecentsManager recentsManager, HomeListChangeNotifier homeListChangeNotifier) {
        this.recentsManager = recentsManager;
        this.homeListChangeNotifier = homeListChangeNotifier;

        recentsManager.addRecentsListChangedListener(this);

        // The no-argument Handler inside TimeoutManager binds to the current thread's Looper, so
        // this constructor must run on a thread that has one.
        timeoutManager = new TimeoutManager();
        timeoutManager.registerTimeoutListener(this);
        timeoutManager.start();

        initRecentsList();
    }

    private void initRecentsList() {
        synchronized (recentsItems) {
            Collection<RecentsItem> recentsItemsMatchingFilter = recentsManager.getRecentsItemsMatchingFilter(CALL_LOG_TYPE);
            Collection<RecentsItem> recentsItemsAfterCoalescing = recentsManager.getRecentsItemsAfterCoalescing(recentsItemsMatchingFilter);
            List<RecentsItem> recentsItemsList = new ArrayList<>(recentsItemsAfterCoalescing);
            Collections.sort(recentsItemsList, CallHistoryUtil.NEWEST_FIRST_COMPARATOR);

            // addAll assumes the list is empty; the constructor starts with an empty list and
            // entireRecentsListChanged clears it first.
            recentsItems.addAll(recentsItemsList);

            for (RecentsItem item : recentsItems) {
                item.addRecentsItemChangeListener(this);
            }

            // The placeholder is added after the listener loop, so it never gets an item-change
            // listener.
            checkRecentsList();
        }
    }

    @Override
    public Iterator<RecentsItem> iterator() {
        return recentsItems.iterator();
    }

    @Override
    public int getItemsCount() {
        synchronized (recentsItems) {
            return recentsItems.size();
        }
    }

    @Override
    public RecentsItem getItemAt(int position) {
        synchronized (recentsItems) {
            return recentsItems.get(position);
        }
    }

    private RecentsItem produceEmptyListPlaceholder() {
        if (isTimeoutReached) {
            // it means that the app attempted to load the data but got empty list, so let's show empty placeholder
            return RecentsItemsProvider.produceEmptyPlaceholder();
        } else {
            // it means that the app is still in process of loading data, so let's show loading placeholder
            return RecentsItemsProvider.produceLoadingPlaceholder();
        }
    }

    private static RecentsItem produceLoadingPlaceholder() {
        return new RecentsItem(HomeListItem.ItemType.LOADING);
    }

    private static RecentsItem produceEmptyPlaceholder() {
        return new RecentsItem(HomeListItem.ItemType.EMPTY_PLACEHOLDER);
    }

    @Override
    public void recentsItemAdded(RecentsItem recentsItem) {
        synchronized (recentsItems) {
            // Items that fail the filter or are already listed are ignored, but the notifyChange
            // below still fires.
            if (recentsItem.passesFilter(CALL_LOG_TYPE) && !recentsItems.contains(recentsItem)) {
                Collection<RecentsItem> coalescedRecentsItems = recentsManager.getCoalescedRecentsItems(recentsItem);

                // When the new item coalesces with an entry already shown, it takes over the first
                // such slot and the loop stops, so only one entry is replaced.
                for (RecentsItem itemToReplace : coalescedRecentsItems) {
                    int index = recentsItems.indexOf(itemToReplace);
                    if (index != -1) {
                        recentsItems.set(index, recentsItem);
                        break;
                    }
                }

                if (!recentsItems.contains(recentsItem)) {
                    // add item before the first older one
                    int indexToAdd = -1;
                    // Example: with items at 10:00 and 9:00, a 9:30 item finds 9:00 as the first
                    // older entry at index 1 and is inserted there; with none older, indexToAdd
                    // stays -1 and it goes to the end.
                    for (RecentsItem item : recentsItems) {
                        if (item.getTime().before(recentsItem.getTime())) {
                            indexToAdd = recentsItems.indexOf(item);
                            break;
                        }
                    }

                    // Cleanup only empties a one-element list, in which case indexToAdd was -1 or
                    // 0, both still valid for the emptied list.
                    cleanUpRecentsList();

                    if (indexToAdd == -1) {
                        recentsItems.add(recentsItem);
                    } else {
                        recentsItems.add(indexToAdd, recentsItem);
                    }
                }
                // The final sort also moves a replacing item out of its predecessor's slot when
                // their times differ.
                Collections.sort(recentsItems, CallHistoryUtil.NEWEST_FIRST_COMPARATOR);

                recentsItem.addRecentsItemChangeListener(this);
            }
        }

        notifyChange();
    }

    private void cleanUpRecentsList() {
        // A lone non-normal item can only be a placeholder; a single real item is left in place.
        if (recentsItems.size() == 1) {
            RecentsItem recentsItem = recentsItems.get(0);
            if (!recentsItem.isNormal()) {
                // a single non-normal item is a placeholder, remove it
                clearRecentsItems();
            }
        }
    }

    private void checkRecentsList() {
        if (recentsItems.isEmpty()) {
            RecentsItem recentsItem = produceEmptyListPlaceholder();
            recentsItems.add(recentsItem);
        }
    }

    @Override
    public void recentsItemDeleted(RecentsItem recentsItem) {
        boolean removed;
        synchronized (recentsItems) {
            removed = recentsItems.remove(recentsItem);
        }

        // The placeholder check and listener removal run only if the item was actually in the
        // list.
        if (removed) {
            checkRecentsList();
            recentsItem.removeRecentsItemChangeListener(this);
            notifyChange();
        }
    }

    @Override
    public void entireRecentsListChanged() {
        synchronized (recentsItems) {
            // Clearing first detaches every item listener, then the reload rebuilds the list, its
            // listeners and any placeholder; Java monitors are reentrant, so the nested
            // synchronized blocks do not deadlock.
            clearRecentsItems();
            initRecentsList();
        }
        
        log.debug("entireRecentsListChanged, notifyChange");
        notifyChange();
    }

    @Override
    public void recentsItemChanged(RecentsItem recentsItem) {
        // TODO: we can optimize to only issue a change notification at a particular item in the list
        notifyChange();
    }

    private void notifyChange() {
        homeListChangeNotifier.broadcastHomeListChanged();
    }

    @Override
    public void onTimeoutReached() {
        // Setting the flag before cleanup makes checkRecentsList replace a lone loading row with
        // an empty-state row; a list with real items is left unchanged.
        isTimeoutReached = true;

        cleanUpRecentsList();
        checkRecentsList();

        log.debug("onTimeoutReached, notifyChange");
        notifyChange();
    }

    private void clearRecentsItems() {
        synchronized (recentsItems) {
            // Listeners are detached before clearing so dropped items stop calling back into this
            // provider.
            for (RecentsItem item : recentsItems) {
                item.removeRecentsItemChangeListener(this);
            }

            recentsItems.clear();
        }
    }
}
