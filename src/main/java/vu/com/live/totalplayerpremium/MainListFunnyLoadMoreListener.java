package vu.com.live.totalplayerpremium;

import de.viktorreiser.toolbox.widget.SwipeableListView;

final class MainListFunnyLoadMoreListener implements SwipeableListView.a_2 {
	final MainListFunnyActivity activity;
	MainListFunnyLoadMoreListener(MainListFunnyActivity activity){
		this.activity = activity;
	}
	@Override
	public void a() {
		// More rows remain when the adapter shows fewer than it holds; otherwise the list's b() is
		// called instead of loading.
		if (activity.funnyAdapter.getCount() < activity.funnyAdapter.getItems().size()) {
			activity.new LoadFunnyTask().execute();
		} else {
			((SwipeableListView) activity.funnySwipeList).b();
		}
	}
}
