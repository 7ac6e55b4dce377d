package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/ncc_header_text.xml, written by hand (no view-binding generator runs in this build). */
public final class HeaderBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView singleDetailPrimary;
    public final TextView singleDetailSecondary;

    public HeaderBinding(RelativeLayout rootView, TextView singleDetailPrimary, TextView singleDetailSecondary) {
        this.rootView = rootView;
        this.singleDetailPrimary = singleDetailPrimary;
        this.singleDetailSecondary = singleDetailSecondary;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static HeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ncc_header_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static HeaderBinding bind(View rootView) {
        TextView singleDetailPrimary = ViewBindings.findChildViewById(rootView, R.id.single_detail_primary);
        if (singleDetailPrimary == null) {
            throw missing(rootView, R.id.single_detail_primary);
        }
        TextView singleDetailSecondary = ViewBindings.findChildViewById(rootView, R.id.single_detail_secondary);
        if (singleDetailSecondary == null) {
            throw missing(rootView, R.id.single_detail_secondary);
        }
        return new HeaderBinding((RelativeLayout) rootView, singleDetailPrimary, singleDetailSecondary);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
