package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import nb.features.contact.view.TelraRixError;

/** View binding of layout/meeting_topic.xml, written by hand (no view-binding generator runs in this build). */
public final class MeetingTopicBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View progressBar;
    public final TelraRixError errorContainer;
    public final RecyclerView topicsRecyclerView;

    public MeetingTopicBinding(LinearLayout rootView, View progressBar, TelraRixError errorContainer, RecyclerView topicsRecyclerView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.errorContainer = errorContainer;
        this.topicsRecyclerView = topicsRecyclerView;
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
        TelraRixError errorContainer = ViewBindings.findChildViewById(rootView, R.id.error_container);
        if (errorContainer == null) {
            throw missing(rootView, R.id.error_container);
        }
        RecyclerView topicsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.topics_recycler_view);
        if (topicsRecyclerView == null) {
            throw missing(rootView, R.id.topics_recycler_view);
        }
        return new MeetingTopicBinding((LinearLayout) rootView, progressBar, errorContainer, topicsRecyclerView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
