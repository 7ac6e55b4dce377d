/*
 * When invoked, logs a button interaction for the ESA banner CTA. It then asks the non-saver
 * landing fragment to open the webapp at the ESA onboarding path with the ESA_TRADING entry point,
 * passing the stored flag through unchanged.
 */
package app.results;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment;
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment;

public final class EsaBannerAction implements Function0 {
    public final NonSaverLandingPageFragment target;
    public final boolean flag;

    public  EsaBannerAction( NonSaverLandingPageFragment f,boolean c)
    {

        this.target = f;
        this.flag = c;

    }
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Tracking happens before navigation, so the interaction is logged even when navigation
        // leaves the screen.
        Analytics.trackInteraction("Investments-Landing-Page-ESA-Banner-CTA", InteractionEvent.ComponentType.BUTTON);
        InvestorClassificationV2Fragment.ScreenToProceed entryPoint = InvestorClassificationV2Fragment.ScreenToProceed.ESA_TRADING;
        target.navigateToWebapp(flag, "savings/onboarding/FI_ESA", entryPoint);

        return Unit.INSTANCE;
    }
}
