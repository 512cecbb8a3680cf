/*
 * Carries an ad handler from the main funny list activity alongside the base interstitial
 * listener, and passes load success and load failure callbacks straight through to that base
 * class.
 */
package vu.com.live.totalplayerpremium;

import android.content.Context;

final class MainListFunnyActivityAdListener extends InterstitialAdListener{

        final MainListFunnyActivity.AdHandler handler;

        MainListFunnyActivityAdListener(MainListFunnyActivity.AdHandler handler, Context context) {
            // Java requires the base constructor to run first, so the context reaches the parent
            // before the handler is stored.
            super(context);
            this.handler = handler;
        }

        @Override
        public final void onAdLoaded()
        {
            super.onAdLoaded();
        }

        @Override
        public final void onAdFailedToLoad(int i)
        {
            super.onAdFailedToLoad(i);
        }
    }
