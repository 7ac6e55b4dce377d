package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;

/** View binding of layout/card_region_selection_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class UsageAreaBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final NestedScrollView cardRegionNestedScrollView;
    public final LinearLayout cardRegionSelectionBottomContainer;
    public final ImageView cardRegionSelectionImage;
    public final NccButton confirm;
    public final RecyclerView regionsRecyclerview;

    public UsageAreaBinding(ConstraintLayout rootView, NestedScrollView cardRegionNestedScrollView, LinearLayout cardRegionSelectionBottomContainer, ImageView cardRegionSelectionImage, NccButton confirm, RecyclerView regionsRecyclerview) {
        this.rootView = rootView;
        this.cardRegionNestedScrollView = cardRegionNestedScrollView;
        this.cardRegionSelectionBottomContainer = cardRegionSelectionBottomContainer;
        this.cardRegionSelectionImage = cardRegionSelectionImage;
        this.confirm = confirm;
        this.regionsRecyclerview = regionsRecyclerview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UsageAreaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UsageAreaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_region_selection_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static UsageAreaBinding bind(View rootView) {
        NestedScrollView cardRegionNestedScrollView = ViewBindings.findChildViewById(rootView, R.id.card_region_nested_scroll_view);
        if (cardRegionNestedScrollView == null) {
            throw missing(rootView, R.id.card_region_nested_scroll_view);
        }
        LinearLayout cardRegionSelectionBottomContainer = ViewBindings.findChildViewById(rootView, R.id.card_region_selection_bottom_container);
        if (cardRegionSelectionBottomContainer == null) {
            throw missing(rootView, R.id.card_region_selection_bottom_container);
        }
        ImageView cardRegionSelectionImage = ViewBindings.findChildViewById(rootView, R.id.card_region_selection_image);
        if (cardRegionSelectionImage == null) {
            throw missing(rootView, R.id.card_region_selection_image);
        }
        NccButton confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
        if (confirm == null) {
            throw missing(rootView, R.id.confirm);
        }
        RecyclerView regionsRecyclerview = ViewBindings.findChildViewById(rootView, R.id.regions_recyclerview);
        if (regionsRecyclerview == null) {
            throw missing(rootView, R.id.regions_recyclerview);
        }
        return new UsageAreaBinding((ConstraintLayout) rootView, cardRegionNestedScrollView, cardRegionSelectionBottomContainer, cardRegionSelectionImage, confirm, regionsRecyclerview);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
