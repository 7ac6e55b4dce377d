package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/ncc_full_screen_confirmation.xml, written by hand (no view-binding generator runs in this build). */
public final class NccFullScreenConfirmationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView confirmationIcon;
    public final TextView confirmationText;

    public NccFullScreenConfirmationBinding(LinearLayout rootView, ImageView confirmationIcon, TextView confirmationText) {
        this.rootView = rootView;
        this.confirmationIcon = confirmationIcon;
        this.confirmationText = confirmationText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NccFullScreenConfirmationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NccFullScreenConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ncc_full_screen_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static NccFullScreenConfirmationBinding bind(View rootView) {
        ImageView confirmationIcon = ViewBindings.findChildViewById(rootView, R.id.confirmation_icon);
        if (confirmationIcon == null) {
            throw missing(rootView, R.id.confirmation_icon);
        }
        TextView confirmationText = ViewBindings.findChildViewById(rootView, R.id.confirmation_text);
        if (confirmationText == null) {
            throw missing(rootView, R.id.confirmation_text);
        }
        return new NccFullScreenConfirmationBinding((LinearLayout) rootView, confirmationIcon, confirmationText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
