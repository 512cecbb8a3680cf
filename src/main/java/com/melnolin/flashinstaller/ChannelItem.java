package com.melnolin.flashinstaller;

/**
 * A category of the catalogue: its name and how many versions it holds.
 */
public final class ChannelItem {
	private final String name;
	private final int count;

	public ChannelItem(String name, int count) {
		this.name = name;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}
}
