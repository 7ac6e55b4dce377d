package E3;

import android.view.View;

/**
 * Finds a child view by id under a root, as ViewBindings does.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static <T extends View> T findChild(View root, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findChildViewById(View root, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(root, id);
    }
}
