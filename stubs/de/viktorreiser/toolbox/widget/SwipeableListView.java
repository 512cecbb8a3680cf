/*
 * Replacement for the swipe widget library's list (SwipeableListView): a ListView with a "loading" footer that asks
 * its load-more listener for rows when the last row shows (until it is told there are no more, or the rows change),
 * and reports a swiped row to its row listener.
 */
package de.viktorreiser.toolbox.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeableListView extends ListView {
	/** Load-more listener. */
	public interface a_2 {
		void a();
	}

	/** Swiped-row listener; position is the data index. */
	public interface b {
		void a(int position);
	}

	private a_2 loadMore;
	private b swipe;
	private boolean loading;
	private boolean finished;
	private final TextView footer;
	private final GestureDetector gestures;

	public SwipeableListView(Context context) {
		this(context, null);
	}

	public SwipeableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setText("Loading...");
		addFooterView(footer, null, false);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (total - getHeaderViewsCount() - getFooterViewsCount() > 0 && first + visible >= total) {
					requestMore();
				}
			}
		});
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent down, MotionEvent up, float vx, float vy) {
				if (down == null || swipe == null || Math.abs(vx) <= Math.abs(vy)) {
					return false;
				}
				int position = pointToPosition((int) down.getX(), (int) down.getY()) - getHeaderViewsCount();
				ListAdapter data = getAdapter();
				if (position < 0 || data == null || position >= data.getCount() - getFooterViewsCount()) {
					return false;
				}
				swipe.a(position);
				return true;
			}
		});
	}

	/** New rows in the adapter: loading more may be asked for again. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter != null) {
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					finished = false;
					footer.setVisibility(VISIBLE);
				}
			});
		}
		super.setAdapter(adapter);
	}

	/** Asks the load-more listener for rows, once until a() reports them loaded. */
	private void requestMore() {
		if (loadMore != null && !loading && !finished) {
			loading = true;
			loadMore.a();
		}
	}

	public void a(a_2 listener) {
		loadMore = listener;
	}

	public void a(b listener) {
		swipe = listener;
	}

	/** Loading finished. */
	public void a() {
		loading = false;
	}

	/** No more rows to load. */
	public void b() {
		finished = true;
		loading = false;
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
