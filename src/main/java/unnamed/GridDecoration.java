/*
 * Gives every grid cell half the spacing on each side, so neighbouring cells end up one full space
 * apart.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing around every cell of a grid.
 */
public class GridDecoration extends LinearDecoration {

    public GridDecoration(Context context) {
        super(context, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Two neighbouring margins add up to space, while outer edges get only half. At density 2,
        // space is 8, so each side gets 4 px.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
