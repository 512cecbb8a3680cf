/* Replacement for the playlist parser library: the channels of an M3U list. */
package com.playlist.parser;

import java.util.ArrayList;
import java.util.List;

public class Playlist {
	private final List<PlaylistItem> items = new ArrayList<>();

	public List<PlaylistItem> getItems() {
		return items;
	}
}
