/*
 * Maps RecentsItem objects to and from rows of the LocalCallLogs SQLite table. Reading goes
 * through the nested builder, which turns a cursor row into a RecentsItem of LOCAL recents type.
 * Writing fills ContentValues from a Dbo's server object. The base class receives the table name,
 * column list and builder and uses them for its queries. Enums are stored as integer codes and the
 * call time as epoch milliseconds, and the read side converts each one back with the matching
 * lookup.
 */
package com.jaltatia.android.flare.recents.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.android.common.db.CursorHelper;
import com.jaltatia.android.flare.contacts.ContactSourceType;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsType;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.onex.hss.shared.enums.CallLogResult;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Data Access Object for LocalCallLogs table.
 */

@Singleton
public class LocalCallLogDAO extends AbstractRecentsItemDAO {

    private static final String TABLE = "LocalCallLogs";

	/**
	 * Row-to-object converter handed to the base DAO in the constructor.
	 */
	private static final class LocalCallLogBuilder extends AbstractRecentsItemBuilder {

	    @Override
	    protected ContactSourceType getContactSource(Cursor cursor) {
            // ContactSource holds the integer code written by getContactSourceCode and is mapped
            // back to the enum here.
            int contactSource = CursorHelper.getInt(cursor, "ContactSource");
            return ContactSourceType.getContactSourceByCode(contactSource);
	    }

		@Override
		protected RecentsItem createRecentsItemUsingCursor(Cursor cursor) {
			// Arguments follow the order of RecentsItem's constructor; TimeOfCall holds the epoch
			// milliseconds written in updateContentValuesFromEntity.
			final RecentsItem localCall = new RecentsItem(
						new Date(CursorHelper.getLong(cursor, "TimeOfCall")),
						CallLogType.getCallLogTypeByCode(CursorHelper.getInt(cursor, "CallLogType")),
						CallLogResult.lookup(CursorHelper.getInt(cursor, "CallLogResult")),
						CursorHelper.getInt(cursor, "DurationInSeconds"),
						CursorHelper.getString(cursor, "CalledNumber"),
						CursorHelper.getString(cursor, "CallersNumber"),
						CursorHelper.getString(cursor, "TenDigitNumber"),
						CursorHelper.getString(cursor, "FirstName"),
						CursorHelper.getString(cursor, "LastName"),
						CursorHelper.getString(cursor, "DisplayName"),
						CursorHelper.getString(cursor, "ContactId"));
			// Fields outside the constructor are set afterwards: the stored CallLogId becomes the
			// item's ID, and the type is always LOCAL because no type column is stored.
			localCall.setID(CursorHelper.getString(cursor, "CallLogId"));
			localCall.setType(RecentsType.LOCAL);
			// Unread is written as 1 or 0 and is read back here as a boolean.
			localCall.setUnread(CursorHelper.getBoolean(cursor, "Unread"));
			return localCall;
		}
	}

	/**
	 * Table Column Keys
	 */
	private static String[] localCallLogColumnsArray() {
		// Names must match the keys written in updateContentValuesFromEntity; _id is read but
		// never written by this class.
		return new String[] {
				"_id",
				"CallLogId",
				"CallLogType",
				"CallLogResult",
				"DurationInSeconds",
				"CalledNumber",
				"CallersNumber",
				"TenDigitNumber",
				"FirstName",
				"LastName",
				"DisplayName",
				"ContactId",
				"ContactSource",
				"TimeOfCall",
				"Unread",
		};
	}

	@Inject
	public LocalCallLogDAO(SQLiteDatabase database) {
		super(database, TABLE, localCallLogColumnsArray(), new LocalCallLogBuilder());
	}

	@Override
	protected void updateContentValuesFromEntity(ContentValues values, Dbo<RecentsItem> dbo) {

		final RecentsItem currentRecentsItem = dbo.getServerObj();
		// Booleans are stored as integers: true becomes 1 and false becomes 0.
		final int unreadFlag = currentRecentsItem.isUnread() ? 1 : 0;
		int callLogType = currentRecentsItem.getCallLogType().getCode();

		// Every listed column except _id is written, so a save replaces all stored fields with the
		// item's current values.
		values.put("CallLogId", currentRecentsItem.getID());
		values.put("CallLogType", currentRecentsItem.getCallLogType().getCode());
		values.put("CallLogResult", currentRecentsItem.getCallLogResult().getCode());
		values.put("DurationInSeconds", currentRecentsItem.getDurationInSeconds());
		values.put("CalledNumber", currentRecentsItem.getCalledNumber());
		values.put("CallersNumber", currentRecentsItem.getCallersNumber());
		values.put("TenDigitNumber", currentRecentsItem.getCallersTenDigitNumber());
		values.put("FirstName", currentRecentsItem.getCallersFirstName());
		values.put("LastName", currentRecentsItem.getCallersLastName());
		values.put("DisplayName", currentRecentsItem.getDisplayName());
		values.put("ContactId", currentRecentsItem.getContactID());
		// Stored as epoch milliseconds; a null call time throws a NullPointerException here.
		values.put("TimeOfCall", currentRecentsItem.getTime().getTime());
		values.put("Unread", unreadFlag);
		// The code comes from the shared builder helper, which pairs with getContactSourceByCode
		// on read.
		values.put("ContactSource", AbstractRecentsItemBuilder.getContactSourceCode(currentRecentsItem));
		callLogType  = currentRecentsItem.getType().getCode();
	}

}
