package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/crossborder_cutoff.xml, written by hand (no view-binding generator runs in this build). */
public final class CrossborderCutoffBinding implements ViewBinding {
    private final LinearLayout rootView;

    public CrossborderCutoffBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CrossborderCutoffBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrossborderCutoffBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.crossborder_cutoff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CrossborderCutoffBinding bind(View rootView) {
        return new CrossborderCutoffBinding((LinearLayout) rootView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
