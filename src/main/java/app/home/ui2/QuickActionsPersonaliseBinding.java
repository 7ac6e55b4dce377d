package app.home.ui2;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/quick_actions_personalise_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class QuickActionsPersonaliseBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView homescreenQuickActionsGrid;
    /** {@link #homescreenQuickActionsGrid}, under the name its callers read. */
    public final RecyclerView grid;
    public final View quickActionsFavoritesDivider;

    public QuickActionsPersonaliseBinding(LinearLayout rootView, RecyclerView homescreenQuickActionsGrid, View quickActionsFavoritesDivider) {
        this.rootView = rootView;
        this.homescreenQuickActionsGrid = homescreenQuickActionsGrid;
        this.grid = homescreenQuickActionsGrid;
        this.quickActionsFavoritesDivider = quickActionsFavoritesDivider;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static QuickActionsPersonaliseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuickActionsPersonaliseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.quick_actions_personalise_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static QuickActionsPersonaliseBinding bind(View rootView) {
        RecyclerView homescreenQuickActionsGrid = ViewBindings.findChildViewById(rootView, R.id.homescreen_quick_actions_grid);
        if (homescreenQuickActionsGrid == null) {
            throw missing(rootView, R.id.homescreen_quick_actions_grid);
        }
        View quickActionsFavoritesDivider = ViewBindings.findChildViewById(rootView, R.id.quick_actions_favorites_divider);
        if (quickActionsFavoritesDivider == null) {
            throw missing(rootView, R.id.quick_actions_favorites_divider);
        }
        return new QuickActionsPersonaliseBinding((LinearLayout) rootView, homescreenQuickActionsGrid, quickActionsFavoritesDivider);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
