package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/**
 * View binding of layout/minimized_label.xml, written by hand (no view-binding generator runs in
 * this build). The label's body is its primary button and the close button its secondary one.
 */
public final class MinimizedLabelBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView secondaryButton;
    public final LinearLayout primaryButton;
    public final TextSwitcher textSwitcher;
    public final TextView labelTopText;
    /** Same view as {@link #labelTopText}. */
    public final TextView labelView;

    public MinimizedLabelBinding(LinearLayout rootView, ImageView closeButton, LinearLayout primaryButton,
                                 TextSwitcher bottomText, TextView topText) {
        this.rootView = rootView;
        this.secondaryButton = closeButton;
        this.primaryButton = primaryButton;
        this.textSwitcher = bottomText;
        this.labelTopText = topText;
        this.labelView = topText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MinimizedLabelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MinimizedLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.minimized_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static MinimizedLabelBinding bind(View rootView) {
        ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.minimize_close_button);
        if (closeButton == null) {
            throw missing(rootView, R.id.minimize_close_button);
        }
        TextSwitcher bottomText = ViewBindings.findChildViewById(rootView, R.id.minimize_label_bottom_text);
        if (bottomText == null) {
            throw missing(rootView, R.id.minimize_label_bottom_text);
        }
        TextView topText = ViewBindings.findChildViewById(rootView, R.id.minimize_label_top_text);
        if (topText == null) {
            throw missing(rootView, R.id.minimize_label_top_text);
        }
        LinearLayout root = (LinearLayout) rootView;
        return new MinimizedLabelBinding(root, closeButton, root, bottomText, topText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
