/*
 * Vertical LinearDecoration: every row after the first gets space above it.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Spacing between the rows of a vertical list.
 */
public class ListDecoration extends LinearDecoration {

    public ListDecoration(Context context) {
        super(context, LinearLayoutManager.VERTICAL);
    }
}
