package databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccSingleTextItem;

/**
 * View binding of layout/upgrade_agreement_fragment.xml, written by hand (no view-binding
 * generator runs in this build). UpgradeAgreementFragment looks the views up and builds it; the
 * fields are named after the view ids.
 */
public final class UpgradeAgreementBinding implements ViewBinding {
    private final ScrollView rootView;
    public final TextView upgradeAgreementBodyText1;
    public final TextView upgradeAgreementBodyText2;
    public final NccDoubleTextItem upgradeAgreementCheckbox;
    public final LinearLayout upgradeAgreementContainer;
    public final LinearLayout upgradeAgreementContent;
    public final NccSingleTextItem upgradeAgreementElectronicIdentificationLink;
    public final UpgradeAgreementErrorBinding upgradeAgreementError;
    public final NccSingleTextItem upgradeAgreementMobileBankRulesLink;
    public final NccButton upgradeAgreementNegativeButton;
    public final NccSingleTextItem upgradeAgreementOnlineAgreementTermsLink;
    public final NccButton upgradeAgreementPositiveButton;

    public UpgradeAgreementBinding(ScrollView rootView, TextView upgradeAgreementBodyText1, TextView upgradeAgreementBodyText2,
            NccDoubleTextItem upgradeAgreementCheckbox, LinearLayout upgradeAgreementContainer,
            LinearLayout upgradeAgreementContent, NccSingleTextItem upgradeAgreementElectronicIdentificationLink,
            UpgradeAgreementErrorBinding upgradeAgreementError, NccSingleTextItem upgradeAgreementMobileBankRulesLink,
            NccButton upgradeAgreementNegativeButton, NccSingleTextItem upgradeAgreementOnlineAgreementTermsLink,
            NccButton upgradeAgreementPositiveButton) {
        this.rootView = rootView;
        this.upgradeAgreementBodyText1 = upgradeAgreementBodyText1;
        this.upgradeAgreementBodyText2 = upgradeAgreementBodyText2;
        this.upgradeAgreementCheckbox = upgradeAgreementCheckbox;
        this.upgradeAgreementContainer = upgradeAgreementContainer;
        this.upgradeAgreementContent = upgradeAgreementContent;
        this.upgradeAgreementElectronicIdentificationLink = upgradeAgreementElectronicIdentificationLink;
        this.upgradeAgreementError = upgradeAgreementError;
        this.upgradeAgreementMobileBankRulesLink = upgradeAgreementMobileBankRulesLink;
        this.upgradeAgreementNegativeButton = upgradeAgreementNegativeButton;
        this.upgradeAgreementOnlineAgreementTermsLink = upgradeAgreementOnlineAgreementTermsLink;
        this.upgradeAgreementPositiveButton = upgradeAgreementPositiveButton;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
