package fr.renvaren.braziltool.feed;

import fr.renvaren.braziltool.model.VideoEntry;

import java.util.ArrayList;

/**
 * Video list which contains the search results of type VideoEntry
 *
 */
public final class VideoFeed {
  /**
   * 8 is only the starting capacity; the list grows as entries are added.
   */
  private ArrayList<VideoEntry> entries = new ArrayList<VideoEntry>(8);

  // A list which contains the search results
  // of type VideoEntry
  public final ArrayList<VideoEntry> getEntries() {
    return entries;
  }

  // will return the VideoEntry that's currently
  // being acted upon
  public final VideoEntry getLatest() {
    // Throws IndexOutOfBoundsException when there are no entries, so it may only be called after
    // an entry element has started.
    return entries.get(entries.size() - 1);
  }
  
}
