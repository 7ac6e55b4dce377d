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

/**
 * View binding of layout/account_info.xml, written by hand (no view-binding generator runs in this
 * build): a RelativeLayout root with an icon, a title and a subtitle (the details line).
 */
public final class AccountInfoBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;

    public AccountInfoBinding(ImageView icon, RelativeLayout rootView, TextView subtitle, TextView title) {
        this.icon = icon;
        this.rootView = rootView;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public RelativeLayout getRoot() {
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
        TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.account_info_details);
        if (subtitle == null) {
            throw missing(rootView, R.id.account_info_details);
        }
        TextView title = ViewBindings.findChildViewById(rootView, R.id.account_info_title);
        if (title == null) {
            throw missing(rootView, R.id.account_info_title);
        }
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.info_icon);
        if (icon == null) {
            throw missing(rootView, R.id.info_icon);
        }
        return new AccountInfoBinding(icon, (RelativeLayout) rootView, subtitle, title);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
