/*
 * Stores pairs of a text id and an integer link id in one SQLite table named linkplay, in the
 * database file named by the caller. Each public data method opens the database, runs one insert,
 * update, query or delete, and closes it before returning. Nothing keeps ids unique, so addLink
 * can add duplicates, and the readers take the last matching row or count them all.
 */
package fr.renvaren.braziltool.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import fr.renvaren.braziltool.model.Tag;

public final class LinkDatabase extends SQLiteOpenHelper {

	private String lastId;
	private int lastLinkId=0;

	private static String tableName = "linkplay";
	/**
	 * IF NOT EXISTS lets onCreate run against a file that already holds the table.
	 */
	private static final String createTableSql = "CREATE TABLE IF NOT EXISTS "+ tableName + " (id TEXT, linkid INTEGER );";
	private static final String deleteSql = "DELETE FROM "+ tableName ;

	
	public LinkDatabase(Context context, String databaseName) {
		super(context, databaseName, null, 1);

	}
	

	public final void addLink(String id, int linkId) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("id", id);
		values.put("linkid", linkId);
		db.insert(tableName, null, values);
		db.close();
		Log.d("Select",id+" "+linkId);
	}

	public final void updateLink(String id, int linkId) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("linkid", linkId);

		// Updates every row with this id, and adds no row when none match, so addLink must come
		// first.
		db.update(tableName, values, "id=?" , new String[] { String.valueOf(id) });
		db.close();
	}

	/**
	 * Returns an empty Tag when no row matches; with several rows the label and count come from
	 * the last one read, which also stays in lastId and lastLinkId.
	 */
	public final Tag loadLink(String id) {
		Tag tag = new Tag();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] { "id", "linkid" },
				" id = ?", new String[] { String.valueOf(id) }, null, null, null);
		while (cursor.moveToNext()) {
			lastId = cursor.getString(0);
			lastLinkId= cursor.getInt(1);
			Log.d("Select",lastLinkId+" "+lastId);
			tag.setLabel(lastId);
			tag.setCount(lastLinkId);
		}
		cursor.close();
		db.close();
		return tag;

	}

	public final int getLinkId(String id) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] { "linkid" },
				" id = ?", new String[] { String.valueOf(id) }, null, null, null);
		// When no row matches this returns 0.
		int linkId=0;
		while (cursor.moveToNext()) {
			linkId= cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return linkId;

	}
	/**
	 * Starting at -1 makes the result the row count minus one: no match gives -1, one row gives 0,
	 * three rows give 2.
	 */
	public final int countLinks(String id) {
		int count=-1;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] { "linkid" },
				" id = ?", new String[] { String.valueOf(id) }, null, null, null);
		while (cursor.moveToNext()) {
			count++;
		}
		cursor.close();
		db.close();
		return count;

	}


	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}


	public final void clearAll() {
		// Deletes every row but keeps the table.
		SQLiteDatabase db = getReadableDatabase();
		db.execSQL(deleteSql);
		db.close();
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sQLiteDatabase,
			int paramInt1, int paramInt2) {

	}
}
