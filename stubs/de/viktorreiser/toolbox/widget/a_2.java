/* Replacement for the swipe widget library's hidden-view listener type (de.viktorreiser.toolbox.widget.a_2); the app only passes it on. */
package de.viktorreiser.toolbox.widget;

public interface a_2 {
}
