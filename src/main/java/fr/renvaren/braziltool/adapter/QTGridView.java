/*
 * A GridView that, when wrapHeight is true, measures itself with room for every row and writes
 * that height into its own layout params, so it can sit inside a scrolling parent without
 * scrolling itself. Otherwise it measures as a plain GridView.
 */
package fr.renvaren.braziltool.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class QTGridView extends GridView {

  /**
   * Starts false and has no setter, so only code in this package can switch it on.
   */
  boolean wrapHeight = false;

  public QTGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public QTGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (wrapHeight) {
        // Measure with the largest measurable height so all rows are laid out
        int heightSpec = MeasureSpec.makeMeasureSpec( 16777215, MeasureSpec.AT_MOST );
        super.onMeasure(widthMeasureSpec, heightSpec);

        // Set newly calculated layout height.
        ViewGroup.LayoutParams params = getLayoutParams();
        // getLayoutParams is non-null only once the view has been added to a parent.
        params.height = getMeasuredHeight();

    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
