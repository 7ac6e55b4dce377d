package toolkit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/toolbar.xml, written by hand (no view-binding generator runs in this build). */
public final class ToolbarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText setupPersonalCodeInput;
    public final View changePasswordInstructions;
    public final TextView setupTitle;
    public final Button setupTryAgainButton;

    public ToolbarBinding(LinearLayout rootView, EditText setupPersonalCodeInput, View changePasswordInstructions, TextView setupTitle, Button setupTryAgainButton) {
        this.rootView = rootView;
        this.setupPersonalCodeInput = setupPersonalCodeInput;
        this.changePasswordInstructions = changePasswordInstructions;
        this.setupTitle = setupTitle;
        this.setupTryAgainButton = setupTryAgainButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ToolbarBinding bind(View rootView) {
        EditText setupPersonalCodeInput = ViewBindings.findChildViewById(rootView, R.id.setup_personal_code_input);
        if (setupPersonalCodeInput == null) {
            throw missing(rootView, R.id.setup_personal_code_input);
        }
        View changePasswordInstructions = ViewBindings.findChildViewById(rootView, R.id.change_password_instructions);
        if (changePasswordInstructions == null) {
            throw missing(rootView, R.id.change_password_instructions);
        }
        TextView setupTitle = ViewBindings.findChildViewById(rootView, R.id.setup_title);
        if (setupTitle == null) {
            throw missing(rootView, R.id.setup_title);
        }
        Button setupTryAgainButton = ViewBindings.findChildViewById(rootView, R.id.setup_try_again_button);
        if (setupTryAgainButton == null) {
            throw missing(rootView, R.id.setup_try_again_button);
        }
        return new ToolbarBinding((LinearLayout) rootView, setupPersonalCodeInput, changePasswordInstructions, setupTitle, setupTryAgainButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
