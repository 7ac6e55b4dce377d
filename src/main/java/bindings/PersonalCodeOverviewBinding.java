package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/personal_code_overview_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class PersonalCodeOverviewBinding implements ViewBinding {
    private final ScrollView rootView;
    public final View personalCodeOverview;
    public final View personalCodeOverviewForgotButton;
    public final View personalCodeOverviewImage;
    public final View personalCodeOverviewInfo;
    public final View personalCodeOverviewNegativeButton;
    public final View personalCodeOverviewPositiveButton;
    public final View personalCodeOverviewTitle;

    public PersonalCodeOverviewBinding(ScrollView rootView, View personalCodeOverview, View personalCodeOverviewForgotButton, View personalCodeOverviewImage, View personalCodeOverviewInfo, View personalCodeOverviewNegativeButton, View personalCodeOverviewPositiveButton, View personalCodeOverviewTitle) {
        this.rootView = rootView;
        this.personalCodeOverview = personalCodeOverview;
        this.personalCodeOverviewForgotButton = personalCodeOverviewForgotButton;
        this.personalCodeOverviewImage = personalCodeOverviewImage;
        this.personalCodeOverviewInfo = personalCodeOverviewInfo;
        this.personalCodeOverviewNegativeButton = personalCodeOverviewNegativeButton;
        this.personalCodeOverviewPositiveButton = personalCodeOverviewPositiveButton;
        this.personalCodeOverviewTitle = personalCodeOverviewTitle;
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
        View personalCodeOverview = ViewBindings.findChildViewById(rootView, R.id.personal_code_overview);
        if (personalCodeOverview == null) {
            throw missing(rootView, R.id.personal_code_overview);
        }
        View personalCodeOverviewForgotButton = ViewBindings.findChildViewById(rootView, R.id.personal_code_overview_forgot_button);
        if (personalCodeOverviewForgotButton == null) {
            throw missing(rootView, R.id.personal_code_overview_forgot_button);
        }
        View personalCodeOverviewImage = ViewBindings.findChildViewById(rootView, R.id.personal_code_overview_image);
        if (personalCodeOverviewImage == null) {
            throw missing(rootView, R.id.personal_code_overview_image);
        }
        View personalCodeOverviewInfo = ViewBindings.findChildViewById(rootView, R.id.personal_code_overview_info);
        if (personalCodeOverviewInfo == null) {
            throw missing(rootView, R.id.personal_code_overview_info);
        }
        View personalCodeOverviewNegativeButton = ViewBindings.findChildViewById(rootView, R.id.personal_code_overview_negative_button);
        if (personalCodeOverviewNegativeButton == null) {
            throw missing(rootView, R.id.personal_code_overview_negative_button);
        }
        View personalCodeOverviewPositiveButton = ViewBindings.findChildViewById(rootView, R.id.personal_code_overview_positive_button);
        if (personalCodeOverviewPositiveButton == null) {
            throw missing(rootView, R.id.personal_code_overview_positive_button);
        }
        View personalCodeOverviewTitle = ViewBindings.findChildViewById(rootView, R.id.personal_code_overview_title);
        if (personalCodeOverviewTitle == null) {
            throw missing(rootView, R.id.personal_code_overview_title);
        }
        return new PersonalCodeOverviewBinding((ScrollView) rootView, personalCodeOverview, personalCodeOverviewForgotButton, personalCodeOverviewImage, personalCodeOverviewInfo, personalCodeOverviewNegativeButton, personalCodeOverviewPositiveButton, personalCodeOverviewTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
