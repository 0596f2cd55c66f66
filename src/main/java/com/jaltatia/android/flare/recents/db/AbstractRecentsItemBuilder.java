/*
 * Maps the current row of a recents cursor to a Dbo wrapping a RecentsItem: buildEntity reads the
 * row id, has the subclass build the item, then calls an overridable hook to fill further wrapper
 * fields.
 */
package com.jaltatia.android.flare.recents.db;

import android.database.Cursor;

import com.jaltatia.android.common.db.EntityBuilder;
import com.jaltatia.android.flare.contacts.ContactSourceType;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.onex.engine.Dbo;

public abstract class AbstractRecentsItemBuilder implements EntityBuilder<Dbo<RecentsItem>> {

	protected AbstractRecentsItemBuilder() { }

	protected abstract ContactSourceType getContactSource(Cursor cursor);

	protected abstract RecentsItem createRecentsItemUsingCursor(Cursor cursor);

	@Override
	public Dbo<RecentsItem> buildEntity(Cursor cursor) {
		Dbo<RecentsItem> dbo = new Dbo<>();
		// The id is set before the hook runs because a subclass hook may key further lookups on
		// it.
		setEntityID(cursor, dbo);
		dbo.setServerObj(createRecentsItemUsingCursor(cursor));
		setAdditionalEntityFields(cursor, dbo);
		return dbo;
	}

	protected static void setEntityID(Cursor cursor, Dbo<RecentsItem> dbo) {
		dbo.setId(cursor.getLong(cursor.getColumnIndex("_id")));
	}

	protected void setAdditionalEntityFields(Cursor cursor, Dbo<RecentsItem> dbo) { }

	public static int getContactSourceCode(RecentsItem recentsItem) {
		ContactSourceType contactSource = recentsItem.getContactSource();
		// A null source is written as the NO_CONTACT code instead of failing on a null
		// dereference.
		if (contactSource == null) {
			contactSource = ContactSourceType.NO_CONTACT;
		}
		return contactSource.getCode();
	}
}
