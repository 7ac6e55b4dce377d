package nb.features.signing_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/signing_settings_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class SigningSettingsFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button continueButton;
    public final Button saveButton;
    public final RecyclerView signingMethodsList;
    public final RecyclerView dradeVikList;
    public final TextView dradeVikTitle;
    public final View dradeVikDetail;
    public final View signingSettingsLoadingSpinner;
    public final LinearLayout signingMethodSelectionLayout;
    public final LinearLayout errorScreenLayout;
    public final TextView signingMethodSelectionHeader;
    public final TextView signingMethodSelectionGuideText;

    public SigningSettingsFragmentBinding(LinearLayout rootView, Button continueButton, Button saveButton, RecyclerView signingMethodsList, RecyclerView dradeVikList, TextView dradeVikTitle, View dradeVikDetail, View signingSettingsLoadingSpinner, LinearLayout signingMethodSelectionLayout, LinearLayout errorScreenLayout, TextView signingMethodSelectionHeader, TextView signingMethodSelectionGuideText) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.saveButton = saveButton;
        this.signingMethodsList = signingMethodsList;
        this.dradeVikList = dradeVikList;
        this.dradeVikTitle = dradeVikTitle;
        this.dradeVikDetail = dradeVikDetail;
        this.signingSettingsLoadingSpinner = signingSettingsLoadingSpinner;
        this.signingMethodSelectionLayout = signingMethodSelectionLayout;
        this.errorScreenLayout = errorScreenLayout;
        this.signingMethodSelectionHeader = signingMethodSelectionHeader;
        this.signingMethodSelectionGuideText = signingMethodSelectionGuideText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SigningSettingsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SigningSettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.signing_settings_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SigningSettingsFragmentBinding bind(View rootView) {
        Button continueButton = ViewBindings.findChildViewById(rootView, R.id.continue_button);
        if (continueButton == null) {
            throw missing(rootView, R.id.continue_button);
        }
        Button saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);
        if (saveButton == null) {
            throw missing(rootView, R.id.save_button);
        }
        RecyclerView signingMethodsList = ViewBindings.findChildViewById(rootView, R.id.signing_methods_list);
        if (signingMethodsList == null) {
            throw missing(rootView, R.id.signing_methods_list);
        }
        RecyclerView dradeVikList = ViewBindings.findChildViewById(rootView, R.id.drade_vik_list);
        if (dradeVikList == null) {
            throw missing(rootView, R.id.drade_vik_list);
        }
        TextView dradeVikTitle = ViewBindings.findChildViewById(rootView, R.id.drade_vik_title);
        if (dradeVikTitle == null) {
            throw missing(rootView, R.id.drade_vik_title);
        }
        View dradeVikDetail = ViewBindings.findChildViewById(rootView, R.id.drade_vik_detail);
        if (dradeVikDetail == null) {
            throw missing(rootView, R.id.drade_vik_detail);
        }
        View signingSettingsLoadingSpinner = ViewBindings.findChildViewById(rootView, R.id.signing_settings_loading_spinner);
        if (signingSettingsLoadingSpinner == null) {
            throw missing(rootView, R.id.signing_settings_loading_spinner);
        }
        LinearLayout signingMethodSelectionLayout = ViewBindings.findChildViewById(rootView, R.id.signing_method_selection_layout);
        if (signingMethodSelectionLayout == null) {
            throw missing(rootView, R.id.signing_method_selection_layout);
        }
        LinearLayout errorScreenLayout = ViewBindings.findChildViewById(rootView, R.id.error_screen_layout);
        if (errorScreenLayout == null) {
            throw missing(rootView, R.id.error_screen_layout);
        }
        TextView signingMethodSelectionHeader = ViewBindings.findChildViewById(rootView, R.id.signing_method_selection_header);
        if (signingMethodSelectionHeader == null) {
            throw missing(rootView, R.id.signing_method_selection_header);
        }
        TextView signingMethodSelectionGuideText = ViewBindings.findChildViewById(rootView, R.id.signing_method_selection_guide_text);
        if (signingMethodSelectionGuideText == null) {
            throw missing(rootView, R.id.signing_method_selection_guide_text);
        }
        return new SigningSettingsFragmentBinding((LinearLayout) rootView, continueButton, saveButton, signingMethodsList, dradeVikList, dradeVikTitle, dradeVikDetail, signingSettingsLoadingSpinner, signingMethodSelectionLayout, errorScreenLayout, signingMethodSelectionHeader, signingMethodSelectionGuideText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
