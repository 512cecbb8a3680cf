package vu.com.live.totalplayerpremium;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener whose callbacks are all empty; loads, failures and their errorCode are ignored.
 */
final class MainListFunnyBannerListener extends AdListener {
    final MainListFunnyActivity.LoadAdTask outer;
    MainListFunnyBannerListener(MainListFunnyActivity.LoadAdTask outer){
    	super();
    	this.outer = outer;
    }
					 
		@Override
		public void onAdLoaded() {
			
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
		}

		@Override
		public void onAdOpened() {
		}

		@Override
		public void onAdClosed() {
		}

		@Override
		public void onAdLeftApplication() {
		}
		
					 
				 };
