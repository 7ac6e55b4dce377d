package feedbackbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccError;
import nb.features.feedback.view.FeedbackPager;

/** View binding of layout/feedback_container.xml, written by hand (no view-binding generator runs in this build). */
public final class FeedbackContainerBinding implements ViewBinding {
    private final NccError rootView;
    public final NccError feedbackError;
    public final NccError feedbackError2;
    public final FeedbackPager pager;
    /** {@link #pager}, under the name its callers read. */
    public final FeedbackPager viewPager;

    public FeedbackContainerBinding(NccError rootView, NccError feedbackError, NccError feedbackError2, FeedbackPager pager) {
        this.rootView = rootView;
        this.feedbackError = feedbackError;
        this.feedbackError2 = feedbackError2;
        this.pager = pager;
        this.viewPager = pager;
    }

    @Override
    public NccError getRoot() {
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
        NccError feedbackError = ViewBindings.findChildViewById(rootView, R.id.feedback_error);
        if (feedbackError == null) {
            throw missing(rootView, R.id.feedback_error);
        }
        NccError feedbackError2 = ViewBindings.findChildViewById(rootView, R.id.feedback_error);
        if (feedbackError2 == null) {
            throw missing(rootView, R.id.feedback_error);
        }
        FeedbackPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);
        if (pager == null) {
            throw missing(rootView, R.id.pager);
        }
        return new FeedbackContainerBinding((NccError) rootView, feedbackError, feedbackError2, pager);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
