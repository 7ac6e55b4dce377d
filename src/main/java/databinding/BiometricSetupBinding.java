package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccSeparator;
import com.cydalia.ncc.NccSwitch;

/**
 * View binding of layout/biometric_setup_fragment.xml, written by hand (no view-binding generator
 * runs in this build). BiometricSetupFragment looks the views up and builds it; the fields are
 * named after the view ids.
 */
public final class BiometricSetupBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView biometricBodyText;
    public final LinearLayout biometricButtonContainer;
    public final TextView biometricDisablingText;
    public final ImageView biometricIcon;
    public final ScrollView biometricScrollView;
    public final NccSeparator biometricSeparator1;
    public final NccSeparator biometricSeparator2;
    public final NccSeparator biometricSeparator3;
    public final LinearLayout biometricStickyButtonContainer;
    public final NccButton biometricStickyEnableButton;
    public final NccButton biometricStickySkipButton;
    public final TextView biometricTermsLink;
    public final NccSwitch biometricTermsSwitch;
    public final LinearLayout biometricTextContainer;
    public final TextView biometricTitleText;
    public final ComposeView composeBiometricPromoView;
    public final LinearLayout mainContainer;
    public final Space promoSpace;
    public final Space space;

    public BiometricSetupBinding(RelativeLayout rootView, TextView biometricBodyText, LinearLayout biometricButtonContainer,
            TextView biometricDisablingText, ImageView biometricIcon, ScrollView biometricScrollView,
            NccSeparator biometricSeparator1, NccSeparator biometricSeparator2, NccSeparator biometricSeparator3,
            LinearLayout biometricStickyButtonContainer, NccButton biometricStickyEnableButton,
            NccButton biometricStickySkipButton, TextView biometricTermsLink, NccSwitch biometricTermsSwitch,
            LinearLayout biometricTextContainer, TextView biometricTitleText, ComposeView composeBiometricPromoView,
            LinearLayout mainContainer, Space promoSpace, Space space) {
        this.rootView = rootView;
        this.biometricBodyText = biometricBodyText;
        this.biometricButtonContainer = biometricButtonContainer;
        this.biometricDisablingText = biometricDisablingText;
        this.biometricIcon = biometricIcon;
        this.biometricScrollView = biometricScrollView;
        this.biometricSeparator1 = biometricSeparator1;
        this.biometricSeparator2 = biometricSeparator2;
        this.biometricSeparator3 = biometricSeparator3;
        this.biometricStickyButtonContainer = biometricStickyButtonContainer;
        this.biometricStickyEnableButton = biometricStickyEnableButton;
        this.biometricStickySkipButton = biometricStickySkipButton;
        this.biometricTermsLink = biometricTermsLink;
        this.biometricTermsSwitch = biometricTermsSwitch;
        this.biometricTextContainer = biometricTextContainer;
        this.biometricTitleText = biometricTitleText;
        this.composeBiometricPromoView = composeBiometricPromoView;
        this.mainContainer = mainContainer;
        this.promoSpace = promoSpace;
        this.space = space;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
