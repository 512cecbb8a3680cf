package fr.renvaren.braziltool.model;

/**
 * Stores the info for a video entry into
 * the temp. array that holds current feed
 *
 */
public final class VideoEntry {
  /**
   * Every field stays null until FeedHandler sets it, so callers must expect null for anything an
   * entry lacked.
   */
  private String videoId = null;
  private String title = null;
  /**
   * View count and duration are kept as the raw attribute strings; turning them into numbers is
   * left to the caller.
   */
  private String viewCount = null;
  private String mediaUrl = null;
  private String embedUrl = null;
  private String thumbnailUrl = null;
  private String duration;

  // The following methods are the getters and setters for the private data
  // members.

  public final String getVideoId() {
    return videoId;
  }

  public final void setVideoId(String videoId) {
    this.videoId = videoId;
  }

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final String getViewCount() {
    return viewCount;
  }

  public final void setViewCount(String viewCount) {
    this.viewCount = viewCount;
  }

  public final String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public final void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }
  
  public final String getMediaUrl() {
    return mediaUrl;
  }

  public final void setMediaUrl(String mediaUrl) {
    this.mediaUrl = mediaUrl;
  }

  public final String getEmbedUrl() {
    return embedUrl;
  }

  public final void setEmbedUrl(String embedUrl) {
    this.embedUrl = embedUrl;
  }

  public final String getDuration() {
    return duration;
  }

  public final void setDuration(String duration) {
    this.duration = duration;
  }
}
