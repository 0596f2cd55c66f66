/*
 * Runs a corporate-directory search on a TraverseThread and keeps its latest outcome. beginSearch
 * records the listener and creates the thread with this object as its finish callback. On
 * traverseFinished, a successful result replaces the cached search before the current listener is
 * notified. getResults answers only queries whose criteria match the stored search.
 */
package com.jaltatia.android.onex.handlers;

import android.os.Handler;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.android.onex.engine.TraverseFinishedListener;
import com.jaltatia.android.onex.engine.TraverseThread;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.objects.CesContact;
import com.jaltatia.onex.hss.shared.objects.SearchContact;

import java.util.List;

public class CorpDirectoryHandler implements TraverseFinishedListener {

    private final CorpDirectorySearchResults mResults = new CorpDirectorySearchResults();

    private TraverseFinishedListener mListener;

    /** Create a thread that searches the corporate directory. */
    public TraverseThread beginSearch(final SearchContact searchItem,
                                      final TraverseFinishedListener listener,
                                      final Handler mainHandler,
                                      final CesEngine engine) {
        // Set before the thread is created, so the completion of this search reaches this listener
        // unless setListener replaces it first.
        mListener = listener;
        return  TraverseThread.createTraverseThread("corpDirSearch",
                                                    APIType.SEARCH_DIR_CONTACT,
                                                    searchItem,
                                                    this,
                                                    mainHandler,
                                                    engine
        );
    }

    public List<CesContact> getResults(final SearchContact searchItem) {
        return mResults.getResults(searchItem);
    }

    public void setListener(final TraverseFinishedListener listener) {
        mListener = listener;
    }

    @Override
    public void traverseFinished(final ServerOpResult result) {
        if (result.isSuccess()) {
            mResults.add(result.getSearchResult());
        }
        // Read once into a local so that a concurrent setListener(null) cannot clear it between
        // the null check and the call. Failed results are still forwarded, but they leave the
        // previous cached search in place.
        TraverseFinishedListener listener = mListener;
        if (listener != null) {
            listener.traverseFinished(result);
        }
    }
}
