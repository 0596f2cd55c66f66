/*
 * Implements RecentsItemSupplier with no storage at all: reads return an empty list, every change
 * is ignored, the maximum log count is zero, and delete capability is reported as unavailable, so
 * callers that check it skip deletion.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsItemSupplier;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 *  Recents item supplier that supplies no items and ignores all changes
 */
public class NullRecentsItemSupplier implements RecentsItemSupplier {


	@Override
	public List<RecentsItem> getAll() {
		// Returns the shared immutable empty list, so callers must not add to it.
		return Collections.emptyList();
	}

	@Override
	public void add(RecentsItem recentsItem) {
		
	}

	@Override
	public void delete(RecentsItem recentsItem) {
		
	}

	@Override
	public void deleteAll() {
		
	}

	@Override
	public void deleteAllLocalOnly() {
		
	}

	@Override
	public void deleteLocalOnly(RecentsItem recentsItem) {
		
	}

	@Override
	public int getMaxCallLogs() {
		return 0;
	}

	@Override
	public boolean isDeleteCapabilityAvailable() {
		return false;
	}

	@Override
	public void markAsRead(Set<String> ids) {
		
	}

	@Override
	public void resolveContactForRecentsItem(RecentsItem recentsItem) {
	}
}
