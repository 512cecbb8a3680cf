/*
 * Watches a search field's text and keeps the clear button in step with it, passing non-empty text
 * on to the search bar's listener. The watcher does its work only in onTextChanged; the other two
 * callbacks are empty.
 */
package vu.com.live.totalplayerpremium;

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

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        ImageView clearBtn = this.clearButton;

        // Empty text hides the button without calling the listener, so an empty search string is
        // never reported.
        if (s.toString().length() > 0) {
            clearBtn.setVisibility(View.VISIBLE);
            // The listener is optional; with none set, only the button's visibility changes.
            if (searchBar.listener != null) {
                searchBar.listener.onSearchTextChanged(s.toString());
            }
        } else {
            clearBtn.setVisibility(View.GONE);
        }
    }

}
