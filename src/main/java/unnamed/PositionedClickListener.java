package unnamed;

import android.view.View;

/**
 * Click callback handing over the view, its model and its position.
 */
public interface PositionedClickListener<Model> {
    void onClick(View view, Model model, int position);
}
