/*
 * Bundles two separate zero-argument actions, chosen by which constructor was used. Kind 0 logs
 * the savings-goals banner CTA and opens the savings-goals webapp path from a non-saver landing
 * fragment. Kind 1 shows the invalid-characters string on a crossborder payment screen, through
 * showCount when the flag is set and through setTitleResource when it is not. Both kinds return
 * Unit.
 */
package app.results;

import app.actions.ScreenView;
import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.crossborder.CrossborderPaymentPresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import faq.model.common.uitoolkit.R;
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment;
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment;

public final class SavingsBannerAction implements Function0 {

    /**
     * Set only by the constructors, as 0 for the landing-fragment one and 1 for the presenter one;
     * invoke casts target according to it.
     */
    public final int kind;

    public final Object target;

    public final boolean flag;

    public SavingsBannerAction( NonSaverLandingPageFragment f, boolean c)
    {
        kind = 0;
        target = f;
        flag = c;
    }
    public SavingsBannerAction( boolean c, CrossborderPaymentPresenter f)
    {
        kind = 1;
        target = f;
        flag = c;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {

        switch (this.kind) {
            case 0:
                Analytics.trackInteraction("Investments-Landing-Page-Savings-Goals-Banner-CTA", InteractionEvent.ComponentType.BUTTON);
                InvestorClassificationV2Fragment.ScreenToProceed entryPoint = InvestorClassificationV2Fragment.ScreenToProceed.SAVINGS_GOALS;
                ((NonSaverLandingPageFragment) target).navigateToWebapp(flag, "savings/savings-goals", entryPoint);

                return Unit.INSTANCE;
            default:
                // The same resource ID is passed whichever view method the flag selects.
                int invalidCharString = R.string.error_Input_Invalid_Characters;
                boolean flag_th = flag;
                // Target holds the presenter only when the second constructor was used, so this
                // cast relies on kind being 1.
                CrossborderPaymentPresenter crossborderPaymentPresenter = (CrossborderPaymentPresenter) target;
                if (flag_th) {
                    ((ScreenView) crossborderPaymentPresenter.getView()).showCount(invalidCharString);
                } else {
                    ((ScreenView) crossborderPaymentPresenter.getView()).setTitleResource(invalidCharString);
                }

                return Unit.INSTANCE;
        }
    }
}
