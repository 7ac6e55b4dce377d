package payment.crossborder.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/payment_crossborder_form_bank_details_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class BankDetailsBinding implements ViewBinding {
    private final ScrollView rootView;
    public final View autoFillInfo;
    public final View bankAddressEditfield;
    public final View bankCodeContainerV2;
    public final View bankCodeEditfield;
    public final View bankCodeEditfieldV2;
    public final View bankCodeInfo;
    public final View bankCountryErrorLabel;
    public final View bankCountryPicker;
    public final ScrollView scrollView;
    public final View bankDetailsViewContainer;
    public final View bankNameEditfield;
    public final View bicEditfield;
    public final View bicInfo;
    public final View bicOrBankCodeInformation;
    public final View composeView;
    public final View searchBicLink;

    public BankDetailsBinding(ScrollView rootView, View autoFillInfo, View bankAddressEditfield, View bankCodeContainerV2, View bankCodeEditfield, View bankCodeEditfieldV2, View bankCodeInfo, View bankCountryErrorLabel, View bankCountryPicker, ScrollView scrollView, View bankDetailsViewContainer, View bankNameEditfield, View bicEditfield, View bicInfo, View bicOrBankCodeInformation, View composeView, View searchBicLink) {
        this.rootView = rootView;
        this.autoFillInfo = autoFillInfo;
        this.bankAddressEditfield = bankAddressEditfield;
        this.bankCodeContainerV2 = bankCodeContainerV2;
        this.bankCodeEditfield = bankCodeEditfield;
        this.bankCodeEditfieldV2 = bankCodeEditfieldV2;
        this.bankCodeInfo = bankCodeInfo;
        this.bankCountryErrorLabel = bankCountryErrorLabel;
        this.bankCountryPicker = bankCountryPicker;
        this.scrollView = scrollView;
        this.bankDetailsViewContainer = bankDetailsViewContainer;
        this.bankNameEditfield = bankNameEditfield;
        this.bicEditfield = bicEditfield;
        this.bicInfo = bicInfo;
        this.bicOrBankCodeInformation = bicOrBankCodeInformation;
        this.composeView = composeView;
        this.searchBicLink = searchBicLink;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static BankDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BankDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_crossborder_form_bank_details_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static BankDetailsBinding bind(View rootView) {
        View autoFillInfo = ViewBindings.findChildViewById(rootView, R.id.auto_fill_info);
        if (autoFillInfo == null) {
            throw missing(rootView, R.id.auto_fill_info);
        }
        View bankAddressEditfield = ViewBindings.findChildViewById(rootView, R.id.bank_address_editfield);
        if (bankAddressEditfield == null) {
            throw missing(rootView, R.id.bank_address_editfield);
        }
        View bankCodeContainerV2 = ViewBindings.findChildViewById(rootView, R.id.bank_code_container_v2);
        if (bankCodeContainerV2 == null) {
            throw missing(rootView, R.id.bank_code_container_v2);
        }
        View bankCodeEditfield = ViewBindings.findChildViewById(rootView, R.id.bank_code_editfield);
        if (bankCodeEditfield == null) {
            throw missing(rootView, R.id.bank_code_editfield);
        }
        View bankCodeEditfieldV2 = ViewBindings.findChildViewById(rootView, R.id.bank_code_editfield_v2);
        if (bankCodeEditfieldV2 == null) {
            throw missing(rootView, R.id.bank_code_editfield_v2);
        }
        View bankCodeInfo = ViewBindings.findChildViewById(rootView, R.id.bank_code_info);
        if (bankCodeInfo == null) {
            throw missing(rootView, R.id.bank_code_info);
        }
        View bankCountryErrorLabel = ViewBindings.findChildViewById(rootView, R.id.bank_country_error_label);
        if (bankCountryErrorLabel == null) {
            throw missing(rootView, R.id.bank_country_error_label);
        }
        View bankCountryPicker = ViewBindings.findChildViewById(rootView, R.id.bank_country_picker);
        if (bankCountryPicker == null) {
            throw missing(rootView, R.id.bank_country_picker);
        }
        ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
        if (scrollView == null) {
            throw missing(rootView, R.id.scroll_view);
        }
        View bankDetailsViewContainer = ViewBindings.findChildViewById(rootView, R.id.bank_details_view_container);
        if (bankDetailsViewContainer == null) {
            throw missing(rootView, R.id.bank_details_view_container);
        }
        View bankNameEditfield = ViewBindings.findChildViewById(rootView, R.id.bank_name_editfield);
        if (bankNameEditfield == null) {
            throw missing(rootView, R.id.bank_name_editfield);
        }
        View bicEditfield = ViewBindings.findChildViewById(rootView, R.id.bic_editfield);
        if (bicEditfield == null) {
            throw missing(rootView, R.id.bic_editfield);
        }
        View bicInfo = ViewBindings.findChildViewById(rootView, R.id.bic_info);
        if (bicInfo == null) {
            throw missing(rootView, R.id.bic_info);
        }
        View bicOrBankCodeInformation = ViewBindings.findChildViewById(rootView, R.id.bic_or_bank_code_information);
        if (bicOrBankCodeInformation == null) {
            throw missing(rootView, R.id.bic_or_bank_code_information);
        }
        View composeView = ViewBindings.findChildViewById(rootView, R.id.compose_view);
        if (composeView == null) {
            throw missing(rootView, R.id.compose_view);
        }
        View searchBicLink = ViewBindings.findChildViewById(rootView, R.id.search_bic_link);
        if (searchBicLink == null) {
            throw missing(rootView, R.id.search_bic_link);
        }
        return new BankDetailsBinding((ScrollView) rootView, autoFillInfo, bankAddressEditfield, bankCodeContainerV2, bankCodeEditfield, bankCodeEditfieldV2, bankCodeInfo, bankCountryErrorLabel, bankCountryPicker, scrollView, bankDetailsViewContainer, bankNameEditfield, bicEditfield, bicInfo, bicOrBankCodeInformation, composeView, searchBicLink);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
