package tinkdatabinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccError;
import com.cydalia.nb.R;

/** View binding of layout/tink_providers_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class TinkProvidersFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final NccError tinkProvidersErrorview;
    public final RecyclerView tinkProvidersRecyclerview;
    public final NccActivityIndicator tinkProvidersWaitanimation;

    public TinkProvidersFragmentBinding(FrameLayout rootView, NccError tinkProvidersErrorview, RecyclerView tinkProvidersRecyclerview, NccActivityIndicator tinkProvidersWaitanimation) {
        this.rootView = rootView;
        this.tinkProvidersErrorview = tinkProvidersErrorview;
        this.tinkProvidersRecyclerview = tinkProvidersRecyclerview;
        this.tinkProvidersWaitanimation = tinkProvidersWaitanimation;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TinkProvidersFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TinkProvidersFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tink_providers_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static TinkProvidersFragmentBinding bind(View rootView) {
        NccError errorView = ViewBindings.findChildViewById(rootView, R.id.tink_providers_errorview);
        if (errorView == null) {
            throw missing(rootView, R.id.tink_providers_errorview);
        }
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.tink_providers_recyclerview);
        if (recyclerView == null) {
            throw missing(rootView, R.id.tink_providers_recyclerview);
        }
        NccActivityIndicator waitAnimation = ViewBindings.findChildViewById(rootView, R.id.tink_providers_waitanimation);
        if (waitAnimation == null) {
            throw missing(rootView, R.id.tink_providers_waitanimation);
        }
        return new TinkProvidersFragmentBinding((FrameLayout) rootView, errorView, recyclerView, waitAnimation);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
