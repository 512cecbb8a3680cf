package vu.com.live.totalplayerpremium;

import de.viktorreiser.toolbox.widget.SwipeableListView;

final class MainListFunnyVideosLoadMoreListener implements SwipeableListView.a_2 {
    final MainListFunnyActivity activity;
    MainListFunnyVideosLoadMoreListener(MainListFunnyActivity activity){
    	this.activity = activity;
    }
		@Override
		public void a() {
			// Without sections, loading continues until loadLimit rows are shown.
			if (MainListFunnyActivity.sectionCount == 0) {
				if (MainListFunnyActivity.videoAdapter.getCount() < MainListFunnyActivity.loadLimit) {
					activity.new LoadVideosTask().execute();
				} else {
					((SwipeableListView) MainListFunnyActivity.videoSwipeList).b();
				}
			} else {
				if (MainListFunnyActivity.videoAdapter.getCount() < MainListFunnyActivity.loadLimit) {
					activity.new LoadVideosTask().execute();
				} else {
					// Otherwise the next section is appended while one remains; e.g. 4 sections,
					// sectionCount 1, pageOffset 1: 2 < 3, so section 3 is appended.
					if (MainListFunnyActivity.sectionCount + activity.pageOffset < MainListFunnyActivity.sections.size() - 1) {
						activity.pageOffset += 1;
						MainListFunnyActivity.videoAdapter.appendItems(
								MainListFunnyActivity.getSectionVideos(MainListFunnyActivity.sectionCount + activity.pageOffset));
						// loadLimit grows by the video count of the appended section.
						MainListFunnyActivity.loadLimit += MainListFunnyActivity.sections.get(
								MainListFunnyActivity.sectionCount + activity.pageOffset).getVideoCount();
						activity.new LoadVideosTask().execute();
					} else {
						((SwipeableListView) MainListFunnyActivity.videoSwipeList).b();
					}
				}
			}
		}
	}
