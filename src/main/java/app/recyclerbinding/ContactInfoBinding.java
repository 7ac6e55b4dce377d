package app.recyclerbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccHeader;

/** View binding of layout/contact_info.xml, written by hand (no view-binding generator runs in this build). */
public final class ContactInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccHeader countryCode;
    public final NccHeader phoneNumber;
    public final NccHeader email;

    public ContactInfoBinding(LinearLayout rootView, NccHeader countryCode, NccHeader phoneNumber, NccHeader email) {
        this.rootView = rootView;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContactInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContactInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ContactInfoBinding bind(View rootView) {
        NccHeader countryCode = ViewBindings.findChildViewById(rootView, R.id.country_code);
        if (countryCode == null) {
            throw missing(rootView, R.id.country_code);
        }
        NccHeader phoneNumber = ViewBindings.findChildViewById(rootView, R.id.phone_number);
        if (phoneNumber == null) {
            throw missing(rootView, R.id.phone_number);
        }
        NccHeader email = ViewBindings.findChildViewById(rootView, R.id.email);
        if (email == null) {
            throw missing(rootView, R.id.email);
        }
        return new ContactInfoBinding((LinearLayout) rootView, countryCode, phoneNumber, email);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
