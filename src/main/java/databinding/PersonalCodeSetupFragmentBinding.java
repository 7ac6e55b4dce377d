package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.NccStatus;

/** View binding of layout/personal_code_setup_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class PersonalCodeSetupFragmentBinding implements ViewBinding {
    private final ScrollView rootView;
    public final NccStatus changePasswordInstructions;
    public final NccInputField setupPersonalCodeInput;
    public final TextView setupTitle;
    public final NccButton setupTryAgainButton;

    public PersonalCodeSetupFragmentBinding(ScrollView rootView, NccStatus changePasswordInstructions, NccInputField setupPersonalCodeInput, TextView setupTitle, NccButton setupTryAgainButton) {
        this.rootView = rootView;
        this.changePasswordInstructions = changePasswordInstructions;
        this.setupPersonalCodeInput = setupPersonalCodeInput;
        this.setupTitle = setupTitle;
        this.setupTryAgainButton = setupTryAgainButton;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static PersonalCodeSetupFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PersonalCodeSetupFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.personal_code_setup_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PersonalCodeSetupFragmentBinding bind(View rootView) {
        NccStatus changePasswordInstructions = ViewBindings.findChildViewById(rootView, R.id.change_password_instructions);
        if (changePasswordInstructions == null) {
            throw missing(rootView, R.id.change_password_instructions);
        }
        NccInputField setupPersonalCodeInput = ViewBindings.findChildViewById(rootView, R.id.setup_personal_code_input);
        if (setupPersonalCodeInput == null) {
            throw missing(rootView, R.id.setup_personal_code_input);
        }
        TextView setupTitle = ViewBindings.findChildViewById(rootView, R.id.setup_title);
        if (setupTitle == null) {
            throw missing(rootView, R.id.setup_title);
        }
        NccButton setupTryAgainButton = ViewBindings.findChildViewById(rootView, R.id.setup_try_again_button);
        if (setupTryAgainButton == null) {
            throw missing(rootView, R.id.setup_try_again_button);
        }
        return new PersonalCodeSetupFragmentBinding((ScrollView) rootView, changePasswordInstructions, setupPersonalCodeInput, setupTitle, setupTryAgainButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
