package vu.com.live.totalplayerpremium;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener whose callbacks are all empty; loads, failures and their errorCode are ignored.
 */
final class MainListFunnyActivity$LoadAdTask$1 extends AdListener {
    final MainListFunnyActivity.LoadAdTask outer;
    MainListFunnyActivity$LoadAdTask$1(MainListFunnyActivity.LoadAdTask outer){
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
