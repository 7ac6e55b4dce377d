package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/card_internet_usage_shield_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CardInternetUsageBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View cardInternetUsageScrollView;
    public final FrameLayout view1;
    public final View cardShieldLoadError;
    public final View confirm;
    public final View contentContainer;
    public final View shieldsRecyclerview;
    public final View waitIndicator;

    public CardInternetUsageBinding(FrameLayout rootView, View cardInternetUsageScrollView, FrameLayout view1, View cardShieldLoadError, View confirm, View contentContainer, View shieldsRecyclerview, View waitIndicator) {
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
        View cardInternetUsageScrollView = ViewBindings.findChildViewById(rootView, R.id.card_internet_usage_scroll_view);
        if (cardInternetUsageScrollView == null) {
            throw missing(rootView, R.id.card_internet_usage_scroll_view);
        }
        FrameLayout view1 = ViewBindings.findChildViewById(rootView, R.id.view1);
        if (view1 == null) {
            throw missing(rootView, R.id.view1);
        }
        View cardShieldLoadError = ViewBindings.findChildViewById(rootView, R.id.card_shield_load_error);
        if (cardShieldLoadError == null) {
            throw missing(rootView, R.id.card_shield_load_error);
        }
        View confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
        if (confirm == null) {
            throw missing(rootView, R.id.confirm);
        }
        View contentContainer = ViewBindings.findChildViewById(rootView, R.id.content_container);
        if (contentContainer == null) {
            throw missing(rootView, R.id.content_container);
        }
        View shieldsRecyclerview = ViewBindings.findChildViewById(rootView, R.id.shields_recyclerview);
        if (shieldsRecyclerview == null) {
            throw missing(rootView, R.id.shields_recyclerview);
        }
        View waitIndicator = ViewBindings.findChildViewById(rootView, R.id.wait_indicator);
        if (waitIndicator == null) {
            throw missing(rootView, R.id.wait_indicator);
        }
        return new CardInternetUsageBinding((FrameLayout) rootView, cardInternetUsageScrollView, view1, cardShieldLoadError, confirm, contentContainer, shieldsRecyclerview, waitIndicator);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
