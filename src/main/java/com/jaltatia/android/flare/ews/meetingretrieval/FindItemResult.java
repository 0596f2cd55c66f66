/*
 * Immutable pair of the outcome code and the set of calendar item ids produced by
 * FindItemResponseParser.
 */
package com.jaltatia.android.flare.ews.meetingretrieval;

import com.jaltatia.android.flare.ews.model.EwsItemId;
import com.jaltatia.android.flare.login.LoginResult;

import java.util.Set;

/**
 * POJO encapsulating result of FindItem operation
 */
class FindItemResult {
    private final LoginResult responseResult;
    /**
     * Stored as passed in, with no copy, so the parser's own set is shared.
     */
    private final Set<EwsItemId> meetingIds;

    FindItemResult(LoginResult responseResult, Set<EwsItemId> meetingIds) {
        this.responseResult = responseResult;
        this.meetingIds = meetingIds;
    }

    LoginResult getResponseResult() {
        return responseResult;
    }

    Set<EwsItemId> getMeetingIds() {
        return meetingIds;
    }
}
