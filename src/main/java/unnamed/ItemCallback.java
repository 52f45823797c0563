/*
 * One-method listener that VideoAdapterBase calls with the tapped row's model, after any
 * positioned click listener.
 */
package unnamed;

/**
 * Receives the model of a tapped item.
 */
public interface ItemCallback<T> {

    void onItemClicked(T item);
}
