package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/minimized_label.xml, written by hand (no view-binding generator runs in this build). */
public final class MinimizedLabelBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View closeButton;
    public final LinearLayout view1;
    public final View bottomText;
    public final View topText;

    public MinimizedLabelBinding(LinearLayout rootView, View closeButton, LinearLayout view1, View bottomText, View topText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.view1 = view1;
        this.bottomText = bottomText;
        this.topText = topText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MinimizedLabelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MinimizedLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.minimized_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static MinimizedLabelBinding bind(View rootView) {
        View closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
        if (closeButton == null) {
            throw missing(rootView, R.id.close_button);
        }
        LinearLayout view1 = ViewBindings.findChildViewById(rootView, R.id.view1);
        if (view1 == null) {
            throw missing(rootView, R.id.view1);
        }
        View bottomText = ViewBindings.findChildViewById(rootView, R.id.bottom_text);
        if (bottomText == null) {
            throw missing(rootView, R.id.bottom_text);
        }
        View topText = ViewBindings.findChildViewById(rootView, R.id.top_text);
        if (topText == null) {
            throw missing(rootView, R.id.top_text);
        }
        return new MinimizedLabelBinding((LinearLayout) rootView, closeButton, view1, bottomText, topText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
