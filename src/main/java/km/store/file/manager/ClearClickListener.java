/*
 * Empties the search field and hides the clear button when that button is tapped, returning the
 * bar to its empty state.
 */
package km.store.file.manager;

import android.view.View;
import android.widget.EditText;

final class ClearClickListener implements View.OnClickListener {
  EditText editText;
  SearchBar searchBar;

  ClearClickListener(SearchBar searchBar, EditText editText) {
    this.searchBar = searchBar;
    this.editText = editText;
  }

  @Override
  public void onClick(View v) {
    editText.setText("");
    searchBar.clearButton.setVisibility(View.GONE);
  }
}
