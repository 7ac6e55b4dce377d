package app.list.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/show_user_id_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class ShowUserIdBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final Guideline showUserIdGuideline1;
    public final View showUserIdImage;
    public final View showUserIdInfoBodyText1;
    public final View showUserIdInfoBodyText2;
    public final View showUserIdInfoBodyText3;
    public final View showUserIdInfoErrorText;
    public final View showUserIdInfoTitleText;
    public final View showUserIdLayout;
    public final View showUserIdSupportLink;
    public final View showUserIdText;
    public final View showUserIdTextBox;

    public ShowUserIdBinding(NestedScrollView rootView, Guideline showUserIdGuideline1, View showUserIdImage, View showUserIdInfoBodyText1, View showUserIdInfoBodyText2, View showUserIdInfoBodyText3, View showUserIdInfoErrorText, View showUserIdInfoTitleText, View showUserIdLayout, View showUserIdSupportLink, View showUserIdText, View showUserIdTextBox) {
        this.rootView = rootView;
        this.showUserIdGuideline1 = showUserIdGuideline1;
        this.showUserIdImage = showUserIdImage;
        this.showUserIdInfoBodyText1 = showUserIdInfoBodyText1;
        this.showUserIdInfoBodyText2 = showUserIdInfoBodyText2;
        this.showUserIdInfoBodyText3 = showUserIdInfoBodyText3;
        this.showUserIdInfoErrorText = showUserIdInfoErrorText;
        this.showUserIdInfoTitleText = showUserIdInfoTitleText;
        this.showUserIdLayout = showUserIdLayout;
        this.showUserIdSupportLink = showUserIdSupportLink;
        this.showUserIdText = showUserIdText;
        this.showUserIdTextBox = showUserIdTextBox;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static ShowUserIdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ShowUserIdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.show_user_id_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ShowUserIdBinding bind(View rootView) {
        Guideline showUserIdGuideline1 = ViewBindings.findChildViewById(rootView, R.id.show_user_id_guideline1);
        if (showUserIdGuideline1 == null) {
            throw missing(rootView, R.id.show_user_id_guideline1);
        }
        View showUserIdImage = ViewBindings.findChildViewById(rootView, R.id.show_user_id_image);
        if (showUserIdImage == null) {
            throw missing(rootView, R.id.show_user_id_image);
        }
        View showUserIdInfoBodyText1 = ViewBindings.findChildViewById(rootView, R.id.show_user_id_info_body_text1);
        if (showUserIdInfoBodyText1 == null) {
            throw missing(rootView, R.id.show_user_id_info_body_text1);
        }
        View showUserIdInfoBodyText2 = ViewBindings.findChildViewById(rootView, R.id.show_user_id_info_body_text2);
        if (showUserIdInfoBodyText2 == null) {
            throw missing(rootView, R.id.show_user_id_info_body_text2);
        }
        View showUserIdInfoBodyText3 = ViewBindings.findChildViewById(rootView, R.id.show_user_id_info_body_text3);
        if (showUserIdInfoBodyText3 == null) {
            throw missing(rootView, R.id.show_user_id_info_body_text3);
        }
        View showUserIdInfoErrorText = ViewBindings.findChildViewById(rootView, R.id.show_user_id_info_error_text);
        if (showUserIdInfoErrorText == null) {
            throw missing(rootView, R.id.show_user_id_info_error_text);
        }
        View showUserIdInfoTitleText = ViewBindings.findChildViewById(rootView, R.id.show_user_id_info_title_text);
        if (showUserIdInfoTitleText == null) {
            throw missing(rootView, R.id.show_user_id_info_title_text);
        }
        View showUserIdLayout = ViewBindings.findChildViewById(rootView, R.id.show_user_id_layout);
        if (showUserIdLayout == null) {
            throw missing(rootView, R.id.show_user_id_layout);
        }
        View showUserIdSupportLink = ViewBindings.findChildViewById(rootView, R.id.show_user_id_support_link);
        if (showUserIdSupportLink == null) {
            throw missing(rootView, R.id.show_user_id_support_link);
        }
        View showUserIdText = ViewBindings.findChildViewById(rootView, R.id.show_user_id_text);
        if (showUserIdText == null) {
            throw missing(rootView, R.id.show_user_id_text);
        }
        View showUserIdTextBox = ViewBindings.findChildViewById(rootView, R.id.show_user_id_text_box);
        if (showUserIdTextBox == null) {
            throw missing(rootView, R.id.show_user_id_text_box);
        }
        return new ShowUserIdBinding((NestedScrollView) rootView, showUserIdGuideline1, showUserIdImage, showUserIdInfoBodyText1, showUserIdInfoBodyText2, showUserIdInfoBodyText3, showUserIdInfoErrorText, showUserIdInfoTitleText, showUserIdLayout, showUserIdSupportLink, showUserIdText, showUserIdTextBox);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
