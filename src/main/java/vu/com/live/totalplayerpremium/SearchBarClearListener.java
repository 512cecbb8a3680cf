/*
 * Click handler for a search bar's clear button that empties the given text field and hides the
 * bar's clear button.
 */
package vu.com.live.totalplayerpremium;

import android.view.View;
import android.widget.EditText;

final class SearchBarClearListener implements View.OnClickListener {
    SearchBar searchBar;
    EditText editText;

    SearchBarClearListener(SearchBar sb, EditText bar) {
        this.searchBar = sb;
        this.editText = bar;
    }

    @Override
    public final void onClick(View v) {
        // Setting empty text fires any TextWatcher on the field before the button is hidden.
        this.editText.setText("");
        searchBar.clearButton.setVisibility(View.GONE);
    }
}
