/*
 * Action mode callback with one always-visible delete item. A delete click and the end of the mode
 * are passed to a Callback, which SavedFilesFragment implements.
 */
package unnamed;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.download.instdownloader.R;

/**
 * Action mode of a selection, with one action: delete the selected items.
 */
public class SelectionActionMode implements ActionMode.Callback {

    private final Callback callback;

    public interface Callback {
        void onDeleteSelected(ActionMode mode);

        void onSelectionFinished(ActionMode mode);
    }

    public SelectionActionMode(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Added once when the mode is created. SHOW_AS_ACTION_ALWAYS puts it on the bar rather
        // than in an overflow menu.
        menu.add(Menu.NONE, R.id.action_delete, Menu.NONE, R.string.delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False means the menu needs no update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // The callback is handed the mode so it can finish the mode itself.
            callback.onDeleteSelected(mode);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends, including mode.finish after a delete, so selection cleanup
        // belongs in onSelectionFinished.
        callback.onSelectionFinished(mode);
    }
}
