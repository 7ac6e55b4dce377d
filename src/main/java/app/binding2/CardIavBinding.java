package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import com.cydalia.ncc.NccButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/card_iav_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CardIavBinding implements ViewBinding {
    private final ScrollView rootView;
    public final ComposeView cardComposable;
    public final NccButton close;
    public final ImageView gpayLogo;
    public final ImageView verifiedCheckmark;
    public final TextView verifiedMessage;
    public final NccButton verifiedOk;
    public final TextView verifiedTitle;
    public final NccButton verify;
    public final TextView verifyMessage;

    public CardIavBinding(ScrollView rootView, ComposeView cardComposable, NccButton close, ImageView gpayLogo, ImageView verifiedCheckmark, TextView verifiedMessage, NccButton verifiedOk, TextView verifiedTitle, NccButton verify, TextView verifyMessage) {
        this.rootView = rootView;
        this.cardComposable = cardComposable;
        this.close = close;
        this.gpayLogo = gpayLogo;
        this.verifiedCheckmark = verifiedCheckmark;
        this.verifiedMessage = verifiedMessage;
        this.verifiedOk = verifiedOk;
        this.verifiedTitle = verifiedTitle;
        this.verify = verify;
        this.verifyMessage = verifyMessage;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static CardIavBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardIavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_iav_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CardIavBinding bind(View rootView) {
        ComposeView cardComposable = ViewBindings.findChildViewById(rootView, R.id.card_composable);
        if (cardComposable == null) {
            throw missing(rootView, R.id.card_composable);
        }
        NccButton close = ViewBindings.findChildViewById(rootView, R.id.close);
        if (close == null) {
            throw missing(rootView, R.id.close);
        }
        ImageView gpayLogo = ViewBindings.findChildViewById(rootView, R.id.gpay_logo);
        if (gpayLogo == null) {
            throw missing(rootView, R.id.gpay_logo);
        }
        ImageView verifiedCheckmark = ViewBindings.findChildViewById(rootView, R.id.verified_checkmark);
        if (verifiedCheckmark == null) {
            throw missing(rootView, R.id.verified_checkmark);
        }
        TextView verifiedMessage = ViewBindings.findChildViewById(rootView, R.id.verified_message);
        if (verifiedMessage == null) {
            throw missing(rootView, R.id.verified_message);
        }
        NccButton verifiedOk = ViewBindings.findChildViewById(rootView, R.id.verified_ok);
        if (verifiedOk == null) {
            throw missing(rootView, R.id.verified_ok);
        }
        TextView verifiedTitle = ViewBindings.findChildViewById(rootView, R.id.verified_title);
        if (verifiedTitle == null) {
            throw missing(rootView, R.id.verified_title);
        }
        NccButton verify = ViewBindings.findChildViewById(rootView, R.id.verify);
        if (verify == null) {
            throw missing(rootView, R.id.verify);
        }
        TextView verifyMessage = ViewBindings.findChildViewById(rootView, R.id.verify_message);
        if (verifyMessage == null) {
            throw missing(rootView, R.id.verify_message);
        }
        return new CardIavBinding((ScrollView) rootView, cardComposable, close, gpayLogo, verifiedCheckmark, verifiedMessage, verifiedOk, verifiedTitle, verify, verifyMessage);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
