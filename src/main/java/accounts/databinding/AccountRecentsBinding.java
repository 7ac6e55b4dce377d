package accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccAccordionView;

/** View binding of layout/account_recents_widget.xml, written by hand (no view-binding generator runs in this build). */
public final class AccountRecentsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccAccordionView accordion;
    public final LinearLayout divider;
    public final CardView searchWidget;

    public AccountRecentsBinding(LinearLayout rootView, NccAccordionView accordion, LinearLayout divider, CardView searchWidget) {
        this.rootView = rootView;
        this.accordion = accordion;
        this.divider = divider;
        this.searchWidget = searchWidget;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AccountRecentsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountRecentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_recents_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static AccountRecentsBinding bind(View rootView) {
        NccAccordionView accordion = ViewBindings.findChildViewById(rootView, R.id.accounts_recents);
        if (accordion == null) {
            throw missing(rootView, R.id.accounts_recents);
        }
        CardView searchWidget = ViewBindings.findChildViewById(rootView, R.id.search_widget);
        if (searchWidget == null) {
            throw missing(rootView, R.id.search_widget);
        }
        // The root LinearLayout also serves as the divider whose layout transition the fragment sets.
        LinearLayout root = (LinearLayout) rootView;
        return new AccountRecentsBinding(root, accordion, root, searchWidget);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
