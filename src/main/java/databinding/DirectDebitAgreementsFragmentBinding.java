package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/direct_debit_agreements_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class DirectDebitAgreementsFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View agreementListRecycler;
    public final View emptyList;
    public final View errorView;
    public final View waitAnimation;

    public DirectDebitAgreementsFragmentBinding(FrameLayout rootView, View agreementListRecycler, View emptyList, View errorView, View waitAnimation) {
        this.rootView = rootView;
        this.agreementListRecycler = agreementListRecycler;
        this.emptyList = emptyList;
        this.errorView = errorView;
        this.waitAnimation = waitAnimation;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DirectDebitAgreementsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DirectDebitAgreementsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.direct_debit_agreements_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static DirectDebitAgreementsFragmentBinding bind(View rootView) {
        View agreementListRecycler = ViewBindings.findChildViewById(rootView, R.id.agreement_list_recycler);
        if (agreementListRecycler == null) {
            throw missing(rootView, R.id.agreement_list_recycler);
        }
        View emptyList = ViewBindings.findChildViewById(rootView, R.id.empty_list);
        if (emptyList == null) {
            throw missing(rootView, R.id.empty_list);
        }
        View errorView = ViewBindings.findChildViewById(rootView, R.id.error_view);
        if (errorView == null) {
            throw missing(rootView, R.id.error_view);
        }
        View waitAnimation = ViewBindings.findChildViewById(rootView, R.id.wait_animation);
        if (waitAnimation == null) {
            throw missing(rootView, R.id.wait_animation);
        }
        return new DirectDebitAgreementsFragmentBinding((FrameLayout) rootView, agreementListRecycler, emptyList, errorView, waitAnimation);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
