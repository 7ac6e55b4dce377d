package app.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/account_info.xml, written by hand (no view-binding generator runs in this build). */
public final class AccountInfoBinding implements ViewBinding {
    private final ImageView rootView;
    public final RelativeLayout view0;
    public final TextView accountInfoDetails;
    public final TextView accountInfoTitle;

    public AccountInfoBinding(ImageView rootView, RelativeLayout view0, TextView accountInfoDetails, TextView accountInfoTitle) {
        this.rootView = rootView;
        this.view0 = view0;
        this.accountInfoDetails = accountInfoDetails;
        this.accountInfoTitle = accountInfoTitle;
    }

    @Override
    public ImageView getRoot() {
        return rootView;
    }

    public static AccountInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static AccountInfoBinding bind(View rootView) {
        RelativeLayout view0 = ViewBindings.findChildViewById(rootView, R.id.root_view);
        if (view0 == null) {
            throw missing(rootView, R.id.root_view);
        }
        TextView accountInfoDetails = ViewBindings.findChildViewById(rootView, R.id.account_info_details);
        if (accountInfoDetails == null) {
            throw missing(rootView, R.id.account_info_details);
        }
        TextView accountInfoTitle = ViewBindings.findChildViewById(rootView, R.id.account_info_title);
        if (accountInfoTitle == null) {
            throw missing(rootView, R.id.account_info_title);
        }
        return new AccountInfoBinding((ImageView) rootView, view0, accountInfoDetails, accountInfoTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
