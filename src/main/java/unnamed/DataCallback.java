/*
 * One-method callback that hands over data once it has been loaded.
 */
package unnamed;

/**
 * Receives data once it has been loaded.
 */
public interface DataCallback<T> {

    void onDataLoaded(T data);
}
