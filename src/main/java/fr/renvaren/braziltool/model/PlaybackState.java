/*
 * Mutable holder for one item's playback data (source url, title, path, label, volume, position,
 * duration and list index), each with a plain getter and setter that store values unchecked.
 */
package fr.renvaren.braziltool.model;

public final class PlaybackState {

  /**
   * Strings start empty rather than null, so getters return "" until set.
   */
  private String url = "";
  private String title = "";
  private String path = "";
  private String label = "";

  private int volume = 0;
  
  private int position = 0;
  private int duration = 0;
  /**
   * -1 lies outside every valid list index, so it marks a state whose index has not been set yet.
   */
  private int index = -1;

  public final int getPosition() {
    return position;
  }

  public final void setPosition(int progress) {
    this.position = progress;
  }

  public final int getDuration() {
    return duration;
  }

  public final void setDuration(int duration) {
    this.duration = duration;
  }
  
  public final int getVolume() {
    return volume;
  }

  public final void setVolume(int volume) {
    this.volume = volume;
  }

  public final String getUrl() {
    return url;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final String getPath() {
    return path;
  }

  public final void setPath(String path) {
    this.path = path;
  }

  public final String getLabel() {
    return label;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }
  
  public final int getIndex() {
    return this.index;
  }
  
  public final void setIndex(int index) {
    this.index = index;
  }

}
