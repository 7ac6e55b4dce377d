package disputebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccInputField;

/** View binding of layout/contact_information_edit_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class PhoneNumbersBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView primaryPhoneCountryCode;
    public final NccInputField primaryPhoneNumber;
    public final TextView secondaryPhoneCountryCode;
    public final NccInputField secondaryPhoneNumber;
    /** The root, under the name the contact form reads for the rows' offset. */
    public final ConstraintLayout container;
    /** {@link #primaryPhoneNumber} and {@link #secondaryPhoneNumber}, as the upper and lower phone rows. */
    public final NccInputField upperField;
    public final NccInputField lowerField;

    public PhoneNumbersBinding(ConstraintLayout rootView, TextView primaryPhoneCountryCode, NccInputField primaryPhoneNumber, TextView secondaryPhoneCountryCode, NccInputField secondaryPhoneNumber) {
        this.rootView = rootView;
        this.primaryPhoneCountryCode = primaryPhoneCountryCode;
        this.primaryPhoneNumber = primaryPhoneNumber;
        this.secondaryPhoneCountryCode = secondaryPhoneCountryCode;
        this.secondaryPhoneNumber = secondaryPhoneNumber;
        this.container = rootView;
        this.upperField = primaryPhoneNumber;
        this.lowerField = secondaryPhoneNumber;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PhoneNumbersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhoneNumbersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_information_phone_numbers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PhoneNumbersBinding bind(View rootView) {
        TextView primaryPhoneCountryCode = ViewBindings.findChildViewById(rootView, R.id.primary_phone_country_code);
        if (primaryPhoneCountryCode == null) {
            throw missing(rootView, R.id.primary_phone_country_code);
        }
        NccInputField primaryPhoneNumber = ViewBindings.findChildViewById(rootView, R.id.primary_phone_number);
        if (primaryPhoneNumber == null) {
            throw missing(rootView, R.id.primary_phone_number);
        }
        TextView secondaryPhoneCountryCode = ViewBindings.findChildViewById(rootView, R.id.secondary_phone_country_code);
        if (secondaryPhoneCountryCode == null) {
            throw missing(rootView, R.id.secondary_phone_country_code);
        }
        NccInputField secondaryPhoneNumber = ViewBindings.findChildViewById(rootView, R.id.secondary_phone_number);
        if (secondaryPhoneNumber == null) {
            throw missing(rootView, R.id.secondary_phone_number);
        }
        return new PhoneNumbersBinding((ConstraintLayout) rootView, primaryPhoneCountryCode, primaryPhoneNumber, secondaryPhoneCountryCode, secondaryPhoneNumber);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
