package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/card_repay_transfer_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CardRepayTransferFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ProgressBar loadingIndicator;
    public final LinearLayout contentContainer;
    public final Button ownTransferButton;
    public final Button otherPaymentButton;
    public final Button closeButton;

    public CardRepayTransferFragmentBinding(FrameLayout rootView, ProgressBar loadingIndicator, LinearLayout contentContainer,
            Button ownTransferButton, Button otherPaymentButton, Button closeButton) {
        this.rootView = rootView;
        this.loadingIndicator = loadingIndicator;
        this.contentContainer = contentContainer;
        this.ownTransferButton = ownTransferButton;
        this.otherPaymentButton = otherPaymentButton;
        this.closeButton = closeButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CardRepayTransferFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_repay_transfer_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CardRepayTransferFragmentBinding bind(View rootView) {
        ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, R.id.card_repay_loading);
        if (loadingIndicator == null) {
            throw missing(rootView, R.id.card_repay_loading);
        }
        LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, R.id.content_container);
        if (contentContainer == null) {
            throw missing(rootView, R.id.content_container);
        }
        Button ownTransferButton = ViewBindings.findChildViewById(rootView, R.id.card_repay_own_transfer_button);
        if (ownTransferButton == null) {
            throw missing(rootView, R.id.card_repay_own_transfer_button);
        }
        Button otherPaymentButton = ViewBindings.findChildViewById(rootView, R.id.card_repay_other_payment_button);
        if (otherPaymentButton == null) {
            throw missing(rootView, R.id.card_repay_other_payment_button);
        }
        Button closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
        if (closeButton == null) {
            throw missing(rootView, R.id.close_button);
        }
        return new CardRepayTransferFragmentBinding((FrameLayout) rootView, loadingIndicator, contentContainer,
                ownTransferButton, otherPaymentButton, closeButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
