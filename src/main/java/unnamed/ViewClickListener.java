/*
 * Passes DebouncingOnClickListener clicks on to onViewClick. doClick is final, so a subclass
 * cannot get around the debouncing base.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener of the *_ViewBinding classes: a second click before the next main-loop turn is
 * dropped.
 */
public abstract class ViewClickListener extends DebouncingOnClickListener {

    @Override
    public final void doClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
