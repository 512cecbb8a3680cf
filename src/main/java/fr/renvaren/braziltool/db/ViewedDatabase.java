/*
 * Tracks an integer view value for each integer id in the viewed table, opening and closing the
 * database on each call. addViewed stores an id with view 0, updateView changes that value, and
 * loadViewed returns the id as a Dimensions width and the view value as its height.
 */
package fr.renvaren.braziltool.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import fr.renvaren.braziltool.model.Dimensions;

public final class ViewedDatabase extends SQLiteOpenHelper {

	private int id;
	private int view;

	private static String tableName = "viewed";
	private static final String createTableSql = "CREATE TABLE IF NOT EXISTS "+ tableName + " (id INTEGER, view INTEGER );";
	private static final String deleteSql = "DELETE FROM "+ tableName ;

	private String databaseName = "";
	
	public ViewedDatabase(Context context, String databaseName) {
		super(context, databaseName, null, 1);
		this.databaseName=databaseName;
	}
	

	/**
	 * Always starts the value at 0 and adds a row even when the id is already stored.
	 */
	public final void addViewed(int id) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("id", id);
		values.put("view", 0);
		db.insert(tableName, null, values);
		db.close();
		Log.d("ADD",id+" "+0);
	}

	public final void updateView(int id, int view) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("view", view);

		// The int id is joined straight into the where clause as a number; rows that don't match
		// are left alone and none is added.
		db.update(tableName, values, "id=" +id , null);
		db.close();
	}

	/**
	 * With no match a fresh Dimensions comes back; with duplicate ids the last row read wins, and
	 * its values also stay in the id and view fields.
	 */
	public final Dimensions loadViewed(int id) {
	Dimensions dimen=new Dimensions();	
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] { "id", "view" },
				" id = " + id, null, null, null, null);
		while (cursor.moveToNext()) {
			this.id = cursor.getInt(0);
			view= cursor.getInt(1);
			
			dimen.setWidth(this.id);
			dimen.setHeight(view);
		}
		cursor.close();
		db.close();
		return dimen;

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
