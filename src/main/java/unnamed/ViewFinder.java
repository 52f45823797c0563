/*
 * Thin wrappers over ButterKnife's Utils: find a required view by id, find and cast it, cast a
 * view already found, or list views. who names the target in the error when a view is missing or
 * has the wrong type.
 */
package unnamed;

import android.view.View;

import butterknife.internal.Utils;

import java.util.List;

/**
 * View look-ups for the hand-written *_ViewBinding classes.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View findView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findViewAs(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castViewAs(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    @SafeVarargs
    public static <T> List<T> asList(T... views) {
        return Utils.listOf(views);
    }
}
