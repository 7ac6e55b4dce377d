package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/provider_item.xml, written by hand (no view-binding generator runs in this build). */
public final class ProviderItemBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView icon;
    public final TextView primaryText;
    public final TextView subtitle;

    public ProviderItemBinding(ImageView icon, RelativeLayout rootView, TextView primaryText, TextView subtitle) {
        this.icon = icon;
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.subtitle = subtitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ProviderItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProviderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.provider_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ProviderItemBinding bind(View rootView) {
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.refresh_icon);
        if (icon == null) {
            throw missing(rootView, R.id.refresh_icon);
        }
        TextView primaryText = ViewBindings.findChildViewById(rootView, R.id.elapsed_time);
        if (primaryText == null) {
            throw missing(rootView, R.id.elapsed_time);
        }
        TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.time_to_auth);
        if (subtitle == null) {
            throw missing(rootView, R.id.time_to_auth);
        }
        return new ProviderItemBinding(icon, (RelativeLayout) rootView, primaryText, subtitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
