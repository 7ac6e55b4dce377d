package nb.features.profiletab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccError;
import faq.model.common.uitoolkit.widget.LceContainerLayout;
import nb.features.profiletab.consent.view.ProfileAboutConsents;

/** View binding of layout/profile_consent_selection_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class ProfileConsentSelectionFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View apply;
    public final ProfileAboutConsents profileAboutConsents;
    public final LceContainerLayout stateLayout;
    public final RecyclerView settingsRv;
    public final NccError genericError;

    public ProfileConsentSelectionFragmentBinding(LinearLayout rootView, View apply, ProfileAboutConsents profileAboutConsents, LceContainerLayout stateLayout, RecyclerView settingsRv, NccError genericError) {
        this.rootView = rootView;
        this.apply = apply;
        this.profileAboutConsents = profileAboutConsents;
        this.stateLayout = stateLayout;
        this.settingsRv = settingsRv;
        this.genericError = genericError;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProfileConsentSelectionFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileConsentSelectionFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_consent_selection_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ProfileConsentSelectionFragmentBinding bind(View rootView) {
        View apply = ViewBindings.findChildViewById(rootView, R.id.apply);
        if (apply == null) {
            throw missing(rootView, R.id.apply);
        }
        ProfileAboutConsents profileAboutConsents = ViewBindings.findChildViewById(rootView, R.id.profile_about_consents);
        if (profileAboutConsents == null) {
            throw missing(rootView, R.id.profile_about_consents);
        }
        LceContainerLayout stateLayout = ViewBindings.findChildViewById(rootView, R.id.state_layout);
        if (stateLayout == null) {
            throw missing(rootView, R.id.state_layout);
        }
        RecyclerView settingsRv = ViewBindings.findChildViewById(rootView, R.id.settings_rv);
        if (settingsRv == null) {
            throw missing(rootView, R.id.settings_rv);
        }
        NccError genericError = ViewBindings.findChildViewById(rootView, R.id.generic_error);
        if (genericError == null) {
            throw missing(rootView, R.id.generic_error);
        }
        return new ProfileConsentSelectionFragmentBinding((LinearLayout) rootView, apply, profileAboutConsents, stateLayout, settingsRv, genericError);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
