package com.melnolin.flashinstaller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The catalogue of Flash player versions: id, name, version text, download link and icon.
 */
public final class FlashDatabase extends SQLiteOpenHelper {
	private static final String TABLE = "flash";

	public FlashDatabase(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER, name TEXT, dec TEXT, link TEXT, res INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void reset() {
		getWritableDatabase().delete(TABLE, null, null);
	}

	public int getEntryCount() {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	public void addEntry(int id, String name, String dec, String link, int res) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		values.put("dec", dec);
		values.put("link", link);
		values.put("res", res);
		getWritableDatabase().insert(TABLE, null, values);
	}

	/** The entry with this id; an empty one (id 0, empty texts) when there is none. */
	public FlashEntry getEntry(int id) {
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "name", "dec" }, "id = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		try {
			return cursor.moveToFirst() ? new FlashEntry(id, cursor.getString(0), cursor.getString(1)) : new FlashEntry(0, "", "");
		} finally {
			cursor.close();
		}
	}

	/** The download link of this id, "" when there is none. */
	public String getLink(int id) {
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "link" }, "id = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : "";
		} finally {
			cursor.close();
		}
	}
}
