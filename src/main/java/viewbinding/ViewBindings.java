package viewbinding;

import android.view.View;

/** Finds the views that a binding binds, as AndroidX's ViewBindings does. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** The direct or nested child of [rootView] with [id], or null when it has none. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
