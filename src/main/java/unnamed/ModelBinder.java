/*
 * Callback that applies a model of type T onto a view.
 */
package unnamed;

import android.view.View;

public interface ModelBinder<T> {

    void applyView(View view, T model);
}
