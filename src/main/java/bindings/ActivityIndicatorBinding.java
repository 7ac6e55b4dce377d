package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.cydalia.nb.R;

/** View binding of layout/ncc_progressbar.xml, written by hand (no view-binding generator runs in this build). */
public final class ActivityIndicatorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LottieAnimationView progressAnimation;
    public final TextView progressCaption;
    public final ProgressBar progressLoader;

    public ActivityIndicatorBinding(LinearLayout rootView, LottieAnimationView progressAnimation, TextView progressCaption, ProgressBar progressLoader) {
        this.rootView = rootView;
        this.progressAnimation = progressAnimation;
        this.progressCaption = progressCaption;
        this.progressLoader = progressLoader;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityIndicatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityIndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ncc_progressbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ActivityIndicatorBinding bind(View rootView) {
        LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, R.id.progress_animation);
        if (progressAnimation == null) {
            throw missing(rootView, R.id.progress_animation);
        }
        TextView progressCaption = ViewBindings.findChildViewById(rootView, R.id.progress_caption);
        if (progressCaption == null) {
            throw missing(rootView, R.id.progress_caption);
        }
        ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, R.id.progress_loader);
        if (progressLoader == null) {
            throw missing(rootView, R.id.progress_loader);
        }
        return new ActivityIndicatorBinding((LinearLayout) rootView, progressAnimation, progressCaption, progressLoader);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
