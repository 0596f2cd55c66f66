/*
 * Takes a CallLogType that an implementer uses to filter a recents list.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.onex.hss.shared.enums.CallLogType;

public interface RecentsListChangeFilter {
    void setFilterType(CallLogType callLogType);
}
