/*
 * Callback that binds a value of type T onto a view.
 */
package unnamed;

import android.view.View;

public interface ViewBinder<T>{

    void bindView( View v, T t);
}
