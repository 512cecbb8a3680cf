package fr.renvaren.braziltool.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

public final class ImageLoader {
  
  /**
   * Image cache, held in memory; 
   * the SoftReference allows for gc to clean up its contents 
   */
  private HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();
   
  public interface Callback {
    public void onLoaded(Drawable image);
  }
  
  /**
   * Returns the cached image, or null after starting a background
   * download whose result is passed to the callback.
   */
  public final Drawable load(final String url, final Callback callback) {
    // An entry whose drawable has been collected falls through and is downloaded again.
    synchronized (cache) {
      if (cache.containsKey(url)) {
        SoftReference<Drawable> softReference = cache.get(url);
        Drawable drawable = softReference.get();
        if (drawable != null) {
          return drawable;
        }
      }
    }

    // Created on the calling thread, so the callback runs there; load needs a thread with a Looper
    // or this constructor throws.
    final Handler handler = new Handler() {
      @Override
      public final void handleMessage(Message message) {
        callback.onLoaded((Drawable) message.obj);
      }
    };

    // Every miss starts its own thread, so two loads of one url before the first finishes download
    // it twice.
    new Thread() {
      @Override 
      public final void run() {
        Drawable drawable = downloadDrawable(url);
        // A failed download stores a reference to null, which the next load treats as a miss.
        synchronized (cache) {
          cache.put(url, new SoftReference<Drawable>(drawable));
        }
        Message message = handler.obtainMessage(0, drawable);
        // The callback receives null when the download failed.
        handler.sendMessage(message);
      }
    }.start();

    return null;
 }  
 
  /**
   * Fetch an image
   * Assumes web connection
   *
   * @param url - url of image to fetch
   */
  public static Drawable downloadDrawable(String url) {
    // Any failure is printed and yields null instead of an exception.
    Drawable drawable = null;
    InputStream stream = null;
    try{
      URL drawableURL = new URL(url);
      stream = (InputStream)drawableURL.getContent();
      /* the Image contents */
      drawable = Drawable.createFromStream(stream, "src");
    }

    catch(Exception ex){
      ex.printStackTrace();
    }

    finally{
      if (stream != null) {
        try {
          stream.close();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }

    return drawable;
  }
  
}
