/*
 * Base activity for YouTube player screens that handles player initialization failure. Recoverable
 * errors show the library's error dialog with request code 1, and when a result for that code
 * returns, the provider supplied by the subclass is initialized again. Other errors show a long
 * toast with the error name.
 */
package vu.com.live.totalplayerpremium;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity
    implements YouTubePlayer.OnInitializedListener {

  @Override
  public void onInitializationFailure(YouTubePlayer.Provider provider,
      YouTubeInitializationResult errorReason) {
    if (errorReason.isUserRecoverableError()) {
      // This request code must match the one checked in onActivityResult, or no retry happens.
      errorReason.getErrorDialog(this, 1).show();
    } else {
      String errorMessage =
          String.format(getString(R.string.error_player), errorReason.toString());
      Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // The result code is not checked, so initialization is retried however the recovery screen
    // closed.
    if (requestCode == 1) {
      // Retry initialization if user performed a recovery action
      getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
    }
  }

 

  /**
   * Subclasses return the player view or fragment whose provider is re-initialized after recovery.
   */
  protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
