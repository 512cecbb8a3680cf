package com.melnolin.flashinstaller;

/**
 * One Flash player version of the catalogue. As in ChannelDatabase's rows, "link" is the title a list shows (the
 * player's name); the download link is read with FlashDatabase.getLink.
 */
public final class FlashEntry {
	private final int id;
	private final String name;
	private final String description;

	FlashEntry(int id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}

	public String getLink() {
		return name;
	}

	public int getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
