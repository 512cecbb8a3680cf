/*
 * Watches the search field. Non-empty text shows the clear button and is sent to the bar's
 * listener. Empty text only hides the button and notifies no one.
 */
package km.store.file.manager;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

final class SearchTextWatcher implements TextWatcher {
  SearchBar searchBar;
  ImageView clearButton;

  public SearchTextWatcher(SearchBar searchBar, ImageView clearButton) {
    this.searchBar = searchBar;
    this.clearButton = clearButton;
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // clear button appears if search string is not empty
    if (s.toString().length() > 0) {
      clearButton.setVisibility(View.VISIBLE);
      // The listener is optional and is read on each change, so it can be assigned after the bar
      // is built.
      if (searchBar.listener != null) {
        searchBar.listener.onSearchTextChanged(s.toString());
      }
    } else {
      clearButton.setVisibility(View.GONE);
    }
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void afterTextChanged(Editable s) {
  }

}
