/*
 * Builds one grid cell for a file: an inflated layout holding a thumbnail and a name label, sized
 * from the screen width divided by the column count. The constructor chooses how to fill the
 * thumbnail from the icon resource it is given. Picture and video icons pass the file path to the
 * shared image loader held by FileBrowser. The apk icon uses an apkpath scheme, and any other icon
 * is shown directly. After construction, callers can change how the name is truncated, swap the
 * thumbnail, set the name and show the size label.
 */
package km.store.file.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import vu.com.live.totalplayerpremium.R;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public final class FileGridItem extends LinearLayout {
    
    private DisplayImageOptions imageLoader = null;
    
    @SuppressLint("ResourceAsColor")
    public FileGridItem(final Context context, final int column, final int iconRes_key, final String path_key, final String path) {
        
        super(context);
        
        this.context = context;

        // Sizes are taken from 90% of the display. For example, a 1080-pixel-wide display with 3
        // columns gives width 972, itemSize 324 and iconSize 270. The cast requires context to be
        // an Activity; any other context throws a ClassCastException.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        width = (int) (display.getWidth() * 0.9);
        height = (int) (display.getHeight() * 0.9);
        itemSize = width / column;
        iconSize = (int) (itemSize / 1.2d);
        
        setOrientation(VERTICAL);
        setPadding(3, 3, 3, 3);
        setGravity(Gravity.CENTER_HORIZONTAL);
        
        this.path = path_key;
        
        // Loader options: the given icon appears while loading and on failure, ic_stub covers an
        // empty URI, the view is reset before each load, and results are cached on disk and
        // decoded as RGB_565.
        imageLoader = new DisplayImageOptions.Builder()
                .showImageOnLoading(iconRes_key)
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(iconRes_key)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        
        View vh = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_gridfile, null);
        // Each cell is itemSize wide and 30 pixels taller than that; with itemSize 324 the cell is
        // 324 by 354.
        vh.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize + 30));
        
        thumb = (ImageView) vh.findViewById(R.id.imageitem_pin);
        
        // The thumbnail is tagged with path_key, which is also the text placed in the name label
        // below.
        thumb.setTag(path_key);
        
        // Picture icons load the file itself as a file URI through the shared loader, and the
        // video branch below makes the same call.
        if (iconRes_key == R.drawable.jpg ||
            iconRes_key == R.drawable.png ||
            iconRes_key == R.drawable.bmp ||
            iconRes_key == R.drawable.gif ||
            iconRes_key == R.drawable.picturesfile)  {
            Log.i("FILEPATH", path);
            FileBrowser.imageLoader.displayImage("file://" + path, thumb, imageLoader);
            
        } else if (iconRes_key == R.drawable.mp4 ||
                   iconRes_key == R.drawable.flv ||
                   iconRes_key == R.drawable.avi ||
                   iconRes_key == R.drawable.gp  ||
                   iconRes_key == R.drawable.videofile      ||
                   iconRes_key == R.drawable.videoclip      ||
                   iconRes_key == R.drawable.wmv ||
                   iconRes_key == R.drawable.asf ||
                   iconRes_key == R.drawable.wmp ||
                   iconRes_key == R.drawable.rm  ||
                   iconRes_key == R.drawable.mpg ||
                   iconRes_key == R.drawable.mov ||
                   iconRes_key == R.drawable.m4v ||
                   iconRes_key == R.drawable.mkv ||
                   iconRes_key == R.drawable.vob ||
                   iconRes_key == R.drawable.f4v) {
            Log.i("FILEPATH", path);
            FileBrowser.imageLoader.displayImage("file://" + path, thumb, imageLoader);
            
        } else if (iconRes_key == R.drawable.apk) {
            FileBrowser.imageLoader.displayImage("apkpath://" + path.replace("file://", ""), thumb, imageLoader);
        } else {
            // All other file types show only their icon, and no load is started.
            thumb.setImageResource(iconRes_key);
        }

        nameView = (TextView)vh.findViewById(R.id.text_name_pin);
        sizeView = (TextView)vh.findViewById(R.id.text_size_pin);
        
      
        nameView.setTextColor(Color.WHITE);
        nameView.setText(path_key);
        
         
        addView(vh);
   }

    
    // Switches the name label to marquee scrolling; disableMarquee restores an ellipsis at the
    // end.
    public final void enableMarquee() {
        nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }
    
    
    public final void disableMarquee() {
        nameView.setEllipsize(TextUtils.TruncateAt.END);
    }
    
    
    // Replaces any loaded thumbnail with a drawable resource, clearing the view's background
    // first.
    public final void setThumbResource(int id) {
        thumb.setBackgroundDrawable(null);
        thumb.setImageResource(id);
    }
    
    
    public final void setName(final String text) {
        nameView.setText(text);
    }
    
    
    public final void setSize(final String text) {
        sizeView.setText(text);
        
        // The size label becomes visible only once a size text has been set.
        sizeView.setVisibility(View.VISIBLE);
        
    }

    
    public final ImageView getThumb() {
        return thumb;
    }
    
    
    private TextView nameView;
    
    
    private TextView sizeView;
    
    
    private ImageView thumb;
    
    
    Context context;
    
    
    int iconSize;
    
    
    int itemSize;
    
    
    // Holds path_key, not the path argument used for loading.
    String path;

    
    int defaultSize = 64;
    
    
    int width;
    
    
    int height;
    
}
