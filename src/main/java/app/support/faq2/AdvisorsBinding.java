package app.support.faq2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccHeader;

/** View binding of layout/personal_advisors_layout.xml, written by hand (no view-binding generator runs in this build). */
public final class AdvisorsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView advisorsList;
    public final NccHeader advisorsListTitle;

    public AdvisorsBinding(LinearLayout rootView, RecyclerView advisorsList, NccHeader advisorsListTitle) {
        this.rootView = rootView;
        this.advisorsList = advisorsList;
        this.advisorsListTitle = advisorsListTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AdvisorsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdvisorsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.personal_advisors_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static AdvisorsBinding bind(View rootView) {
        RecyclerView advisorsList = ViewBindings.findChildViewById(rootView, R.id.advisors_list);
        if (advisorsList == null) {
            throw missing(rootView, R.id.advisors_list);
        }
        NccHeader advisorsListTitle = ViewBindings.findChildViewById(rootView, R.id.advisors_list_title);
        if (advisorsListTitle == null) {
            throw missing(rootView, R.id.advisors_list_title);
        }
        return new AdvisorsBinding((LinearLayout) rootView, advisorsList, advisorsListTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
