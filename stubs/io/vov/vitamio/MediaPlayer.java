/*
 * Stand-in for the Vitamio player (not rebuilt): its listeners and constants. Opening and playing a source is the
 * VideoView stand-in's work (it probes the source and fires the listeners with this player).
 */
package io.vov.vitamio;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;
import java.util.Map;

public class MediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(MediaPlayer mp, int width, int height);
	}

	public MediaPlayer(Context context, boolean hardwareDecoder) {
	}

	public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
	}

	public void setDataSource(String path) {
	}

	public void setDisplay(SurfaceHolder holder) {
	}

	public void prepareAsync() {
	}

	public void start() {
	}

	public void release() {
	}

	public void setPlaybackSpeed(float speed) {
	}

	/** The stand-in does not decode the stream, so the length is unknown here (the VideoView knows it). */
	public long getDuration() {
		return 0;
	}
}
