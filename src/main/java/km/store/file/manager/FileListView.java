/*
 * A ListView subclass that adds no behavior and offers only the constructors used when inflating
 * from XML layouts.
 */
package km.store.file.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FileListView extends ListView {

    public FileListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FileListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
}
