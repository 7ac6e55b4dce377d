package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the error part (upgrade_agreement_error) of layout/upgrade_agreement_fragment.xml,
 * written by hand (no view-binding generator runs in this build). UpgradeAgreementFragment looks
 * the views up and builds it.
 */
public final class UpgradeAgreementErrorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout agreementUpgradeErrorContainer;
    public final TextView upgradeAgreementErrorText;

    public UpgradeAgreementErrorBinding(LinearLayout rootView, LinearLayout agreementUpgradeErrorContainer, TextView upgradeAgreementErrorText) {
        this.rootView = rootView;
        this.agreementUpgradeErrorContainer = agreementUpgradeErrorContainer;
        this.upgradeAgreementErrorText = upgradeAgreementErrorText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
