package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/upgrade_agreement_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class UpgradeAgreementBinding implements ViewBinding {
    private final ScrollView rootView;
    public final View upgradeAgreementBodyText1;
    public final View upgradeAgreementBodyText2;
    public final View upgradeAgreementCheckbox;
    public final View upgradeAgreementContainer;
    public final View upgradeAgreementContent;
    public final View upgradeAgreementElectronicIdentificationLink;
    public final UpgradeAgreementErrorBinding errorBinding;
    public final View upgradeAgreementMobileBankRulesLink;
    public final View upgradeAgreementNegativeButton;
    public final View upgradeAgreementOnlineAgreementTermsLink;
    public final View upgradeAgreementPositiveButton;

    public UpgradeAgreementBinding(ScrollView rootView, View upgradeAgreementBodyText1, View upgradeAgreementBodyText2, View upgradeAgreementCheckbox, View upgradeAgreementContainer, View upgradeAgreementContent, View upgradeAgreementElectronicIdentificationLink, UpgradeAgreementErrorBinding errorBinding, View upgradeAgreementMobileBankRulesLink, View upgradeAgreementNegativeButton, View upgradeAgreementOnlineAgreementTermsLink, View upgradeAgreementPositiveButton) {
        this.rootView = rootView;
        this.upgradeAgreementBodyText1 = upgradeAgreementBodyText1;
        this.upgradeAgreementBodyText2 = upgradeAgreementBodyText2;
        this.upgradeAgreementCheckbox = upgradeAgreementCheckbox;
        this.upgradeAgreementContainer = upgradeAgreementContainer;
        this.upgradeAgreementContent = upgradeAgreementContent;
        this.upgradeAgreementElectronicIdentificationLink = upgradeAgreementElectronicIdentificationLink;
        this.errorBinding = errorBinding;
        this.upgradeAgreementMobileBankRulesLink = upgradeAgreementMobileBankRulesLink;
        this.upgradeAgreementNegativeButton = upgradeAgreementNegativeButton;
        this.upgradeAgreementOnlineAgreementTermsLink = upgradeAgreementOnlineAgreementTermsLink;
        this.upgradeAgreementPositiveButton = upgradeAgreementPositiveButton;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static UpgradeAgreementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpgradeAgreementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.upgrade_agreement_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static UpgradeAgreementBinding bind(View rootView) {
        View upgradeAgreementBodyText1 = ViewBindings.findChildViewById(rootView, R.id.upgrade_agreement_body_text1);
        if (upgradeAgreementBodyText1 == null) {
            throw missing(rootView, R.id.upgrade_agreement_body_text1);
        }
        View upgradeAgreementBodyText2 = ViewBindings.findChildViewById(rootView, R.id.upgrade_agreement_body_text2);
        if (upgradeAgreementBodyText2 == null) {
            throw missing(rootView, R.id.upgrade_agreement_body_text2);
        }
        View upgradeAgreementCheckbox = ViewBindings.findChildViewById(rootView, R.id.upgrade_agreement_checkbox);
        if (upgradeAgreementCheckbox == null) {
            throw missing(rootView, R.id.upgrade_agreement_checkbox);
        }
        View upgradeAgreementContainer = ViewBindings.findChildViewById(rootView, R.id.upgrade_agreement_container);
        if (upgradeAgreementContainer == null) {
            throw missing(rootView, R.id.upgrade_agreement_container);
        }
        View upgradeAgreementContent = ViewBindings.findChildViewById(rootView, R.id.upgrade_agreement_content);
        if (upgradeAgreementContent == null) {
            throw missing(rootView, R.id.upgrade_agreement_content);
        }
        View upgradeAgreementElectronicIdentificationLink = ViewBindings.findChildViewById(rootView, R.id.upgrade_agreement_electronic_identification_link);
        if (upgradeAgreementElectronicIdentificationLink == null) {
            throw missing(rootView, R.id.upgrade_agreement_electronic_identification_link);
        }
        View errorBindingView = ViewBindings.findChildViewById(rootView, R.id.error_binding);
        if (errorBindingView == null) {
            throw missing(rootView, R.id.error_binding);
        }
        UpgradeAgreementErrorBinding errorBinding = UpgradeAgreementErrorBinding.bind(errorBindingView);
        View upgradeAgreementMobileBankRulesLink = ViewBindings.findChildViewById(rootView, R.id.upgrade_agreement_mobile_bank_rules_link);
        if (upgradeAgreementMobileBankRulesLink == null) {
            throw missing(rootView, R.id.upgrade_agreement_mobile_bank_rules_link);
        }
        View upgradeAgreementNegativeButton = ViewBindings.findChildViewById(rootView, R.id.upgrade_agreement_negative_button);
        if (upgradeAgreementNegativeButton == null) {
            throw missing(rootView, R.id.upgrade_agreement_negative_button);
        }
        View upgradeAgreementOnlineAgreementTermsLink = ViewBindings.findChildViewById(rootView, R.id.upgrade_agreement_online_agreement_terms_link);
        if (upgradeAgreementOnlineAgreementTermsLink == null) {
            throw missing(rootView, R.id.upgrade_agreement_online_agreement_terms_link);
        }
        View upgradeAgreementPositiveButton = ViewBindings.findChildViewById(rootView, R.id.upgrade_agreement_positive_button);
        if (upgradeAgreementPositiveButton == null) {
            throw missing(rootView, R.id.upgrade_agreement_positive_button);
        }
        return new UpgradeAgreementBinding((ScrollView) rootView, upgradeAgreementBodyText1, upgradeAgreementBodyText2, upgradeAgreementCheckbox, upgradeAgreementContainer, upgradeAgreementContent, upgradeAgreementElectronicIdentificationLink, errorBinding, upgradeAgreementMobileBankRulesLink, upgradeAgreementNegativeButton, upgradeAgreementOnlineAgreementTermsLink, upgradeAgreementPositiveButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
