package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.cydalia.ncc.NccButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/personal_code_overview_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class PersonalCodeOverviewBinding implements ViewBinding {
    private final ScrollView rootView;
    public final LinearLayout layout;
    public final NccButton forgotButton;
    public final ImageView image;
    public final TextView info;
    public final NccButton negativeButton;
    public final NccButton positiveButton;
    public final TextView title;

    public PersonalCodeOverviewBinding(ScrollView rootView, LinearLayout layout, NccButton forgotButton, ImageView image, TextView info, NccButton negativeButton, NccButton positiveButton, TextView title) {
        this.rootView = rootView;
        this.layout = layout;
        this.forgotButton = forgotButton;
        this.image = image;
        this.info = info;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.title = title;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static PersonalCodeOverviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PersonalCodeOverviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.personal_code_overview_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PersonalCodeOverviewBinding bind(View rootView) {
        LinearLayout layout = ViewBindings.findChildViewById(rootView, R.id.personal_code_overview);
        if (layout == null) {
            throw missing(rootView, R.id.personal_code_overview);
        }
        NccButton forgotButton = ViewBindings.findChildViewById(rootView, R.id.personal_code_overview_forgot_button);
        if (forgotButton == null) {
            throw missing(rootView, R.id.personal_code_overview_forgot_button);
        }
        ImageView image = ViewBindings.findChildViewById(rootView, R.id.personal_code_overview_image);
        if (image == null) {
            throw missing(rootView, R.id.personal_code_overview_image);
        }
        TextView info = ViewBindings.findChildViewById(rootView, R.id.personal_code_overview_info);
        if (info == null) {
            throw missing(rootView, R.id.personal_code_overview_info);
        }
        NccButton negativeButton = ViewBindings.findChildViewById(rootView, R.id.personal_code_overview_negative_button);
        if (negativeButton == null) {
            throw missing(rootView, R.id.personal_code_overview_negative_button);
        }
        NccButton positiveButton = ViewBindings.findChildViewById(rootView, R.id.personal_code_overview_positive_button);
        if (positiveButton == null) {
            throw missing(rootView, R.id.personal_code_overview_positive_button);
        }
        TextView title = ViewBindings.findChildViewById(rootView, R.id.personal_code_overview_title);
        if (title == null) {
            throw missing(rootView, R.id.personal_code_overview_title);
        }
        return new PersonalCodeOverviewBinding((ScrollView) rootView, layout, forgotButton, image, info, negativeButton, positiveButton, title);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
