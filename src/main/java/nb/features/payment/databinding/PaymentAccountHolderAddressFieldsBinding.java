package nb.features.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.NccSingleTextItem;

/** View binding of layout/payment_account_holder_address_fields.xml, written by hand (no view-binding generator runs in this build). */
public final class PaymentAccountHolderAddressFieldsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccInputField streetAddressEditfield;
    public final NccInputField thirdAddressEditfield;
    public final NccInputField townAddressEditfield;
    public final NccSingleTextItem countryPicker;
    public final TextView countryErrorLabel;
    public final TextView addressInfo;

    public PaymentAccountHolderAddressFieldsBinding(LinearLayout rootView, NccInputField streetAddressEditfield, NccInputField thirdAddressEditfield, NccInputField townAddressEditfield, NccSingleTextItem countryPicker, TextView countryErrorLabel, TextView addressInfo) {
        this.rootView = rootView;
        this.streetAddressEditfield = streetAddressEditfield;
        this.thirdAddressEditfield = thirdAddressEditfield;
        this.townAddressEditfield = townAddressEditfield;
        this.countryPicker = countryPicker;
        this.countryErrorLabel = countryErrorLabel;
        this.addressInfo = addressInfo;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PaymentAccountHolderAddressFieldsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentAccountHolderAddressFieldsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_account_holder_address_fields, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PaymentAccountHolderAddressFieldsBinding bind(View rootView) {
        NccInputField streetAddressEditfield = ViewBindings.findChildViewById(rootView, R.id.street_address_editfield);
        if (streetAddressEditfield == null) {
            throw missing(rootView, R.id.street_address_editfield);
        }
        NccInputField thirdAddressEditfield = ViewBindings.findChildViewById(rootView, R.id.third_address_editfield);
        if (thirdAddressEditfield == null) {
            throw missing(rootView, R.id.third_address_editfield);
        }
        NccInputField townAddressEditfield = ViewBindings.findChildViewById(rootView, R.id.town_address_editfield);
        if (townAddressEditfield == null) {
            throw missing(rootView, R.id.town_address_editfield);
        }
        NccSingleTextItem countryPicker = ViewBindings.findChildViewById(rootView, R.id.country_picker);
        if (countryPicker == null) {
            throw missing(rootView, R.id.country_picker);
        }
        TextView countryErrorLabel = ViewBindings.findChildViewById(rootView, R.id.country_error_label);
        if (countryErrorLabel == null) {
            throw missing(rootView, R.id.country_error_label);
        }
        TextView addressInfo = ViewBindings.findChildViewById(rootView, R.id.address_info);
        if (addressInfo == null) {
            throw missing(rootView, R.id.address_info);
        }
        return new PaymentAccountHolderAddressFieldsBinding((LinearLayout) rootView, streetAddressEditfield, thirdAddressEditfield, townAddressEditfield, countryPicker, countryErrorLabel, addressInfo);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
