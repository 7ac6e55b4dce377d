package app.disputes.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/grounds_of_dispute_form.xml, written by hand (no view-binding generator runs in this build). */
public final class GroundsOfDisputeFormBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView attachmentTitle;
    public final View attachmentOptional;
    public final TextView attachmentFileName;
    public final Button attachmentAddButton;
    public final View attachmentError;
    public final TextView label;
    public final RadioButton radioGroup;
    public final TextView errorText;

    public GroundsOfDisputeFormBinding(LinearLayout rootView, TextView attachmentTitle, View attachmentOptional, TextView attachmentFileName, Button attachmentAddButton, View attachmentError, TextView label, RadioButton radioGroup, TextView errorText) {
        this.rootView = rootView;
        this.attachmentTitle = attachmentTitle;
        this.attachmentOptional = attachmentOptional;
        this.attachmentFileName = attachmentFileName;
        this.attachmentAddButton = attachmentAddButton;
        this.attachmentError = attachmentError;
        this.label = label;
        this.radioGroup = radioGroup;
        this.errorText = errorText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static GroundsOfDisputeFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GroundsOfDisputeFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.grounds_of_dispute_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static GroundsOfDisputeFormBinding bind(View rootView) {
        TextView attachmentTitle = ViewBindings.findChildViewById(rootView, R.id.attachment_title);
        if (attachmentTitle == null) {
            throw missing(rootView, R.id.attachment_title);
        }
        View attachmentOptional = ViewBindings.findChildViewById(rootView, R.id.attachment_optional);
        if (attachmentOptional == null) {
            throw missing(rootView, R.id.attachment_optional);
        }
        TextView attachmentFileName = ViewBindings.findChildViewById(rootView, R.id.attachment_file_name);
        if (attachmentFileName == null) {
            throw missing(rootView, R.id.attachment_file_name);
        }
        Button attachmentAddButton = ViewBindings.findChildViewById(rootView, R.id.attachment_add_button);
        if (attachmentAddButton == null) {
            throw missing(rootView, R.id.attachment_add_button);
        }
        View attachmentError = ViewBindings.findChildViewById(rootView, R.id.attachment_error);
        if (attachmentError == null) {
            throw missing(rootView, R.id.attachment_error);
        }
        TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
        if (label == null) {
            throw missing(rootView, R.id.label);
        }
        RadioButton radioGroup = ViewBindings.findChildViewById(rootView, R.id.radio_group);
        if (radioGroup == null) {
            throw missing(rootView, R.id.radio_group);
        }
        TextView errorText = ViewBindings.findChildViewById(rootView, R.id.error_text);
        if (errorText == null) {
            throw missing(rootView, R.id.error_text);
        }
        return new GroundsOfDisputeFormBinding((LinearLayout) rootView, attachmentTitle, attachmentOptional, attachmentFileName, attachmentAddButton, attachmentError, label, radioGroup, errorText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
