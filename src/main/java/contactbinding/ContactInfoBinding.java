package contactbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.NccSwitch;
import faq.model.common.uitoolkit.widget.LceContainerLayout;
import nb.features.contact.view.TelraRixError;

/** View binding of layout/meeting_booking_contact_info_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class ContactInfoBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final NccButton confirmButton;
    public final TelraRixError errorView;
    public final NccInputField emailField;
    public final NccSwitch emailSwitch;
    public final NccInputField phoneField;

    public ContactInfoBinding(LceContainerLayout rootView, NccButton confirmButton, TelraRixError errorView, NccInputField emailField, NccSwitch emailSwitch, NccInputField phoneField) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.errorView = errorView;
        this.emailField = emailField;
        this.emailSwitch = emailSwitch;
        this.phoneField = phoneField;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static ContactInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContactInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.meeting_booking_contact_info_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ContactInfoBinding bind(View rootView) {
        NccButton confirmButton = ViewBindings.findChildViewById(rootView, R.id.meeting_booking_contact_info_confirm);
        if (confirmButton == null) {
            throw missing(rootView, R.id.meeting_booking_contact_info_confirm);
        }
        TelraRixError errorView = ViewBindings.findChildViewById(rootView, R.id.meeting_booking_contact_info_error_container);
        if (errorView == null) {
            throw missing(rootView, R.id.meeting_booking_contact_info_error_container);
        }
        NccInputField emailField = ViewBindings.findChildViewById(rootView, R.id.meeting_booking_email);
        if (emailField == null) {
            throw missing(rootView, R.id.meeting_booking_email);
        }
        NccSwitch emailSwitch = ViewBindings.findChildViewById(rootView, R.id.meeting_booking_email_confirmation);
        if (emailSwitch == null) {
            throw missing(rootView, R.id.meeting_booking_email_confirmation);
        }
        NccInputField phoneField = ViewBindings.findChildViewById(rootView, R.id.meeting_booking_phone_number);
        if (phoneField == null) {
            throw missing(rootView, R.id.meeting_booking_phone_number);
        }
        return new ContactInfoBinding((LceContainerLayout) rootView, confirmButton, errorView, emailField, emailSwitch, phoneField);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
