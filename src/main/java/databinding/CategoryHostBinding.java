package databinding;

import com.cydalia.ncc.NccDoubleTextItem;
import android.widget.LinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/category_host_view.xml, written by hand (no view-binding generator runs in this build). */
public final class CategoryHostBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final LinearLayout contentContainer;
    public final NccDoubleTextItem resolutionSelector;
    public final NestedScrollView view2;
    /** {@link #view2}, under the name its callers read. */
    public final NestedScrollView scrollView;

    public CategoryHostBinding(NestedScrollView rootView, LinearLayout contentContainer, NccDoubleTextItem resolutionSelector, NestedScrollView view2) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.resolutionSelector = resolutionSelector;
        this.view2 = view2;
        this.scrollView = view2;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static CategoryHostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CategoryHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.category_host_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CategoryHostBinding bind(View rootView) {
        LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.content_container);
        if (contentContainer == null) {
            throw missing(rootView, R.id.content_container);
        }
        NccDoubleTextItem resolutionSelector = ViewBindings.findChildViewById(rootView, R.id.resolution_selector);
        if (resolutionSelector == null) {
            throw missing(rootView, R.id.resolution_selector);
        }
        NestedScrollView view2 = ViewBindings.findChildViewById(rootView, R.id.view2);
        if (view2 == null) {
            throw missing(rootView, R.id.view2);
        }
        return new CategoryHostBinding((NestedScrollView) rootView, contentContainer, resolutionSelector, view2);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
