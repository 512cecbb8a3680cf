/*
 * Stand-in for the Vitamio player's view (not rebuilt). Given a path, it opens the source on a background thread: a
 * local file that exists, or an http(s) URL that answers 2xx. A source that opens gets, on the main looper,
 * onVideoSizeChanged, onPrepared, onInfo(701) and onInfo(702), and plays for its length (X-Content-Duration header,
 * seconds) before onCompletion; one that does not gets onError. Its surface holder reports surfaceCreated when the
 * view is attached, as a device's would.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import io.vov.vitamio.MediaPlayer;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class VideoView extends SurfaceView {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Holder holder = new Holder();
	private MediaPlayer player;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnInfoListener infoListener;
	private MediaPlayer.OnBufferingUpdateListener bufferingListener;
	private MediaPlayer.OnVideoSizeChangedListener sizeListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private long length = -1;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		holder.created = true;
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.callbacks)) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, getWidth(), getHeight());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		holder.created = false;
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.callbacks)) {
			callback.surfaceDestroyed(holder);
		}
		super.onDetachedFromWindow();
	}

	public void setHardwareDecoder(boolean hardware) {
	}

	public void setBufferSize(int size) {
	}

	public void setVideoQuality(int quality) {
	}

	public void setVideoLayout(int layout, float aspectRatio) {
	}

	public void setmCurrentState(int state) {
	}

	public void setMediaController(MediaController controller) {
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		infoListener = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		bufferingListener = l;
	}

	public void setOnVideoSizeChanged(MediaPlayer.OnVideoSizeChangedListener l) {
		sizeListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	public void setVideoPath(String path) {
		setVideoPath(path, new MediaPlayer(getContext(), true));
	}

	/** Opens the source in the background and reports to the listeners with the given player. */
	public void setVideoPath(final String path, final MediaPlayer mp) {
		player = mp;
		length = -1;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final long duration = open(path);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (mp != player) {
							return;
						}
						if (duration < 0) {
							if (errorListener != null) {
								errorListener.onError(mp, 1, 0);
							}
							return;
						}
						mp.setDataSource(path);
						length = duration;
						if (sizeListener != null) {
							sizeListener.onVideoSizeChanged(mp, 640, 360);
						}
						if (preparedListener != null) {
							preparedListener.onPrepared(mp);
						}
						if (infoListener != null) {
							infoListener.onInfo(mp, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
						}
						if (bufferingListener != null) {
							bufferingListener.onBufferingUpdate(mp, 100);
						}
						if (infoListener != null) {
							infoListener.onInfo(mp, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
						}
					}
				});
			}
		}).start();
	}

	/** The length in ms of a source that opens (0 when unknown), or -1. */
	private static long open(String path) {
		if (path == null) {
			return -1;
		}
		if (path.startsWith("http://") || path.startsWith("https://")) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				int code = connection.getResponseCode();
				String seconds = connection.getHeaderField("X-Content-Duration");
				connection.disconnect();
				if (code < 200 || code >= 300) {
					return -1;
				}
				return seconds == null ? 0 : (long) (Double.parseDouble(seconds) * 1000);
			} catch (Exception e) {
				return -1;
			}
		}
		String file = path.startsWith("file://") ? path.substring(7) : path;
		return new File(file).isFile() ? 0 : -1;
	}

	public void start() {
		if (player == null) {
			return;
		}
		player.start();
		final MediaPlayer playing = player;
		if (length > 0) {
			main.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (playing == player && completionListener != null) {
						completionListener.onCompletion(playing);
					}
				}
			}, length);
		}
	}

	public void resume() {
	}

	public void stopPlayback() {
		if (player != null) {
			player.release();
		}
		player = null;
	}

	public long getDuration() {
		return player == null ? -1 : length;
	}

	/** A surface holder whose callbacks follow the view's attachment to its window. */
	private final class Holder implements SurfaceHolder {
		final List<Callback> callbacks = new ArrayList<>();
		boolean created;

		private SurfaceHolder real() {
			return VideoView.super.getHolder();
		}

		@Override
		public void addCallback(Callback callback) {
			callbacks.add(callback);
			if (created) {
				callback.surfaceCreated(this);
			}
		}

		@Override
		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
			real().setFixedSize(width, height);
		}

		@Override
		public void setSizeFromLayout() {
			real().setSizeFromLayout();
		}

		@Override
		public void setFormat(int format) {
			real().setFormat(format);
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
			real().setKeepScreenOn(screenOn);
		}

		@Override
		public Canvas lockCanvas() {
			return real().lockCanvas();
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return real().lockCanvas(dirty);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			real().unlockCanvasAndPost(canvas);
		}

		@Override
		public Rect getSurfaceFrame() {
			return real().getSurfaceFrame();
		}

		@Override
		public Surface getSurface() {
			return real().getSurface();
		}
	}
}
