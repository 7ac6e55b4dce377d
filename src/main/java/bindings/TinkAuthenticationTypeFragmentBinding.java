package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/tink_authentication_type_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class TinkAuthenticationTypeFragmentBinding implements ViewBinding {
    private final ScrollView rootView;
    public final TextView tinkAuthenticationHelp;
    public final LinearLayout tinkAuthenticationSelections;

    public TinkAuthenticationTypeFragmentBinding(ScrollView rootView, TextView tinkAuthenticationHelp, LinearLayout tinkAuthenticationSelections) {
        this.rootView = rootView;
        this.tinkAuthenticationHelp = tinkAuthenticationHelp;
        this.tinkAuthenticationSelections = tinkAuthenticationSelections;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static TinkAuthenticationTypeFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TinkAuthenticationTypeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tink_authentication_type_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static TinkAuthenticationTypeFragmentBinding bind(View rootView) {
        TextView tinkAuthenticationHelp = ViewBindings.findChildViewById(rootView, R.id.tink_authentication_help);
        if (tinkAuthenticationHelp == null) {
            throw missing(rootView, R.id.tink_authentication_help);
        }
        LinearLayout tinkAuthenticationSelections = ViewBindings.findChildViewById(rootView, R.id.tink_authentication_selections);
        if (tinkAuthenticationSelections == null) {
            throw missing(rootView, R.id.tink_authentication_selections);
        }
        return new TinkAuthenticationTypeFragmentBinding((ScrollView) rootView, tinkAuthenticationHelp, tinkAuthenticationSelections);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
