package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/feedback_confirmation.xml, written by hand (no view-binding generator runs in this build). */
public final class FeedbackConfirmationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View closeButtonNotNull;
    public final View feedbackConfirmationAnim;
    public final View messageButtonNotNull;
    public final View subtextNotNull;

    public FeedbackConfirmationBinding(LinearLayout rootView, View closeButtonNotNull, View feedbackConfirmationAnim, View messageButtonNotNull, View subtextNotNull) {
        this.rootView = rootView;
        this.closeButtonNotNull = closeButtonNotNull;
        this.feedbackConfirmationAnim = feedbackConfirmationAnim;
        this.messageButtonNotNull = messageButtonNotNull;
        this.subtextNotNull = subtextNotNull;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FeedbackConfirmationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeedbackConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feedback_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static FeedbackConfirmationBinding bind(View rootView) {
        View closeButtonNotNull = ViewBindings.findChildViewById(rootView, R.id.close_button_not_null);
        if (closeButtonNotNull == null) {
            throw missing(rootView, R.id.close_button_not_null);
        }
        View feedbackConfirmationAnim = ViewBindings.findChildViewById(rootView, R.id.feedback_confirmation_anim);
        if (feedbackConfirmationAnim == null) {
            throw missing(rootView, R.id.feedback_confirmation_anim);
        }
        View messageButtonNotNull = ViewBindings.findChildViewById(rootView, R.id.message_button_not_null);
        if (messageButtonNotNull == null) {
            throw missing(rootView, R.id.message_button_not_null);
        }
        View subtextNotNull = ViewBindings.findChildViewById(rootView, R.id.subtext_not_null);
        if (subtextNotNull == null) {
            throw missing(rootView, R.id.subtext_not_null);
        }
        return new FeedbackConfirmationBinding((LinearLayout) rootView, closeButtonNotNull, feedbackConfirmationAnim, messageButtonNotNull, subtextNotNull);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
