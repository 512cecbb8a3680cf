/*
 * Keeps channel rows in one SQLite table, chanelviewed, and offers insert, update, lookup and list
 * queries over it. Reads return either PlaybackState objects or string maps. PlaybackState is
 * filled as view to duration, id to volume, name to url, dec to title, res to position, link to
 * path, icon to label and fav to index. Most read loops copy each row into the instance fields, so
 * after a read those fields hold the last row seen. No column is a key or unique, so rows may
 * share an id or link, and single-value lookups keep the last match.
 */
package fr.renvaren.braziltool.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fr.renvaren.braziltool.model.PlaybackState;

public final class ChannelDatabase extends SQLiteOpenHelper {

	/**
	 * Each PlaybackState list query replaces this with a fresh list and returns it, so a list
	 * already handed to a caller is not changed by later queries on this object.
	 */
	ArrayList<PlaybackState> chanels;
	/**
	 * Every query here and the create statement below use this name, so changing it changes the
	 * table that onCreate builds.
	 */
	private static String tableName = "chanelviewed";
	
	private static final String createTableSql = "CREATE TABLE IF NOT EXISTS " + tableName
			+ " (id INTEGER, name TEXT, dec TEXT, link TEXT, icon TEXT, res INTEGER, cat INTEGER, fav INTEGER, view INTEGER );";
	
	private static final String clearTableSql = "DELETE FROM " + tableName;
	
	/**
	 * The read loops overwrite these fields with each row's values before building the result, so
	 * they carry the last row read and are shared across all calls.
	 */
	private String name;
	private int res;
	private String description;
	private String link;
	private int view;
	private int id;
	private String icon;
	private int fav;

	private String databaseName = "";

	/**
	 * Passes version 1 and no cursor factory; the file is opened only on the first
	 * getReadableDatabase or getWritableDatabase call, which also runs onCreate if the file is
	 * new.
	 */
	public ChannelDatabase(Context context, String name) {
		super(context, name, null, 1);
		this.databaseName = name;
	}

	/**
	 * Stores res 0 and view 1, but fav and cat stay NULL. Such a row matches neither fav = 1 nor
	 * fav = 0 in the list queries, while getFav still reports 0 for it. Calling this twice with
	 * the same id stores two rows.
	 */
	public void insertChannel(int id, String name, String dec, String link, String icon) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		values.put("dec", dec);
		
		values.put("res", 0);
		values.put("view", 1);
		values.put("link", link);
		values.put("icon", icon);

