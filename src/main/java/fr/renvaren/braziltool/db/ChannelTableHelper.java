/*
 * Opens a database at version 1 whose create step makes a chanelviewed table with id, name, link,
 * icon and videos columns.
 */
package fr.renvaren.braziltool.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ChannelTableHelper extends SQLiteOpenHelper {

	private static String tableName = "chanelviewed";

	/**
	 * Same table name as ChannelDatabase but other columns. If both helpers open one file, the
	 * first to create it sets the columns.
	 */
	private static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + tableName
			+ " (id INTEGER, name TEXT, link TEXT, icon TEXT, videos INTEGER );";
	private static final String clearTableSql = "DELETE FROM " + tableName;

	private String databaseName = "";

	public ChannelTableHelper(Context context, String name) {
		super(context, name, null, 1);
		this.databaseName = name;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		
	}
	
}
