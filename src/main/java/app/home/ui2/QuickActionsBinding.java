package app.home.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/quick_actions.xml, written by hand (no view-binding generator runs in this build). */
public final class QuickActionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View bottomDivider;
    public final TextView quickActionsOthersTitle;
    public final View topDivider;

    public QuickActionsBinding(LinearLayout rootView, View bottomDivider, TextView quickActionsOthersTitle, View topDivider) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.quickActionsOthersTitle = quickActionsOthersTitle;
        this.topDivider = topDivider;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static QuickActionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuickActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.quick_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static QuickActionsBinding bind(View rootView) {
        View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.bottom_divider);
        if (bottomDivider == null) {
            throw missing(rootView, R.id.bottom_divider);
        }
        TextView quickActionsOthersTitle = ViewBindings.findChildViewById(rootView, R.id.quick_actions_others_title);
        if (quickActionsOthersTitle == null) {
            throw missing(rootView, R.id.quick_actions_others_title);
        }
        View topDivider = ViewBindings.findChildViewById(rootView, R.id.top_divider);
        if (topDivider == null) {
            throw missing(rootView, R.id.top_divider);
        }
        return new QuickActionsBinding((LinearLayout) rootView, bottomDivider, quickActionsOthersTitle, topDivider);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
