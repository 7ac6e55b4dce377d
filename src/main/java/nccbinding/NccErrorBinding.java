package nccbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/ncc_error.xml, written by hand (no view-binding generator runs in this build). */
public final class NccErrorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NestedScrollView scrollView;

    public NccErrorBinding(LinearLayout rootView, NestedScrollView scrollView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NccErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NccErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ncc_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static NccErrorBinding bind(View rootView) {
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
        if (scrollView == null) {
            throw missing(rootView, R.id.scroll_view);
        }
        return new NccErrorBinding((LinearLayout) rootView, scrollView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
