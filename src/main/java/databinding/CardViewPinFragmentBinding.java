package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccError;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/card_view_pin_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CardViewPinFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView about1;
    public final TextView about3;
    public final LinearLayout cardViewPinBar;
    public final CardViewPinDigitBinding pinDigit1;
    public final CardViewPinDigitBinding pinDigit2;
    public final CardViewPinDigitBinding pinDigit3;
    public final CardViewPinDigitBinding pinDigit4;
    public final FrameLayout view7;
    public final LinearLayout content;
    public final NccError genericError;
    public final Button primaryButton;
    public final NccActivityIndicator progressBar;
    public final ComposeView topHeaderComposable;

    public CardViewPinFragmentBinding(FrameLayout rootView, TextView about1, TextView about3, LinearLayout pinBar, CardViewPinDigitBinding pinDigit1, CardViewPinDigitBinding pinDigit2, CardViewPinDigitBinding pinDigit3, CardViewPinDigitBinding pinDigit4, FrameLayout view7, LinearLayout content, NccError genericError, Button primaryButton, NccActivityIndicator progressBar, ComposeView topHeaderComposable) {
        this.rootView = rootView;
        this.about1 = about1;
        this.about3 = about3;
        this.cardViewPinBar = pinBar;
        this.pinDigit1 = pinDigit1;
        this.pinDigit2 = pinDigit2;
        this.pinDigit3 = pinDigit3;
        this.pinDigit4 = pinDigit4;
        this.view7 = view7;
        this.content = content;
        this.genericError = genericError;
        this.primaryButton = primaryButton;
        this.progressBar = progressBar;
        this.topHeaderComposable = topHeaderComposable;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CardViewPinFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardViewPinFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_view_pin_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CardViewPinFragmentBinding bind(View rootView) {
        TextView about1 = ViewBindings.findChildViewById(rootView, R.id.about1);
        if (about1 == null) {
            throw missing(rootView, R.id.about1);
        }
        TextView about3 = ViewBindings.findChildViewById(rootView, R.id.about3);
        if (about3 == null) {
            throw missing(rootView, R.id.about3);
        }
        LinearLayout pinBar = ViewBindings.findChildViewById(rootView, R.id.pin_bar);
        if (pinBar == null) {
            throw missing(rootView, R.id.pin_bar);
        }
        View pinDigit1View = ViewBindings.findChildViewById(rootView, R.id.pin_digit1);
        if (pinDigit1View == null) {
            throw missing(rootView, R.id.pin_digit1);
        }
        CardViewPinDigitBinding pinDigit1 = CardViewPinDigitBinding.bind(pinDigit1View);
        View pinDigit2View = ViewBindings.findChildViewById(rootView, R.id.pin_digit2);
        if (pinDigit2View == null) {
            throw missing(rootView, R.id.pin_digit2);
        }
        CardViewPinDigitBinding pinDigit2 = CardViewPinDigitBinding.bind(pinDigit2View);
        View pinDigit3View = ViewBindings.findChildViewById(rootView, R.id.pin_digit3);
        if (pinDigit3View == null) {
            throw missing(rootView, R.id.pin_digit3);
        }
        CardViewPinDigitBinding pinDigit3 = CardViewPinDigitBinding.bind(pinDigit3View);
        View pinDigit4View = ViewBindings.findChildViewById(rootView, R.id.pin_digit4);
        if (pinDigit4View == null) {
            throw missing(rootView, R.id.pin_digit4);
        }
        CardViewPinDigitBinding pinDigit4 = CardViewPinDigitBinding.bind(pinDigit4View);
        FrameLayout view7 = ViewBindings.findChildViewById(rootView, R.id.view7);
        if (view7 == null) {
            throw missing(rootView, R.id.view7);
        }
        LinearLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content == null) {
            throw missing(rootView, R.id.content);
        }
        NccError genericError = ViewBindings.findChildViewById(rootView, R.id.generic_error);
        if (genericError == null) {
            throw missing(rootView, R.id.generic_error);
        }
        Button primaryButton = ViewBindings.findChildViewById(rootView, R.id.primary_button);
        if (primaryButton == null) {
            throw missing(rootView, R.id.primary_button);
        }
        NccActivityIndicator progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar == null) {
            throw missing(rootView, R.id.progress_bar);
        }
        ComposeView topHeaderComposable = ViewBindings.findChildViewById(rootView, R.id.top_header_composable);
        if (topHeaderComposable == null) {
            throw missing(rootView, R.id.top_header_composable);
        }
        return new CardViewPinFragmentBinding((FrameLayout) rootView, about1, about3, pinBar, pinDigit1, pinDigit2, pinDigit3, pinDigit4, view7, content, genericError, primaryButton, progressBar, topHeaderComposable);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
