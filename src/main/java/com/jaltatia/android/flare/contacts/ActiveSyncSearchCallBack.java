package com.jaltatia.android.flare.contacts;

import com.jaltatia.onex.hss.shared.objects.CesContact;

import java.util.List;

/**
 *  AsyncTask call back for ActiveSync contact on retrieval
 */
public interface ActiveSyncSearchCallBack {

    /**
     * Callback on retrieval of ActiveSync record
     * @param  result ActiveSync search result list
     * @param  query Query String
     */
    void onActiveSyncSearchResult(final List<CesContact> result, final String query);
}
