/*
 * Broadcasts a search-list change from a plain thread and checks that the registered listener runs
 * once, on the main looper, with the same group type. It then removes the listener and checks that
 * a further broadcast reaches no one.
 */
package com.jaltatia.android.flare.contacts.search.notifier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltatia.android.flare.contacts.search.SearchGroupType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Search results arrive on SDK threads; the search screens hear of them on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class SearchListChangeNotifierImplTest {

    @Test
    public void changesFromAnotherThreadReachListenersOnTheMainThread() throws InterruptedException {
        SearchListChangeNotifierImpl notifier = new SearchListChangeNotifierImpl();
        List<SearchGroupType> heard = new ArrayList<>();
        List<Looper> loopers = new ArrayList<>();
        // The listener records each group type and the looper it ran on, so the thread of delivery
        // can be asserted.
        SearchListChangeListener listener = groupType -> {
            heard.add(groupType);
            loopers.add(Looper.myLooper());
        };
        notifier.addSearchListChangeListener(listener);

        Thread sdkThread = new Thread(() -> notifier.broadcastSearchListChanged(SearchGroupType.CORP_CONTACTS));
        sdkThread.start();
        // join() makes sure the broadcast has been posted before the main looper is idled to run
        // it.
        sdkThread.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, heard.size());
        assertEquals(SearchGroupType.CORP_CONTACTS, heard.get(0));
        assertEquals(Looper.getMainLooper(), loopers.get(0));

        notifier.removeSearchListChangeListener(listener);
        // The broadcast comes from the test thread after the removal, and heard staying at one
        // shows the removed listener is not called.
        notifier.broadcastSearchListChanged(SearchGroupType.CONTACTS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
    }
}
