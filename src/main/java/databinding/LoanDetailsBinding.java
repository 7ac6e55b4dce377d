package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;

/** View binding of layout/loan_details_widget.xml, written by hand (no view-binding generator runs in this build). */
public final class LoanDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View details;
    public final NccDoubleTextItem settings;
    public final View content;
    public final View loadingView;

    public LoanDetailsBinding(LinearLayout rootView, View details, NccDoubleTextItem settings, View content, View loadingView) {
        this.rootView = rootView;
        this.details = details;
        this.settings = settings;
        this.content = content;
        this.loadingView = loadingView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoanDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoanDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loan_details_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static LoanDetailsBinding bind(View rootView) {
        View details = ViewBindings.findChildViewById(rootView, R.id.details);
        if (details == null) {
            throw missing(rootView, R.id.details);
        }
        NccDoubleTextItem settings = ViewBindings.findChildViewById(rootView, R.id.settings);
        if (settings == null) {
            throw missing(rootView, R.id.settings);
        }
        View content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content == null) {
            throw missing(rootView, R.id.content);
        }
        View loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
        if (loadingView == null) {
            throw missing(rootView, R.id.loading_view);
        }
        return new LoanDetailsBinding((LinearLayout) rootView, details, settings, content, loadingView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
