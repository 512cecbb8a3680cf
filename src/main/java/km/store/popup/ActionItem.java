package km.store.popup;

import android.graphics.drawable.Drawable;

/**
 * Action item, displayed as menu with icon and text.
 * 
 */
public final class ActionItem {
	private Drawable   icon;
	private String     title;
	private boolean    sticky;
	/**
	 * -1 is the id of an item built with the no-argument constructor, where title and icon also
	 * stay null.
	 */
	private int        actionId = -1;
	
	/**
	 * Constructor
	 */
	public ActionItem() {}

	
	/**
	 * Constructor
	 * 
	 * @param actionId Action id for case statements
	 * @param title	Title
	 * @param icon	Icon to use
	 */
	public ActionItem(int actionId, String title, Drawable icon) {
		this.title    = title;
		this.icon     = icon;
		this.actionId = actionId;
	}
	
	public final String getTitle() { return this.title; }
	public final Drawable getIcon() { return this.icon; }
	public final int getActionId() { return actionId; }
	/**
	 * sticky has no setter in this class, so it is always false and every click on an item
	 * dismisses the menu.
	 */
	public final boolean isSticky() { return sticky; }
}