		db.insert(tableName, null, values);
		Log.d("Select01", id + " " + 1);
	}
	
	/**
	 * Like insertChannel but with caller-chosen res and view and fav set to 1, so the row appears
	 * in getFavoriteChannels and, when id is above 200, in getFavoriteMaps.
	 */
	public void insertFavoriteChannel(int id, String name, String dec, String link, String icon,int res,int view) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		values.put("dec", dec);
		
		values.put("res", res);
		values.put("view", view);
		values.put("link", link);
		values.put("icon", icon);
		
		values.put("fav", 1);
		

		db.insert(tableName, null, values);
		Log.d("Select01", id + " " + view);
	}
	
	/**
	 * Sets view on every row whose link equals the argument; String.valueOf on a null link gives
	 * the text "null", so such a call matches only rows storing that literal text.
	 */
	public void updateViewByLink(String link,int view) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		
		values.put("view", view);
		
		db.update(tableName, values, "link=?", new String[] { String.valueOf(link) });
	}
	
	/**
	 * No ordering is given, so rows come back in the table's natural order; an empty table gives
	 * an empty list.
	 */
	public ArrayList<PlaybackState> getFavoriteChannels() {
		
		chanels = new ArrayList<PlaybackState>();
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(tableName, new String[] {
				"id", "name", "dec", "res",
				"view", "link", "icon", "fav" 
				}, " fav = 1" , null, null, null, null);

		while (cursor.moveToNext()) {
			PlaybackState chan1= new PlaybackState();

			id = cursor.getInt(0);
			name = cursor.getString(1);
			description = cursor.getString(2);
			res = cursor.getInt(3);
			view = cursor.getInt(4);
			link = cursor.getString(5);
			icon = cursor.getString(6);
			fav = cursor.getInt(7);
			

			chan1.setDuration(view);
			chan1.setVolume(id);
			chan1.setUrl(name);
			chan1.setTitle(description);
			chan1.setPosition(res);
			chan1.setPath(link);
			chan1.setLabel(icon);
			chan1.setIndex(fav);

			chanels.add(chan1);

			Log.d("Select03", name + " " + id);
		}
		
		cursor.close();
		return chanels;
	}
	
	/**
	 * Returns one PlaybackState per row with this id, while getChannelDetailsById keeps only the
	 * last match. The parameter shadows the id field, which is why the loop writes this.id.
	 */
	public ArrayList<PlaybackState> getChannelsById(int id) {
		
		chanels = new ArrayList<PlaybackState>();
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(tableName, new String[] {
				"id", "name", "dec", "res",
				"view", "link", "icon", "fav" 
				}, " id =" + id , null, null, null, null);

		while (cursor.moveToNext()) {
			PlaybackState chan1= new PlaybackState();

			this.id = cursor.getInt(0);
			name = cursor.getString(1);
			description = cursor.getString(2);
			res = cursor.getInt(3);
			view = cursor.getInt(4);
			link = cursor.getString(5);
			icon = cursor.getString(6);
			fav = cursor.getInt(7);
			

			chan1.setDuration(view);
			chan1.setVolume(this.id);
			chan1.setUrl(name);
			chan1.setTitle(description);
			chan1.setPosition(res);
			chan1.setPath(link);
			chan1.setLabel(icon);
			chan1.setIndex(fav);

			chanels.add(chan1);

			Log.d("Select03", view + " " + this.id);
		}
		
		cursor.close();
		return chanels;
	}
	
	/**
	 * The played rows, most recently stored first, at most n of them.
	 */
	public ArrayList<PlaybackState> loadPlayed(int n) {
		
		chanels = new ArrayList<PlaybackState>();
		SQLiteDatabase db = this.getReadableDatabase();
		
		// rowid rises with each insert and updates keep it, so descending rowid lists the newest
		// inserts first; an updated row keeps its place.
		Cursor cursor = db.rawQuery("SELECT id, name, dec, res, view, link, icon, fav FROM " + tableName
				+ " ORDER BY rowid DESC LIMIT ?", new String[] { String.valueOf(n) });

		// Fills each PlaybackState straight from the cursor, leaving the instance fields
		// untouched.
		while (cursor.moveToNext()) {
			PlaybackState chan1= new PlaybackState();

			chan1.setVolume(cursor.getInt(0));
			chan1.setUrl(cursor.getString(1));
			chan1.setTitle(cursor.getString(2));
			chan1.setPosition(cursor.getInt(3));
			chan1.setDuration(cursor.getInt(4));
			chan1.setPath(cursor.getString(5));
			chan1.setLabel(cursor.getString(6));
			chan1.setIndex(cursor.getInt(7));

			chanels.add(chan1);
		}
		
		cursor.close();
		return chanels;
	}
	
	/**
	 * Returns res of the last row with this id, or 0 when no row matches; a NULL res also reads as
	 * 0.
	 */
	public int getRes(int id) {
		
		int res = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] {
				"res"}, " id = " + id, null, null, null, null);

		while (cursor.moveToNext()) {
			res = cursor.getInt(0);
		}
		cursor.close();
		return res;
	}
	
    
	/**
	 * 0 here covers three cases: no matching row, a NULL fav as insertChannel leaves, and an
	 * explicit 0.
	 */
	public int getFav(int id) {
		
		int fav = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] {
				"fav"}, " id = " + id, null, null, null, null);

		while (cursor.moveToNext()) {
			fav = cursor.getInt(0);
		}
		cursor.close();
		return fav;
	}
	
	/**
	 * link and fav are not read, so path and index stay unset. With no matching link the caller
	 * gets an unfilled PlaybackState rather than null, and with several matches the last row's
	 * values win.
	 */
	public PlaybackState getChannelByLink(String link) {
		
		PlaybackState chan1 = new PlaybackState();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] {
				"id", "name", "dec",
				"res", "view", "icon"}, " link = ?", new String[] { String.valueOf(link) }, null, null, null);

		while (cursor.moveToNext()) {
			id = cursor.getInt(0);
			name = cursor.getString(1);
			description = cursor.getString(2);
			res = cursor.getInt(3);
			view = cursor.getInt(4);
			icon = cursor.getString(5);
		
			chan1.setDuration(view);
			chan1.setVolume(this.id);
			chan1.setUrl(name);
			chan1.setTitle(description);
			chan1.setPosition(res);
			chan1.setLabel(icon);
		}
		
		cursor.close();
		return chan1;
	}
	
	/**
	 * The query binds link as a string argument, and Android rejects null bind arguments, so null
	 * becomes "" first. Returns the last matching name, or "" when none matches.
	 */
	public String getNameByLink(String link) {
		
		String res = "";
		
		if(link == null)
			link = "";
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] {
				"name"}, "link = ?", new String[] { link }, null, null, null);

		while (cursor.moveToNext()) {
			res = cursor.getString(0);
		}
		cursor.close();
		return res;
	}
	
	/**
	 * Stores link as "" rather than NULL, so getNameByLink called with a null or "" link finds
	 * these rows; icon, cat and fav stay NULL.
	 */
	public void insertChannelWithoutLink(int id, String name, String dec, int res, int view) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		values.put("dec", dec);
		
		values.put("res", res);
		values.put("view", view);
		values.put("link", "");
		

		db.insert(tableName, null, values);
		Log.d("Select01", id + " " + view);
	}
	
	
	/**
	 * The only int insert that sets cat, which getMapsByCategory filters on. fav is 0, so the row
	 * appears in getNonFavoriteMaps unless its name starts with OFF.
	 */
	public void insertCategorizedChannel(int id, String name, String dec, String link, int res, int view, int Cat, String icon) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		values.put("dec", dec);
		
		values.put("res", res);
		values.put("view", view);
		values.put("cat", Cat);
		values.put("fav", 0);
		values.put("link", link);
		values.put("icon", icon);
		
		db.insert(tableName, null, values);
	}
	
	/**
	 * Values arrive as text, but the INTEGER columns have integer affinity. A numeric string such
	 * as "42" is stored as the integer 42 and later found by id = 42, while a non-numeric string
	 * stays text.
	 */
	public void insertRawChannel(String id, String name, String dec, String link, String res, String view, String Cat, String icon) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		values.put("dec", dec);
		
		values.put("res", res);
		values.put("view", view);
		values.put("cat", Cat);
		values.put("fav", 0);
		values.put("link", link);
		values.put("icon", icon);
		
		db.insert(tableName, null, values);
	}

	/**
	 * ref goes into the res column; icon, cat and fav stay NULL.
	 */
	public void insertChannelWithLink(int id, String name, String dec, String path, int ref, int view) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		values.put("dec", dec);
		
		values.put("res", ref);
		values.put("view", view);
		values.put("link", path);

		db.insert(tableName, null, values);
	}

	/**
	 * Rewrites every row with this id and resets view to 0; id is written back unchanged, and
	 * icon, cat and fav are left as they were.
	 */
	public void updateChannel(int id, String name, String dec, String path, int ref) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		values.put("dec", dec);
		values.put("res", ref);
		values.put("view", 0);
		values.put("link", path);

		db.update(tableName, values, "id=" + id, null);
	}
	
	/**
	 * id is bound as text, and SQLite applies the column's integer affinity in the comparison, so
	 * "42" matches rows with id 42. res, view, cat and fav are kept.
	 */
	public void updateChannelDetails(String id, String name, String dec, String path, String icon) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("dec", dec);
		values.put("icon", icon);
		values.put("link", path);

		db.update(tableName, values, "id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Changes every column except res and fav on all rows with this id.
	 */
	public void updateChannelFull(int id, String name, String dec, String path, int view,int cat, String icon) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		values.put("dec", dec);
		values.put("view", view);
		values.put("link", path);
		values.put("icon", icon);
		values.put("cat", cat);

		db.update(tableName, values, "id=" + id, null);
	}
	

	/**
	 * Affects every row with this id; no row changes if the id is absent.
	 */
	public void updateView(int id, int view) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("view", view);

		db.update(tableName, values, "id=" + id, null);
	}
	
	/**
	 * fav 1 puts the rows into getFavoriteChannels; fav 0 makes them eligible for
	 * getNonFavoriteMaps.
	 */
	public void updateFavorite(int id, int fav) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("fav", fav);

		db.update(tableName, values, "id=" + id, null);
	}
	
	/**
	 * Map keys do not follow the columns: link holds name, res holds icon, fav holds the res
	 * column and path holds link, while id, dec and view hold their own columns. Every map query
	 * below uses the same layout. Only favorites with id above 200 are kept, highest view first.
	 */
	public ArrayList<HashMap<String, String>> getFavoriteMaps() {
		
		HashMap<String, String> row;
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		
		SQLiteDatabase db = this.getReadableDatabase();		
		Cursor cursor = db.query(tableName, new String[] { "id", "name", "dec", "res",
				"view", "icon", "link" }, " fav = 1 AND id > 200", null, null, null,
				" view DESC");

		while (cursor.moveToNext()) {

			id = cursor.getInt(0);
			name = cursor.getString(1);
			description = cursor.getString(2);
			res = cursor.getInt(3);
			view = cursor.getInt(4);
			icon = cursor.getString(5);
			link = cursor.getString(6);
			
			row = new HashMap<String, String>();
			row.put("link", name);
			row.put("res", icon);
			row.put("fav", String.valueOf(res));
			row.put("id", String.valueOf(id));
			row.put("dec", description);
			row.put("path", link);
			row.put("view", String.valueOf(view));
			list.add(row);
			
			Log.d("Select03", view + " " + id);
		}
		
		cursor.close();
		return list;
	}
	
	/**
	 * Needs fav exactly 0 and a name not starting with OFF. Rows with NULL fav or NULL name drop
	 * out because comparisons with NULL are not true, and LIKE ignores ASCII case, so names
	 * starting with "off" are excluded too.
	 */
	public ArrayList<HashMap<String, String>> getNonFavoriteMaps() {
		
		HashMap<String, String> row;
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(tableName, new String[] { "id", "name", "dec", "res",
				"view", "icon", "link" }, " fav = 0 AND name NOT LIKE 'OFF%' ", null, null, null,
				" view DESC");

		while (cursor.moveToNext()) {

			id = cursor.getInt(0);
			name = cursor.getString(1);
			description = cursor.getString(2);
			res = cursor.getInt(3);
			view = cursor.getInt(4);
			icon = cursor.getString(5);
			link = cursor.getString(6);
			
			
			row = new HashMap<String, String>();
			row.put("link", name);
			row.put("res", icon);
			row.put("fav", String.valueOf(res));
			row.put("id", String.valueOf(id));
			row.put("dec", description);
			row.put("path", link);
			row.put("view", String.valueOf(view));
			list.add(row);

			Log.d("Select03", view + " " + id);
		}
		cursor.close();
		return list;
	}

	/**
	 * name plus % is bound, so "Ab" matches "Ab", "abc" and "Abba", and a % or _ inside name still
	 * acts as a wildcard. Only five columns are read, so path, label and index stay unset;
	 * this.name is needed because the parameter shadows the field.
	 */
	public ArrayList<PlaybackState> searchByName(String name) {
		chanels = new ArrayList<PlaybackState>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] {
				"id", "name", "dec", "res",
				"view" }, " name LIKE ?",
				new String[] { name + "%" }, null, null, " view DESC");

		while (cursor.moveToNext()) {
			PlaybackState chan1= new PlaybackState();

			id = cursor.getInt(0);
			this.name = cursor.getString(1);
			description = cursor.getString(2);
			res = cursor.getInt(3);
			view = cursor.getInt(4);

			chan1.setDuration(view);
			chan1.setVolume(id);
			chan1.setUrl(this.name);
			chan1.setTitle(description);
			chan1.setPosition(res);

			chanels.add(chan1);
			Log.d("Select03", view + " " + id);
		}
		
		cursor.close();
		return chanels;
	}
	
	/**
	 * Matches val anywhere inside dec, ordered by id rather than by view.
	 */
	public List<HashMap<String, String>> searchByDescription(String val) {

		HashMap<String, String> row;
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = this.getReadableDatabase();
	
		Cursor cursor = db.query(tableName, new String[] { "id", "name", "dec", "res",
				"view", "icon", "link" }, " dec LIKE ?", new String[] { "%" + val + "%" }, null, null,
				" id ASC");

		while (cursor.moveToNext()) {
			
			id = cursor.getInt(0);
			name = cursor.getString(1);
			description = cursor.getString(2);
			res = cursor.getInt(3);
			view = cursor.getInt(4);
			icon = cursor.getString(5);
			link = cursor.getString(6);
			
			row = new HashMap<String, String>();
			row.put("link", name);
			row.put("res", icon);
			row.put("fav", String.valueOf(res));
			row.put("id", String.valueOf(id));
			row.put("dec", description);
			row.put("path", link);
			row.put("view", String.valueOf(view));
			list.add(row);


			Log.d("Select03", view + " " + id);

		}

		cursor.close();
		return list;
	}
	
    
	/**
	 * Rows whose cat was never set hold NULL and match no category.
	 */
	public List<HashMap<String, String>> getMapsByCategory(int cat) {

		HashMap<String, String> row;
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(tableName, new String[] {"id", "name", "dec", "res", "view", "icon",
				"link" }, " cat = " + cat, null, null, null, " id ASC");

		while (cursor.moveToNext()) {
			
			id = cursor.getInt(0);
			name = cursor.getString(1);
			description = cursor.getString(2);
			res = cursor.getInt(3);
			view = cursor.getInt(4);
			icon = cursor.getString(5);
			link = cursor.getString(6);

			
			row = new HashMap<String, String>();
			row.put("link", name);
			row.put("res", icon);
			row.put("fav", String.valueOf(res));
			row.put("id", String.valueOf(id));
			row.put("dec", description);
			row.put("path", link);
			row.put("view", String.valueOf(view));
			list.add(row);


			Log.d("Select03", view + " " + id);
		}

		cursor.close();
		return list;
	}
	
	/**
	 * Holds the last row with this id, or nothing if none; the local res shadows the field, hence
	 * this.res.
	 */
	public PlaybackState getChannelById(int id) {
		
		PlaybackState res = new PlaybackState();
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor cursor = db.query(tableName, new String[] { "id", "name", "dec", "res",
				"view" }, " id = " + id, null, null, null, null);
		
		while (cursor.moveToNext()) {
			this.id = cursor.getInt(0);
			name = cursor.getString(1);
			description = cursor.getString(2);
			this.res = cursor.getInt(3);
			view = cursor.getInt(4);
			
			res.setDuration(view);
			res.setVolume(this.id);
			res.setUrl(name);
			res.setTitle(description);
			res.setPosition(this.res);
		}
		
		cursor.close();
		return res;
	}
	
	
	/**
	 * Keeps every row whose name does not start with OFF, highest view first.
	 */
	public List<HashMap<String, String>> getVisibleMaps() {

		HashMap<String, String> row;
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] { "id", "name", "dec", "res",
				"view", "icon", "link" }, " name NOT LIKE 'OFF%' ", null, null, null,
				" view DESC");

		while (cursor.moveToNext()) {
	
			id = cursor.getInt(0);
			name = cursor.getString(1);
			description = cursor.getString(2);
			res = cursor.getInt(3);
			view = cursor.getInt(4);
			icon = cursor.getString(5);
			link = cursor.getString(6);
			
			row = new HashMap<String, String>();
			row.put("link", name);
			row.put("res", icon);
			row.put("fav", String.valueOf(res));
			row.put("id", String.valueOf(id));
			row.put("dec", description);
			row.put("path", link);
			row.put("view", String.valueOf(view));
			list.add(row);


			Log.d("Select03", view + " " + id);

		}

		cursor.close();

		// Logs the view and id left by the last row; with no rows it shows whatever an earlier
		// read left behind.
		Log.d("Select05", view + " " + id);
		return list;
	}

	
	/**
	 * No wildcards are added, so this matches the whole dec ignoring ASCII case: "news" finds
	 * "News". A % or _ in val still acts as a wildcard.
	 */
	public List<HashMap<String, String>> getMapsByExactDescription(String val) {

		HashMap<String, String> row;
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] { "id", "name", "dec", "res",
				"view", "icon", "link" }, " dec LIKE ?", new String[] { String.valueOf(val) }, null, null,
				" view DESC");

		while (cursor.moveToNext()) {

			id = cursor.getInt(0);
			name = cursor.getString(1);
			description = cursor.getString(2);
			res = cursor.getInt(3);
			view = cursor.getInt(4);
			icon = cursor.getString(5);
			link = cursor.getString(6);
			
			row = new HashMap<String, String>();
			row.put("link", name);
			row.put("res", icon);
			row.put("fav", String.valueOf(res));
			row.put("id", String.valueOf(id));
			row.put("dec", description);
			row.put("path", link);
			row.put("view", String.valueOf(view));
			list.add(row);


			Log.d("Select03", view + " " + id);

		}

		cursor.close();

		Log.d("Select05", view + " " + id);
		return list;
	}
	
	/**
	 * Keeps only names starting with OFF, the rows that getVisibleMaps and getNonFavoriteMaps
	 * leave out.
	 */
	public List<HashMap<String, String>> getOffMaps() {

		HashMap<String, String> row;
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] { "id", "name", "dec", "res",
				"view", "icon", "link" }, " name LIKE 'OFF%' " , null, null, null,
				" view DESC");

		while (cursor.moveToNext()) {

			id = cursor.getInt(0);
			name = cursor.getString(1);
			description = cursor.getString(2);
			res = cursor.getInt(3);
			view = cursor.getInt(4);
			icon = cursor.getString(5);
			link = cursor.getString(6);
			
			row = new HashMap<String, String>();
			row.put("link", name);
			row.put("res", icon);
			row.put("fav", String.valueOf(res));
			row.put("id", String.valueOf(id));
			row.put("dec", description);
			row.put("path", link);
			row.put("view", String.valueOf(view));
			list.add(row);


			Log.d("Select03", view + " " + id);

		}

		cursor.close();

		Log.d("Select05", view + " " + id);
		return list;
	}


	/**
	 * Same rows as getVisibleMaps, sorted by dec ascending; SQLite puts NULL dec values first in
	 * that order.
	 */
	public List<HashMap<String, String>> getMapsSortedByDescription() {
		
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] { "id", "name", "dec", "res",
				"view", "icon", "link" }, " name NOT LIKE 'OFF%' ", null, null, null,
				" dec ASC");
				
		while (cursor.moveToNext()) {
			
			id = cursor.getInt(0);
			name = cursor.getString(1);
			description = cursor.getString(2);
			res = cursor.getInt(3);
			view = cursor.getInt(4);
			icon = cursor.getString(5);
			link = cursor.getString(6);
			
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("link", name);
			row.put("res", icon);
			row.put("fav", String.valueOf(res));
			row.put("id", String.valueOf(id));
			row.put("dec", description);
			row.put("path", link);
			row.put("view", String.valueOf(view));
			list.add(row);

			Log.d("Select06", view + " " + id);
		
		}
		
		cursor.close();
		
		Log.d("Size: ", list.size() + "");
		return list;
	}
	
	/**
	 * Returns the link of the last row with this id, "" when none matches, or null when that row's
	 * link is NULL.
	 */
	public String getLinkById(int id) {
		
		String res = "";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] {
				"link"}, " id = " + id, null, null, null, null);

		while (cursor.moveToNext()) {
			res = cursor.getString(0);
		}
		
		cursor.close();
		return res;
	}
	
	/**
	 * Runs the same query as getLinkById, so both return the same value.
	 */
	public String getChannelLink(int id) {
		
		String res = "";
		SQLiteDatabase db = this.getReadableDatabase();		
		Cursor cursor = db.query(tableName, new String[] {
				"link"}, " id = " + id, null, null, null, null);

		while (cursor.moveToNext()) {
			res = cursor.getString(0);
		}
		
		cursor.close();
		return res;
	}

	/**
	 * getString on the INTEGER id returns its text, so 42 comes back as "42". The = comparison is
	 * exact and case-sensitive, and "" means no row has this name.
	 */
	public String getIdByName(String name) {
		
		String res= "";
		SQLiteDatabase db = this.getReadableDatabase();		
		Cursor cursor = db.query(tableName, new String[] {
				 "id"
				}, " name = ?", new String[] { String.valueOf(name) }, null, null, null);
		
		
		while (cursor.moveToNext()) {
			res = cursor.getString(0);
		}
		
		cursor.close();
		return res;
	}
	
	/**
	 * Like getChannelById but also reads link, icon and fav, so path, label and index are filled
	 * too.
	 */
	public PlaybackState getChannelDetailsById(int id) {
		
		SQLiteDatabase db = this.getReadableDatabase();		
		Cursor cursor = db.query(tableName, new String[] { "id", "name", "dec", "res",
				"view", "link", "icon", "fav" }, " id =" + id, null, null, null,null);
		
		PlaybackState pl = new PlaybackState();
		while (cursor.moveToNext()) {
			
			this.id = cursor.getInt(0);
			name = cursor.getString(1);
			description = cursor.getString(2);
			this.res = cursor.getInt(3);
			view = cursor.getInt(4);
			link = cursor.getString(5);
			icon = cursor.getString(6);
			fav = cursor.getInt(7);
			

			pl.setDuration(view);
			pl.setVolume(this.id);
			pl.setUrl(name);
			pl.setTitle(description);
			pl.setPosition(this.res);
			pl.setPath(link);
			pl.setLabel(icon);
			pl.setIndex(fav);

			Log.d("Select03", view + " " + this.id);
			
		}
		
		cursor.close();
		return pl;
	}
	
	
	/**
	 * Steps through every row, duplicates included, so an empty table counts 0.
	 */
	public int count() {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(tableName, new String[] { "id" }, null,
				null, null, null, null);
		int i = 0;
		while (cursor.moveToNext()) {
			i++;
		}
		cursor.close();
		return i;
	}

	/**
	 * Runs only when the database file is first created; IF NOT EXISTS keeps it from failing if
	 * the table already exists.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	/**
	 * Deletes all rows but keeps the table. The connection stays open: a sync clears the table
	 * while the screen may still be reading it.
	 */
	public void clearTable() {
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL(clearTableSql);
	}

	/**
	 * The helper is fixed at version 1, so this runs only if that number is raised, and its empty
	 * body would leave an existing table's columns unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		
	}
	
}
