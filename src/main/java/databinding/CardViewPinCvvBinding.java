package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccError;
import com.cydalia.ncc.NccInputField;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/card_view_pin_cvv_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CardViewPinCvvBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout view0;
    public final LinearLayout contentView;
    public final Button continueButton;
    public final NccInputField cvvInput;
    public final NccError errorView;
    public final NccActivityIndicator loadingSpinner;
    public final ComposeView topHeaderComposable;

    public CardViewPinCvvBinding(FrameLayout rootView, FrameLayout view0, LinearLayout contentView, Button continueButton, NccInputField cvvInput, NccError errorView, NccActivityIndicator loadingSpinner, ComposeView topHeaderComposable) {
        this.rootView = rootView;
        this.view0 = view0;
        this.contentView = contentView;
        this.continueButton = continueButton;
        this.cvvInput = cvvInput;
        this.errorView = errorView;
        this.loadingSpinner = loadingSpinner;
        this.topHeaderComposable = topHeaderComposable;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CardViewPinCvvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardViewPinCvvBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_view_pin_cvv_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CardViewPinCvvBinding bind(View rootView) {
        FrameLayout view0 = ViewBindings.findChildViewById(rootView, R.id.view0);
        if (view0 == null) {
            throw missing(rootView, R.id.view0);
        }
        LinearLayout contentView = ViewBindings.findChildViewById(rootView, R.id.content_view);
        if (contentView == null) {
            throw missing(rootView, R.id.content_view);
        }
        Button continueButton = ViewBindings.findChildViewById(rootView, R.id.continue_button);
        if (continueButton == null) {
            throw missing(rootView, R.id.continue_button);
        }
        NccInputField cvvInput = ViewBindings.findChildViewById(rootView, R.id.cvv_input);
        if (cvvInput == null) {
            throw missing(rootView, R.id.cvv_input);
        }
        NccError errorView = ViewBindings.findChildViewById(rootView, R.id.error_view);
        if (errorView == null) {
            throw missing(rootView, R.id.error_view);
        }
        NccActivityIndicator loadingSpinner = ViewBindings.findChildViewById(rootView, R.id.loading_spinner);
        if (loadingSpinner == null) {
            throw missing(rootView, R.id.loading_spinner);
        }
        ComposeView topHeaderComposable = ViewBindings.findChildViewById(rootView, R.id.top_header_composable);
        if (topHeaderComposable == null) {
            throw missing(rootView, R.id.top_header_composable);
        }
        return new CardViewPinCvvBinding((FrameLayout) rootView, view0, contentView, continueButton, cvvInput, errorView, loadingSpinner, topHeaderComposable);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
