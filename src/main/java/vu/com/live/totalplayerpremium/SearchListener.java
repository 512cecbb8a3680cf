package vu.com.live.totalplayerpremium;

/**
 * Interface definition for a callback to be invoked when search text changes.
 */
interface SearchListener {

    /**
     * Called when the input text on the search bar has changed.
     * 
     * @param text The search text
     */
    public void onSearchTextChanged(String text);
}
