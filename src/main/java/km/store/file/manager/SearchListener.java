package km.store.file.manager;

/**
 * SearchTextWatcher calls this on each change that leaves non-empty text.
 */
interface SearchListener {
	/**
	 * These method calls when search text is changed.
	 * 
	 * @param newText current search text
	 */
	void onSearchTextChanged(String newText);
}
