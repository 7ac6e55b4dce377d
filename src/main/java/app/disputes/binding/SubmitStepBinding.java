package app.disputes.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/card_dispute_submit_step_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class SubmitStepBinding implements ViewBinding {
    private final ScrollView rootView;
    public final ScrollView scrollView;
    public final View submitContainer;
    public final View submitListBottom;
    public final TextView submitTitle;

    public SubmitStepBinding(ScrollView rootView, ScrollView scrollView, View submitContainer, View submitListBottom, TextView submitTitle) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.submitContainer = submitContainer;
        this.submitListBottom = submitListBottom;
        this.submitTitle = submitTitle;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static SubmitStepBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SubmitStepBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_dispute_submit_step_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SubmitStepBinding bind(View rootView) {
        ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
        if (scrollView == null) {
            throw missing(rootView, R.id.scroll_view);
        }
        View submitContainer = ViewBindings.findChildViewById(rootView, R.id.submit_container);
        if (submitContainer == null) {
            throw missing(rootView, R.id.submit_container);
        }
        View submitListBottom = ViewBindings.findChildViewById(rootView, R.id.submit_list_bottom);
        if (submitListBottom == null) {
            throw missing(rootView, R.id.submit_list_bottom);
        }
        TextView submitTitle = ViewBindings.findChildViewById(rootView, R.id.submit_title);
        if (submitTitle == null) {
            throw missing(rootView, R.id.submit_title);
        }
        return new SubmitStepBinding((ScrollView) rootView, scrollView, submitContainer, submitListBottom, submitTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
