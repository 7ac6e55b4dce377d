package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/card_iav_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CardIavBinding implements ViewBinding {
    private final ScrollView rootView;
    public final View cardComposable;
    public final View close;
    public final View gpayLogo;
    public final View verifiedCheckmark;
    public final View verifiedMessage;
    public final View verifiedOk;
    public final View verifiedTitle;
    public final View verify;
    public final View verifyMessage;

    public CardIavBinding(ScrollView rootView, View cardComposable, View close, View gpayLogo, View verifiedCheckmark, View verifiedMessage, View verifiedOk, View verifiedTitle, View verify, View verifyMessage) {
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
        View cardComposable = ViewBindings.findChildViewById(rootView, R.id.card_composable);
        if (cardComposable == null) {
            throw missing(rootView, R.id.card_composable);
        }
        View close = ViewBindings.findChildViewById(rootView, R.id.close);
        if (close == null) {
            throw missing(rootView, R.id.close);
        }
        View gpayLogo = ViewBindings.findChildViewById(rootView, R.id.gpay_logo);
        if (gpayLogo == null) {
            throw missing(rootView, R.id.gpay_logo);
        }
        View verifiedCheckmark = ViewBindings.findChildViewById(rootView, R.id.verified_checkmark);
        if (verifiedCheckmark == null) {
            throw missing(rootView, R.id.verified_checkmark);
        }
        View verifiedMessage = ViewBindings.findChildViewById(rootView, R.id.verified_message);
        if (verifiedMessage == null) {
            throw missing(rootView, R.id.verified_message);
        }
        View verifiedOk = ViewBindings.findChildViewById(rootView, R.id.verified_ok);
        if (verifiedOk == null) {
            throw missing(rootView, R.id.verified_ok);
        }
        View verifiedTitle = ViewBindings.findChildViewById(rootView, R.id.verified_title);
        if (verifiedTitle == null) {
            throw missing(rootView, R.id.verified_title);
        }
        View verify = ViewBindings.findChildViewById(rootView, R.id.verify);
        if (verify == null) {
            throw missing(rootView, R.id.verify);
        }
        View verifyMessage = ViewBindings.findChildViewById(rootView, R.id.verify_message);
        if (verifyMessage == null) {
            throw missing(rootView, R.id.verify_message);
        }
        return new CardIavBinding((ScrollView) rootView, cardComposable, close, gpayLogo, verifiedCheckmark, verifiedMessage, verifiedOk, verifiedTitle, verify, verifyMessage);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
