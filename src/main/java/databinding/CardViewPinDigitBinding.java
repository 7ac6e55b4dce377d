package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/card_view_pin_digit.xml, written by hand (no view-binding generator runs in this build). */
public final class CardViewPinDigitBinding implements ViewBinding {
    private final View rootView;
    public final TextView digit;

    public CardViewPinDigitBinding(View rootView, TextView digit) {
        this.rootView = rootView;
        this.digit = digit;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CardViewPinDigitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardViewPinDigitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_view_pin_digit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CardViewPinDigitBinding bind(View rootView) {
        TextView digit1 = ViewBindings.findChildViewById(rootView, R.id.digit1);
        if (digit1 == null) {
            throw missing(rootView, R.id.digit1);
        }
        return new CardViewPinDigitBinding(rootView, digit1);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
