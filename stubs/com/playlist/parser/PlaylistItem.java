/* Replacement for the playlist parser library: one channel of an M3U list. */
package com.playlist.parser;

public class PlaylistItem {
	private final String id;
	private final String name;
	private final String logo;
	private final String url;

	PlaylistItem(String id, String name, String logo, String url) {
		this.id = id;
		this.name = name;
		this.logo = logo;
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getUrl() {
		return url;
	}
}
