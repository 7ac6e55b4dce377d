package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/meeting_topic.xml, written by hand (no view-binding generator runs in this build). */
public final class MeetingTopicBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View progressBar;
    public final LinearLayout errorContainer;

    public MeetingTopicBinding(LinearLayout rootView, View progressBar, LinearLayout errorContainer) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.errorContainer = errorContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MeetingTopicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeetingTopicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.meeting_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static MeetingTopicBinding bind(View rootView) {
        View progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar == null) {
            throw missing(rootView, R.id.progress_bar);
        }
        LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, R.id.error_container);
        if (errorContainer == null) {
            throw missing(rootView, R.id.error_container);
        }
        return new MeetingTopicBinding((LinearLayout) rootView, progressBar, errorContainer);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
