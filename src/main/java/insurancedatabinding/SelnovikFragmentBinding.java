package insurancedatabinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/selnovik_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class SelnovikFragmentBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final ComposeView compose;

    public SelnovikFragmentBinding(NestedScrollView rootView, ComposeView compose) {
        this.rootView = rootView;
        this.compose = compose;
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
        ComposeView compose = ViewBindings.findChildViewById(rootView, R.id.compose);
        if (compose == null) {
            throw missing(rootView, R.id.compose);
        }
        return new SelnovikFragmentBinding((NestedScrollView) rootView, compose);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
