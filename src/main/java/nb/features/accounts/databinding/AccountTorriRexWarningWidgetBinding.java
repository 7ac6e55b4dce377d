package nb.features.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccStatus;

/** View binding of layout/account_torri_rex_warning_widget.xml, written by hand (no view-binding generator runs in this build). */
public final class AccountTorriRexWarningWidgetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccStatus torriRexStatus;

    public AccountTorriRexWarningWidgetBinding(LinearLayout rootView, NccStatus torriRexStatus) {
        this.rootView = rootView;
        this.torriRexStatus = torriRexStatus;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AccountTorriRexWarningWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountTorriRexWarningWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_torri_rex_warning_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static AccountTorriRexWarningWidgetBinding bind(View rootView) {
        int id = R.id.torri_rex_status;
        NccStatus torriRexStatus = ViewBindings.findChildViewById(rootView, id);
        if (torriRexStatus == null) {
            throw missing(rootView, id);
        }
        return new AccountTorriRexWarningWidgetBinding((LinearLayout) rootView, torriRexStatus);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
