package promotionbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/app_promotion_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class AppPromotionFragmentBinding implements ViewBinding {
    private final CardView rootView;
    public final CardView view0;
    public final View adBannerTitle;
    public final View googlePlayBadge;
    public final View openAppButton;

    public AppPromotionFragmentBinding(CardView rootView, CardView view0, View adBannerTitle, View googlePlayBadge, View openAppButton) {
        this.rootView = rootView;
        this.view0 = view0;
        this.adBannerTitle = adBannerTitle;
        this.googlePlayBadge = googlePlayBadge;
        this.openAppButton = openAppButton;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static AppPromotionFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppPromotionFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_promotion_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static AppPromotionFragmentBinding bind(View rootView) {
        CardView view0 = ViewBindings.findChildViewById(rootView, R.id.view0);
        if (view0 == null) {
            throw missing(rootView, R.id.view0);
        }
        View adBannerTitle = ViewBindings.findChildViewById(rootView, R.id.ad_banner_title);
        if (adBannerTitle == null) {
            throw missing(rootView, R.id.ad_banner_title);
        }
        View googlePlayBadge = ViewBindings.findChildViewById(rootView, R.id.google_play_badge);
        if (googlePlayBadge == null) {
            throw missing(rootView, R.id.google_play_badge);
        }
        View openAppButton = ViewBindings.findChildViewById(rootView, R.id.open_app_button);
        if (openAppButton == null) {
            throw missing(rootView, R.id.open_app_button);
        }
        return new AppPromotionFragmentBinding((CardView) rootView, view0, adBannerTitle, googlePlayBadge, openAppButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
