package contactbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/meeting_booking_contact_info_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class ContactInfoBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final View confirmButton;
    public final View meetingBookingContactInfoErrorContainer;
    public final View meetingBookingEmail;
    public final View meetingBookingEmailConfirmation;
    public final View meetingBookingPhoneNumber;

    public ContactInfoBinding(LceContainerLayout rootView, View confirmButton, View meetingBookingContactInfoErrorContainer, View meetingBookingEmail, View meetingBookingEmailConfirmation, View meetingBookingPhoneNumber) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.meetingBookingContactInfoErrorContainer = meetingBookingContactInfoErrorContainer;
        this.meetingBookingEmail = meetingBookingEmail;
        this.meetingBookingEmailConfirmation = meetingBookingEmailConfirmation;
        this.meetingBookingPhoneNumber = meetingBookingPhoneNumber;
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
        View confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button);
        if (confirmButton == null) {
            throw missing(rootView, R.id.confirm_button);
        }
        View meetingBookingContactInfoErrorContainer = ViewBindings.findChildViewById(rootView, R.id.meeting_booking_contact_info_error_container);
        if (meetingBookingContactInfoErrorContainer == null) {
            throw missing(rootView, R.id.meeting_booking_contact_info_error_container);
        }
        View meetingBookingEmail = ViewBindings.findChildViewById(rootView, R.id.meeting_booking_email);
        if (meetingBookingEmail == null) {
            throw missing(rootView, R.id.meeting_booking_email);
        }
        View meetingBookingEmailConfirmation = ViewBindings.findChildViewById(rootView, R.id.meeting_booking_email_confirmation);
        if (meetingBookingEmailConfirmation == null) {
            throw missing(rootView, R.id.meeting_booking_email_confirmation);
        }
        View meetingBookingPhoneNumber = ViewBindings.findChildViewById(rootView, R.id.meeting_booking_phone_number);
        if (meetingBookingPhoneNumber == null) {
            throw missing(rootView, R.id.meeting_booking_phone_number);
        }
        return new ContactInfoBinding((LceContainerLayout) rootView, confirmButton, meetingBookingContactInfoErrorContainer, meetingBookingEmail, meetingBookingEmailConfirmation, meetingBookingPhoneNumber);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
