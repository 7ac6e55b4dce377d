package app.disputes.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.cydalia.nb.R;

/** View binding of layout/grounds.xml, written by hand (no view-binding generator runs in this build). */
public final class GroundsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager pager;
    public final LinearLayout questionsContainer;

    public GroundsBinding(LinearLayout rootView, ViewPager pager, LinearLayout questionsContainer) {
        this.rootView = rootView;
        this.pager = pager;
        this.questionsContainer = questionsContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static GroundsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GroundsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.grounds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static GroundsBinding bind(View rootView) {
        ViewPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);
        if (pager == null) {
            throw missing(rootView, R.id.pager);
        }
        LinearLayout questionsContainer = ViewBindings.findChildViewById(rootView, R.id.questions_container);
        if (questionsContainer == null) {
            throw missing(rootView, R.id.questions_container);
        }
        return new GroundsBinding((LinearLayout) rootView, pager, questionsContainer);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
