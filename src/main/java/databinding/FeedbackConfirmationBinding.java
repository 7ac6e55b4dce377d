package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.cydalia.ncc.NccButton;

/**
 * View binding of layout/feedback_confirmation.xml, written by hand (no view-binding generator runs
 * in this build). FeedbackConfirmationFragment looks the views up and builds it.
 */
public final class FeedbackConfirmationBinding implements ViewBinding {
    private final View rootView;
    public final NccButton closeButton;
    public final LottieAnimationView animation;
    public final NccButton gotoMessageButton;
    public final TextView subtext;

    public FeedbackConfirmationBinding(View rootView, NccButton closeButton, LottieAnimationView animation, NccButton gotoMessageButton, TextView subtext) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.animation = animation;
        this.gotoMessageButton = gotoMessageButton;
        this.subtext = subtext;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
