package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccError;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/card_internet_usage_shield_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CardInternetUsageBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ScrollView cardInternetUsageScrollView;
    public final FrameLayout view1;
    public final NccError cardShieldLoadError;
    public final NccButton confirm;
    public final ConstraintLayout contentContainer;
    public final RecyclerView shieldsRecyclerview;
    public final NccActivityIndicator waitIndicator;

    public CardInternetUsageBinding(FrameLayout rootView, ScrollView cardInternetUsageScrollView, FrameLayout view1, NccError cardShieldLoadError, NccButton confirm, ConstraintLayout contentContainer, RecyclerView shieldsRecyclerview, NccActivityIndicator waitIndicator) {
        this.rootView = rootView;
        this.cardInternetUsageScrollView = cardInternetUsageScrollView;
        this.view1 = view1;
        this.cardShieldLoadError = cardShieldLoadError;
        this.confirm = confirm;
        this.contentContainer = contentContainer;
        this.shieldsRecyclerview = shieldsRecyclerview;
        this.waitIndicator = waitIndicator;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CardInternetUsageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardInternetUsageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_internet_usage_shield_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CardInternetUsageBinding bind(View rootView) {
        ScrollView cardInternetUsageScrollView = ViewBindings.findChildViewById(rootView, R.id.card_internet_usage_scroll_view);
        if (cardInternetUsageScrollView == null) {
            throw missing(rootView, R.id.card_internet_usage_scroll_view);
        }
        FrameLayout view1 = ViewBindings.findChildViewById(rootView, R.id.view1);
        if (view1 == null) {
            throw missing(rootView, R.id.view1);
        }
        NccError cardShieldLoadError = ViewBindings.findChildViewById(rootView, R.id.card_shield_load_error);
        if (cardShieldLoadError == null) {
            throw missing(rootView, R.id.card_shield_load_error);
        }
        NccButton confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
        if (confirm == null) {
            throw missing(rootView, R.id.confirm);
        }
        ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.content_container);
        if (contentContainer == null) {
            throw missing(rootView, R.id.content_container);
        }
        RecyclerView shieldsRecyclerview = ViewBindings.findChildViewById(rootView, R.id.shields_recyclerview);
        if (shieldsRecyclerview == null) {
            throw missing(rootView, R.id.shields_recyclerview);
        }
        NccActivityIndicator waitIndicator = ViewBindings.findChildViewById(rootView, R.id.wait_indicator);
        if (waitIndicator == null) {
            throw missing(rootView, R.id.wait_indicator);
        }
        return new CardInternetUsageBinding((FrameLayout) rootView, cardInternetUsageScrollView, view1, cardShieldLoadError, confirm, contentContainer, shieldsRecyclerview, waitIndicator);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
