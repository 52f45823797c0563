/*
 * Adds a fixed gap before every item except the first. The gap goes on top for vertical lists and
 * on the left otherwise, and subclasses reuse space.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between the items of a list, along its orientation (LinearLayoutManager.VERTICAL or
 * HORIZONTAL).
 */
public class LinearDecoration extends RecyclerView.ItemDecoration {

    protected final int space;
    private final int orientation;

    public LinearDecoration(Context context, int orientation) {
        // The cast truncates: at density 2.75, 4 × 2.75 gives 11 px, and at 1.5 it gives 6.
        this.space = (int) (4 * context.getResources().getDisplayMetrics().density);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, and neither does NO_POSITION (-1), so gaps sit only between
        // items.
        if (parent.getChildAdapterPosition(view) > 0) {
            // Any value other than VERTICAL counts as horizontal. GridDecoration passes 0 but
            // replaces this method.
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.top = space;
            } else {
                outRect.left = space;
            }
        }
    }
}
