/* Stand-in for the YouTube Android Player API (not rebuilt): the player and its initialisation callbacks. */
package com.google.android.youtube.player;

public interface YouTubePlayer {
	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}
}
