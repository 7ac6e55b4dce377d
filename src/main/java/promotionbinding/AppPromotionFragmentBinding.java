package promotionbinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.cydalia.ncc.NccButton;

/**
 * View binding of the app-promotion card layout, written by hand (no view-binding generator runs in
 * this build). AppPromotionFragment looks the views up and builds it; the root card doubles as
 * [card].
 */
public final class AppPromotionFragmentBinding implements ViewBinding {
    private final CardView rootView;
    public final CardView card;
    public final TextView adBannerTitle;
    public final ImageView googlePlayBadge;
    public final NccButton openAppButton;

    public AppPromotionFragmentBinding(CardView rootView, CardView card, TextView adBannerTitle, ImageView googlePlayBadge, NccButton openAppButton) {
        this.rootView = rootView;
        this.card = card;
        this.adBannerTitle = adBannerTitle;
        this.googlePlayBadge = googlePlayBadge;
        this.openAppButton = openAppButton;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
