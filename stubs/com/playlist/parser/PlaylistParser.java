/*
 * Replacement for the playlist parser library: reads an M3U file. Each "#EXTINF:<duration> key="value"...,<name>"
 * line (tvg-id, tvg-logo) is followed by the channel's URL line. A file that can't be read gives an empty list.
 */
package com.playlist.parser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaylistParser {
	private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

	public static Playlist parse(String path) {
		Playlist playlist = new Playlist();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
			String info = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("#EXTINF")) {
					info = line;
				} else if (!line.isEmpty() && !line.startsWith("#") && info != null) {
					String id = null;
					String logo = null;
					Matcher m = ATTRIBUTE.matcher(info);
					while (m.find()) {
						if (m.group(1).equals("tvg-id")) {
							id = m.group(2);
						} else if (m.group(1).equals("tvg-logo")) {
							logo = m.group(2);
						}
					}
					int comma = info.lastIndexOf(',');
					String name = comma < 0 ? null : info.substring(comma + 1).trim();
					playlist.getItems().add(new PlaylistItem(id, name, logo, line));
					info = null;
				}
			}
		} catch (IOException e) {
			// an unreadable list has no channels
		}
		return playlist;
	}
}
