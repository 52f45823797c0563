package unnamed;

import android.view.View;

/**
 * Click callback handing over the view, its model and an int p.
 */
public interface PositionedClickListener<Model> {
    void onClick(View parentView, Model self, int p);
}
