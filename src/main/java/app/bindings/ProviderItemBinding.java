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
    private final ImageView rootView;
    public final RelativeLayout view0;
    public final TextView elapsedTime;
    public final TextView timeToAuth;

    public ProviderItemBinding(ImageView rootView, RelativeLayout view0, TextView elapsedTime, TextView timeToAuth) {
        this.rootView = rootView;
        this.view0 = view0;
        this.elapsedTime = elapsedTime;
        this.timeToAuth = timeToAuth;
    }

    @Override
    public ImageView getRoot() {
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
        RelativeLayout view0 = ViewBindings.findChildViewById(rootView, R.id.view0);
        if (view0 == null) {
            throw missing(rootView, R.id.view0);
        }
        TextView elapsedTime = ViewBindings.findChildViewById(rootView, R.id.elapsed_time);
        if (elapsedTime == null) {
            throw missing(rootView, R.id.elapsed_time);
        }
        TextView timeToAuth = ViewBindings.findChildViewById(rootView, R.id.time_to_auth);
        if (timeToAuth == null) {
            throw missing(rootView, R.id.time_to_auth);
        }
        return new ProviderItemBinding((ImageView) rootView, view0, elapsedTime, timeToAuth);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
