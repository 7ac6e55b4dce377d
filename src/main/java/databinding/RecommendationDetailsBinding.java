package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccButton;

/** View binding of layout/recommendation_details_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class RecommendationDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccButton recommendationDetailsConfirmButton;
    public final LinearLayout linearLayout;
    /** The details container: the same view as {@link #linearLayout}, under the name its fragment reads. */
    public final LinearLayout recommendationDetailsContainer;
    public final NccButton recommendationDetailsSkipButton;
    public final NccActivityIndicator recommendationDetailsWaitAnimation;
    public final TextView recommendationTextDesc;
    public final TextView recommendationTitle;

    public RecommendationDetailsBinding(LinearLayout rootView, NccButton recommendationDetailsConfirmButton, LinearLayout linearLayout, NccButton recommendationDetailsSkipButton, NccActivityIndicator recommendationDetailsWaitAnimation, TextView recommendationTextDesc, TextView recommendationTitle) {
        this.rootView = rootView;
        this.recommendationDetailsConfirmButton = recommendationDetailsConfirmButton;
        this.linearLayout = linearLayout;
        this.recommendationDetailsContainer = linearLayout;
        this.recommendationDetailsSkipButton = recommendationDetailsSkipButton;
        this.recommendationDetailsWaitAnimation = recommendationDetailsWaitAnimation;
        this.recommendationTextDesc = recommendationTextDesc;
        this.recommendationTitle = recommendationTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RecommendationDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecommendationDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recommendation_details_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static RecommendationDetailsBinding bind(View rootView) {
        NccButton recommendationDetailsConfirmButton = ViewBindings.findChildViewById(rootView, R.id.recommendation_details_confirm_button);
        if (recommendationDetailsConfirmButton == null) {
            throw missing(rootView, R.id.recommendation_details_confirm_button);
        }
        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linear_layout);
        if (linearLayout == null) {
            throw missing(rootView, R.id.linear_layout);
        }
        NccButton recommendationDetailsSkipButton = ViewBindings.findChildViewById(rootView, R.id.recommendation_details_skip_button);
        if (recommendationDetailsSkipButton == null) {
            throw missing(rootView, R.id.recommendation_details_skip_button);
        }
        NccActivityIndicator recommendationDetailsWaitAnimation = ViewBindings.findChildViewById(rootView, R.id.recommendation_details_wait_animation);
        if (recommendationDetailsWaitAnimation == null) {
            throw missing(rootView, R.id.recommendation_details_wait_animation);
        }
        TextView recommendationTextDesc = ViewBindings.findChildViewById(rootView, R.id.recommendation_text_desc);
        if (recommendationTextDesc == null) {
            throw missing(rootView, R.id.recommendation_text_desc);
        }
        TextView recommendationTitle = ViewBindings.findChildViewById(rootView, R.id.recommendation_title);
        if (recommendationTitle == null) {
            throw missing(rootView, R.id.recommendation_title);
        }
        return new RecommendationDetailsBinding((LinearLayout) rootView, recommendationDetailsConfirmButton, linearLayout, recommendationDetailsSkipButton, recommendationDetailsWaitAnimation, recommendationTextDesc, recommendationTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
