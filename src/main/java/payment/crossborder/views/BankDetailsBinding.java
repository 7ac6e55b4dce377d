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
    public final com.cydalia.ncc.NccStatus autoFillInfo;
    public final com.cydalia.ncc.NccInputField bankAddressEditfield;
    public final android.widget.LinearLayout bankCodeContainerV2;
    public final com.cydalia.ncc.NccInputField bankCodeEditfield;
    public final com.cydalia.ncc.NccInputField bankCodeEditfieldV2;
    public final com.cydalia.ncc.NccStatus bankCodeInfo;
    public final android.widget.TextView bankCountryErrorLabel;
    public final com.cydalia.ncc.NccDoubleTextItem bankCountryPicker;
    public final ScrollView scrollView;
    public final faq.model.common.uitoolkit.widget.LceContainerLayout bankDetailsViewContainer;
    public final com.cydalia.ncc.NccInputField bankNameEditfield;
    public final com.cydalia.ncc.NccInputField bicEditfield;
    public final com.cydalia.ncc.NccStatus bicInfo;
    public final android.widget.TextView bicOrBankCodeInformation;
    public final androidx.compose.ui.platform.ComposeView composeView;
    public final android.widget.TextView searchBicLink;

    public BankDetailsBinding(ScrollView rootView, com.cydalia.ncc.NccStatus autoFillInfo, com.cydalia.ncc.NccInputField bankAddressEditfield, android.widget.LinearLayout bankCodeContainerV2, com.cydalia.ncc.NccInputField bankCodeEditfield, com.cydalia.ncc.NccInputField bankCodeEditfieldV2, com.cydalia.ncc.NccStatus bankCodeInfo, android.widget.TextView bankCountryErrorLabel, com.cydalia.ncc.NccDoubleTextItem bankCountryPicker, ScrollView scrollView, faq.model.common.uitoolkit.widget.LceContainerLayout bankDetailsViewContainer, com.cydalia.ncc.NccInputField bankNameEditfield, com.cydalia.ncc.NccInputField bicEditfield, com.cydalia.ncc.NccStatus bicInfo, android.widget.TextView bicOrBankCodeInformation, androidx.compose.ui.platform.ComposeView composeView, android.widget.TextView searchBicLink) {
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
        com.cydalia.ncc.NccStatus autoFillInfo = ViewBindings.findChildViewById(rootView, R.id.auto_fill_info);
        if (autoFillInfo == null) {
            throw missing(rootView, R.id.auto_fill_info);
        }
        com.cydalia.ncc.NccInputField bankAddressEditfield = ViewBindings.findChildViewById(rootView, R.id.bank_address_editfield);
        if (bankAddressEditfield == null) {
            throw missing(rootView, R.id.bank_address_editfield);
        }
        android.widget.LinearLayout bankCodeContainerV2 = ViewBindings.findChildViewById(rootView, R.id.bank_code_container_v2);
        if (bankCodeContainerV2 == null) {
            throw missing(rootView, R.id.bank_code_container_v2);
        }
        com.cydalia.ncc.NccInputField bankCodeEditfield = ViewBindings.findChildViewById(rootView, R.id.bank_code_editfield);
        if (bankCodeEditfield == null) {
            throw missing(rootView, R.id.bank_code_editfield);
        }
        com.cydalia.ncc.NccInputField bankCodeEditfieldV2 = ViewBindings.findChildViewById(rootView, R.id.bank_code_editfield_v2);
        if (bankCodeEditfieldV2 == null) {
            throw missing(rootView, R.id.bank_code_editfield_v2);
        }
        com.cydalia.ncc.NccStatus bankCodeInfo = ViewBindings.findChildViewById(rootView, R.id.bank_code_info);
        if (bankCodeInfo == null) {
            throw missing(rootView, R.id.bank_code_info);
        }
        android.widget.TextView bankCountryErrorLabel = ViewBindings.findChildViewById(rootView, R.id.bank_country_error_label);
        if (bankCountryErrorLabel == null) {
            throw missing(rootView, R.id.bank_country_error_label);
        }
        com.cydalia.ncc.NccDoubleTextItem bankCountryPicker = ViewBindings.findChildViewById(rootView, R.id.bank_country_picker);
        if (bankCountryPicker == null) {
            throw missing(rootView, R.id.bank_country_picker);
        }
        ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
        if (scrollView == null) {
            throw missing(rootView, R.id.scroll_view);
        }
        faq.model.common.uitoolkit.widget.LceContainerLayout bankDetailsViewContainer = ViewBindings.findChildViewById(rootView, R.id.bank_details_view_container);
        if (bankDetailsViewContainer == null) {
            throw missing(rootView, R.id.bank_details_view_container);
        }
        com.cydalia.ncc.NccInputField bankNameEditfield = ViewBindings.findChildViewById(rootView, R.id.bank_name_editfield);
        if (bankNameEditfield == null) {
            throw missing(rootView, R.id.bank_name_editfield);
        }
        com.cydalia.ncc.NccInputField bicEditfield = ViewBindings.findChildViewById(rootView, R.id.bic_editfield);
        if (bicEditfield == null) {
            throw missing(rootView, R.id.bic_editfield);
        }
        com.cydalia.ncc.NccStatus bicInfo = ViewBindings.findChildViewById(rootView, R.id.bic_info);
        if (bicInfo == null) {
            throw missing(rootView, R.id.bic_info);
        }
        android.widget.TextView bicOrBankCodeInformation = ViewBindings.findChildViewById(rootView, R.id.bic_or_bank_code_information);
        if (bicOrBankCodeInformation == null) {
            throw missing(rootView, R.id.bic_or_bank_code_information);
        }
        androidx.compose.ui.platform.ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.compose_view);
        if (composeView == null) {
            throw missing(rootView, R.id.compose_view);
        }
        android.widget.TextView searchBicLink = ViewBindings.findChildViewById(rootView, R.id.search_bic_link);
        if (searchBicLink == null) {
            throw missing(rootView, R.id.search_bic_link);
        }
        return new BankDetailsBinding((ScrollView) rootView, autoFillInfo, bankAddressEditfield, bankCodeContainerV2, bankCodeEditfield, bankCodeEditfieldV2, bankCodeInfo, bankCountryErrorLabel, bankCountryPicker, scrollView, bankDetailsViewContainer, bankNameEditfield, bicEditfield, bicInfo, bicOrBankCodeInformation, composeView, searchBicLink);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
