package insurancedatabinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/selnovik_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class SelnovikFragmentBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final View composeView;

    public SelnovikFragmentBinding(NestedScrollView rootView, View composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static SelnovikFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelnovikFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.selnovik_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SelnovikFragmentBinding bind(View rootView) {
        View composeView = ViewBindings.findChildViewById(rootView, R.id.compose_view);
        if (composeView == null) {
            throw missing(rootView, R.id.compose_view);
        }
        return new SelnovikFragmentBinding((NestedScrollView) rootView, composeView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
