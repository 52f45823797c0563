/*
 * Keeps an ordered model list and a selection set. setItems replaces the models and drops
 * selections that are gone, and toggleSelection updates the set. Subclasses create the rows and
 * call bindItem, which fills a row through ViewBinder and then ModelBinder, marks selected rows
 * activated, and wires taps and long presses. Every change ends in refresh, a full
 * notifyDataSetChanged.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter of a list of models with a selection. Each row is filled by the ViewBinder and the
 * ModelBinder, shows its selection as the activated state, and reports taps and long presses.
 */
public abstract class VideoAdapterBase<VH extends RecyclerView.ViewHolder, M> extends RecyclerView.Adapter<VH> {

    protected final List<M> items = new ArrayList<>();
    /**
     * LinkedHashSet keeps selection order and ignores duplicates. Membership follows the models'
     * equals.
     */
    private final Set<M> selected = new LinkedHashSet<>();
    private boolean multiSelect;
    private boolean selectable;
    private PositionedClickListener<M> clickListener;
    private ItemCallback<M> itemCallback;
    private ViewBinder<M> viewBinder;
    private ModelBinder<M> modelBinder;
    private LongClickPredicate<M> longClickPredicate;

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setOnItemClickListener(PositionedClickListener<M> listener) {
        clickListener = listener;
    }

    public void setItemCallback(ItemCallback<M> callback) {
        itemCallback = callback;
    }

    public void setViewBinder(ViewBinder<M> binder) {
        viewBinder = binder;
    }

    public void setModelBinder(ModelBinder<M> binder) {
        modelBinder = binder;
    }

    public void setLongClickPredicate(LongClickPredicate<M> predicate) {
        longClickPredicate = predicate;
    }

    public void setItems(List<M> models) {
        items.clear();
        items.addAll(models);
        // Keeps only selections still present in the new list, compared with equals.
        selected.retainAll(models);
        refresh();
    }

    public void refresh() {
        // A full redraw, so counts, positions and view types are all worked out again;
        // VideoStudioAdapter relies on this after setAdLoaded.
        notifyDataSetChanged();
    }

    /** Selects or deselects model; without multi-select a new selection replaces the old one. */
    public void toggleSelection(M model) {
        // When not selectable, nothing changes, not even a refresh.
        if (!selectable) {
            return;
        }
        // remove returns true when the model was selected, so toggling twice deselects it. In
        // single-select mode, {a} becomes {b} when b is toggled, and then {} when b is toggled
        // again.
        if (!selected.remove(model)) {
            if (!multiSelect) {
                selected.clear();
            }
            selected.add(model);
        }
        refresh();
    }

    public List<M> getSelectedItems() {
        // A copy, so callers may change it freely.
        return new ArrayList<>(selected);
    }

    public void clearSelection() {
        selected.clear();
        refresh();
    }

    protected void bindItem(View view, int position) {
        // position is an index into items; VideoStudioAdapter passes it after removing the ad row.
        M model = items.get(position);
        // Both binders must be set before any row is bound; a null binder throws here.
        viewBinder.bindView(view, model);
        modelBinder.applyView(view, model);
        view.setActivated(selected.contains(model));
        // The listeners capture this bind's model and position. Every refresh binds the rows
        // again, so they stay current.
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, model, position);
            }
            if (itemCallback != null) {
                itemCallback.onItemClicked(model);
            }
        });
        // With no predicate, long presses return false and are not consumed.
        view.setOnLongClickListener(v -> longClickPredicate != null && longClickPredicate.onItemLongClick(v, model));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
