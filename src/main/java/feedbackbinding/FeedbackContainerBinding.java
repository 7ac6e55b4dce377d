package feedbackbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccError;
import com.cydalia.ncc.NccLoadingScreen;
import faq.model.common.uitoolkit.widget.LceContainerLayout;
import nb.features.feedback.view.FeedbackPager;

/**
 * View binding of layout/feedback_container.xml, written by hand (no view-binding generator runs in this build):
 * the root is the state layout that switches between the pager (content), the loading screen and the error view.
 */
public final class FeedbackContainerBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final LceContainerLayout stateLayout;
    public final NccError errorView;
    public final FeedbackPager pager;
    /** {@link #pager}, under the name its callers read. */
    public final FeedbackPager viewPager;

    public FeedbackContainerBinding(LceContainerLayout rootView, LceContainerLayout stateLayout, NccError errorView, FeedbackPager pager) {
        this.rootView = rootView;
        this.stateLayout = stateLayout;
        this.errorView = errorView;
        this.pager = pager;
        this.viewPager = pager;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static FeedbackContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeedbackContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feedback_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static FeedbackContainerBinding bind(View rootView) {
        NccError errorView = ViewBindings.findChildViewById(rootView, R.id.feedback_error);
        if (errorView == null) {
            throw missing(rootView, R.id.feedback_error);
        }
        NccLoadingScreen loadingView = ViewBindings.findChildViewById(rootView, R.id.feedback_loading);
        if (loadingView == null) {
            throw missing(rootView, R.id.feedback_loading);
        }
        FeedbackPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);
        if (pager == null) {
            throw missing(rootView, R.id.pager);
        }
        LceContainerLayout root = (LceContainerLayout) rootView;
        return new FeedbackContainerBinding(root, root, errorView, pager);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
