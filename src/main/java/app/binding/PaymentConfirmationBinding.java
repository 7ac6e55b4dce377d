package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccLoadingScreen;

/** View binding of layout/payment_multi_confirmation_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class PaymentConfirmationBinding implements ViewBinding {
    private final NccLoadingScreen rootView;
    public final RecyclerView confirmationRecycler;
    public final NccLoadingScreen loadingScreen;

    public PaymentConfirmationBinding(NccLoadingScreen rootView, RecyclerView confirmationRecycler, NccLoadingScreen loadingScreen) {
        this.rootView = rootView;
        this.confirmationRecycler = confirmationRecycler;
        this.loadingScreen = loadingScreen;
    }

    @Override
    public NccLoadingScreen getRoot() {
        return rootView;
    }

    public static PaymentConfirmationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_multi_confirmation_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PaymentConfirmationBinding bind(View rootView) {
        RecyclerView confirmationRecycler = ViewBindings.findChildViewById(rootView, R.id.confirmation_recycler);
        if (confirmationRecycler == null) {
            throw missing(rootView, R.id.confirmation_recycler);
        }
        NccLoadingScreen loadingScreen = ViewBindings.findChildViewById(rootView, R.id.loading_screen);
        if (loadingScreen == null) {
            throw missing(rootView, R.id.loading_screen);
        }
        return new PaymentConfirmationBinding((NccLoadingScreen) rootView, confirmationRecycler, loadingScreen);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
