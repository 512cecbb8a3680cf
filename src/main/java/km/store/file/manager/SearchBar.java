/*
 * A search field paired with a clear button, inflated into this layout. Typing goes through
 * SearchTextWatcher, which shows or hides the button and notifies the public listener. Tapping the
 * button goes through ClearClickListener, which empties the field.
 */
package km.store.file.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vu.com.live.totalplayerpremium.R;

public class SearchBar extends LinearLayout {

  public EditText searchEdit;
  ImageView clearButton;
  public SearchListener listener;

  public SearchBar(Context context) {
    super(context);
    init(context);
  }

  public SearchBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {    
    // The layout is inflated with this bar as parent, so root is the bar itself and the lookups
    // find its children.
    View root = View.inflate(context, R.layout.search_bar, this);
    searchEdit = (EditText) root.findViewById(R.id.search_bar_et);
    clearButton = (ImageView) root.findViewById(R.id.search_clear_bt);
    
    searchEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon, 0, 0, 0);
    
    searchEdit.addTextChangedListener(new SearchTextWatcher(this, clearButton));
    
    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView view, int action, KeyEvent env) {
        boolean handled = false;
        // Returning true for Done marks that action as handled; other editor actions fall through
        // to default handling.
        if (action == EditorInfo.IME_ACTION_DONE) {
          handled = true;
        }
        return handled;
      }
    });

    clearButton.setOnClickListener(new ClearClickListener(this, searchEdit));
  }
}
