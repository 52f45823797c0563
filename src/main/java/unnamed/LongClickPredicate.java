/*
 * Callback for a long click on an item view with its model.
 */
package unnamed;

import android.view.View;

public interface  LongClickPredicate<T> {

    boolean onItemLongClick(View v, T model);
}
