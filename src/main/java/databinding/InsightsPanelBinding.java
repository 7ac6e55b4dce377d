package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/insights_cytezo_content.xml, written by hand (no view-binding generator runs in this build). */
public final class InsightsPanelBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View x0;
    public final View x1;
    public final View x2;
    public final View x3;
    public final View x4;

    public InsightsPanelBinding(FrameLayout rootView, View x0, View x1, View x2, View x3, View x4) {
        this.rootView = rootView;
        this.x0 = x0;
        this.x1 = x1;
        this.x2 = x2;
        this.x3 = x3;
        this.x4 = x4;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static InsightsPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InsightsPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.insights_cytezo_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static InsightsPanelBinding bind(View rootView) {
        View x0 = ViewBindings.findChildViewById(rootView, R.id.x0);
        if (x0 == null) {
            throw missing(rootView, R.id.x0);
        }
        View x1 = ViewBindings.findChildViewById(rootView, R.id.x1);
        if (x1 == null) {
            throw missing(rootView, R.id.x1);
        }
        View x2 = ViewBindings.findChildViewById(rootView, R.id.x2);
        if (x2 == null) {
            throw missing(rootView, R.id.x2);
        }
        View x3 = ViewBindings.findChildViewById(rootView, R.id.x3);
        if (x3 == null) {
            throw missing(rootView, R.id.x3);
        }
        View x4 = ViewBindings.findChildViewById(rootView, R.id.x4);
        if (x4 == null) {
            throw missing(rootView, R.id.x4);
        }
        return new InsightsPanelBinding((FrameLayout) rootView, x0, x1, x2, x3, x4);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
