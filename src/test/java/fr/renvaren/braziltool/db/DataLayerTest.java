package fr.renvaren.braziltool.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import fr.renvaren.braziltool.model.PlaybackState;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void channelDatabaseGivesRowsBackByCategoryFavouriteAndName() {
		ChannelDatabase db = new ChannelDatabase(context, "channels.db");
		db.insertCategorizedChannel(1, "Globo", "Brasil", "http://s/globo", 0, 7, 2, "http://s/g.png");
		db.insertCategorizedChannel(2, "Record", "Brasil", "http://s/record", 0, 3, 3, "http://s/r.png");
		db.insertFavoriteChannel(3, "Globo News", "News", "http://s/news", "icon", 0, 9);

		List<HashMap<String, String>> cat2 = db.getMapsByCategory(2);
		assertEquals(1, cat2.size());
		assertEquals("http://s/globo", cat2.get(0).get("path"));

		List<PlaybackState> favs = db.getFavoriteChannels();
		assertEquals(1, favs.size());
		assertEquals("http://s/news", favs.get(0).getPath());

		List<PlaybackState> found = db.searchByName("Glo");
		assertEquals(2, found.size());
		assertEquals(3, found.get(0).getVolume()); // most viewed first
		assertEquals(3, db.count());

		db.updateChannelFull(2, "Record TV", "Brasil", "http://s/record2", 11, 2, "http://s/r.png"); // a catalogue refresh
		assertEquals(3, db.count());
		assertEquals("http://s/record2", db.getMapsByCategory(2).get(1).get("path")); // moved to category 2, after id 1
	}

	@Test
	public void linkDatabaseRemembersTheWorkingLinkOfAChannel() {
		LinkDatabase db = new LinkDatabase(context, "links.db");
		db.addLink("globo", 0);
		db.updateLink("globo", 2);
		db.addLink("record", 1);
		assertEquals(2, db.getLinkId("globo"));
		assertEquals(0, db.getLinkId("sbt")); // none stored, whatever the lookup before
		assertEquals(2, db.loadLink("globo").getCount());
		assertEquals(0, db.countLinks("globo"));
	}

	@Test
	public void viewedDatabasesKeepViewCounts() {
		ViewedDatabase viewed = new ViewedDatabase(context, "viewed.db");
		viewed.addViewed(5);
		viewed.updateView(5, viewed.loadViewed(5).getHeight() + 1);
		assertEquals(1, viewed.loadViewed(5).getHeight());

		VideoViewedDatabase videos = new VideoViewedDatabase(context, "videos.db");
		videos.addVideo("abc", 1);
		videos.updateView("abc", videos.loadVideo("abc").getCount() + 1);
		assertEquals(2, videos.loadVideo("abc").getCount());
	}
}
