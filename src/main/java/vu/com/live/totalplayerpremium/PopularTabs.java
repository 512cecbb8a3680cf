/*
 * Builds the tabbed home screen from four activities. The saved LOADFIRST preference chooses which
 * tab comes first, and a Favorite tab is added only when the channel database holds favorites. It
 * also starts UpdateService once, until a marker value is stored, and counts openings in the
 * IMGLOAD preference.
 */
package vu.com.live.totalplayerpremium;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import km.store.file.manager.FileBrowser;
import fr.renvaren.braziltool.db.ChannelDatabase;

public class PopularTabs extends TabActivity{
	/**
	 * Holds the package name, which also names the preferences file read below.
	 */
	private Object packageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.populartabs);
		Intent topPopularIntent = new Intent().setClass(this, MainListActivity.class);
        Intent foldersIntent = new Intent().setClass(this, FileBrowser.class);
        Intent channelsIntent = new Intent().setClass(this, CartoonsActivity.class);
        
        packageName = this.getPackageName();
		SharedPreferences prefs = this.getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);
		int startService = prefs.getInt("STARTSERVICE", 0);
		
		SharedPreferences.Editor prefsEditor = prefs.edit();
		// The service is started only while the stored marker differs from 126; after the first
		// start the marker is saved, so later openings skip it unless the preference is cleared.
		if (startService != 126){
			Intent intent = new Intent(this, UpdateService.class);
			startService(intent);
			prefsEditor.putInt("STARTSERVICE", 126);
			prefsEditor.commit();
		} 
		
		String firsTab = prefs.getString("LOADFIRST", "FUNNY");
		
		int imgLoad = prefs.getInt("IMGLOAD", 0);		
		// Counts how many times this screen has been opened, e.g. a stored 4 becomes 5; the value
		// is saved right away.
		prefsEditor.putInt("IMGLOAD", ++imgLoad);
		prefsEditor.commit();
		
		TabHost tabHost = getTabHost();		
		// dbHelper must be set up before the branches, because each branch asks it whether any
		// favorites exist.
		dbHelper = new ChannelDatabase(this, "Chanelstvnewplay.db");		
 		// Each branch adds the same tabs in a different order. When favorites exist, Favorite is
 		// added first for FUNNY or any unknown value, and second for LIVETV, PLAY and FOLDER.
 		if(firsTab.equalsIgnoreCase("FUNNY")) {
	        	if(dbHelper.getFavoriteMaps().size() > 0){
	        		Intent favoriteListIntent = new Intent().setClass(this, MainActivity.class);
	        		tabHost.addTab(tabHost.newTabSpec("FV").setIndicator("Favorite").setContent(favoriteListIntent));
 				}
 			
	        	tabHost.addTab(tabHost.newTabSpec("TV").setIndicator("Videos").setContent(topPopularIntent));
	        	tabHost.addTab(tabHost.newTabSpec("FL").setIndicator("Stream").setContent(channelsIntent));
	        	tabHost.addTab(tabHost.newTabSpec("SR").setIndicator("Files").setContent(foldersIntent));
	        	
	    } else  if(firsTab.equalsIgnoreCase("LIVETV")) {	     
	    	tabHost.addTab(tabHost.newTabSpec("FL").setIndicator("Stream").setContent(channelsIntent));
        	if(dbHelper.getFavoriteMaps().size() > 0){
        		Intent favoriteListIntent = new Intent().setClass(this, MainActivity.class);
        		tabHost.addTab(tabHost.newTabSpec("FV").setIndicator("Favorite").setContent(favoriteListIntent));
			}
	    	tabHost.addTab(tabHost.newTabSpec("TV").setIndicator("Videos").setContent(topPopularIntent));			  	    	
	    	tabHost.addTab(tabHost.newTabSpec("SR").setIndicator("Files").setContent(foldersIntent));
	    	
 		} else  if(firsTab.equalsIgnoreCase("PLAY")) {
 			tabHost.addTab(tabHost.newTabSpec("TV").setIndicator("Videos").setContent(topPopularIntent));
	    	if(dbHelper.getFavoriteMaps().size() > 0){
        		Intent favoriteListIntent = new Intent().setClass(this, MainActivity.class);
        		tabHost.addTab(tabHost.newTabSpec("FV").setIndicator("Favorite").setContent(favoriteListIntent));
			}
	    	tabHost.addTab(tabHost.newTabSpec("FL").setIndicator("Stream").setContent(channelsIntent));
	    	tabHost.addTab(tabHost.newTabSpec("SR").setIndicator("Files").setContent(foldersIntent));
	    	
 		}else  if(firsTab.equalsIgnoreCase("FOLDER")) { 	
 			
 			tabHost.addTab(tabHost.newTabSpec("SR").setIndicator("Files").setContent(foldersIntent));
	    	if(dbHelper.getFavoriteMaps().size() > 0){
        		Intent favoriteListIntent = new Intent().setClass(this, MainActivity.class);
        		tabHost.addTab(tabHost.newTabSpec("FV").setIndicator("Favorite").setContent(favoriteListIntent));
			}
	    	tabHost.addTab(tabHost.newTabSpec("TV").setIndicator("Videos").setContent(topPopularIntent));
	    	tabHost.addTab(tabHost.newTabSpec("FL").setIndicator("Stream").setContent(channelsIntent));
	    	
 		}else {
 			if(dbHelper.getFavoriteMaps().size() > 0){
        		Intent favoriteListIntent = new Intent().setClass(this, MainActivity.class);
        		tabHost.addTab(tabHost.newTabSpec("FV").setIndicator("Favorite").setContent(favoriteListIntent));
			}
 			tabHost.addTab(tabHost.newTabSpec("FL").setIndicator("Stream").setContent(channelsIntent));
 			tabHost.addTab(tabHost.newTabSpec("SR").setIndicator("Files").setContent(foldersIntent));
 			
 			tabHost.addTab(tabHost.newTabSpec("TV").setIndicator("Videos").setContent(topPopularIntent));
 		}
		// Tab 0 is whichever tab the chosen branch added first, so LOADFIRST and the favorites
		// check decide the opening tab.
		tabHost.setCurrentTab(0);
	}
	private ChannelDatabase dbHelper;
	
}
