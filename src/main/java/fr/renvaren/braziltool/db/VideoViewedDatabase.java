/*
 * Keeps a view value for each text id in a SQLite table named videoviewed, opening and closing the
 * database on each call. addVideo inserts a row, updateView changes the value of existing rows
 * with that id, and loadVideo reads it back as a Tag's label and count.
 */
package fr.renvaren.braziltool.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import fr.renvaren.braziltool.model.Tag;

public final class VideoViewedDatabase extends SQLiteOpenHelper {

	private String lastId;
	private int view;

	private static String tableName = "videoviewed";
	private static final String createTableSql = "CREATE TABLE IF NOT EXISTS "+ tableName + " (id TEXT, view INTEGER );";
	private static final String deleteSql = "DELETE FROM "+ tableName ;

	
	public VideoViewedDatabase(Context context, String databaseName) {
		super(context, databaseName, null, 1);

	}
	

	/**
	 * Adds a new row each time, even for an id already stored; updateView changes an existing
	 * value.
	 */
	public final void addVideo(String id, int linkId) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("id", id);
		values.put("view", linkId);
		db.insert(tableName, null, values);
		db.close();
		Log.d("Select",id+" "+linkId);
	}

	public final void updateView(String id, int linkId) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("view", linkId);

		// Changes all rows with this id and adds nothing when none match.
		db.update(tableName, values, "id=?" , new String[] { String.valueOf(id) });
		db.close();
	}

	/**
	 * With no matching row the Tag comes back fresh; with several, the last row read wins, and its
	 * values also stay in lastId and view.
	 */
	public final Tag loadVideo(String id) {
		Tag tag = new Tag();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] { "id", "view" },
				" id = ?", new String[] { String.valueOf(id) }, null, null, null);
		while (cursor.moveToNext()) {
			lastId = cursor.getString(0);
			view= cursor.getInt(1);
			Log.d("Select",view+" "+lastId);
			tag.setLabel(lastId);
			tag.setCount(view);
		}
		cursor.close();
		db.close();
		return tag;

	}



	

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}



	@Override
	public final void onUpgrade(SQLiteDatabase sQLiteDatabase,
			int paramInt1, int paramInt2) {

	}
}
