/*
 * Wraps two savings navigation actions, chosen by constructor. Kind 0 logs the
 * search-and-inspiration button and opens the webapp search path from a non-saver landing
 * fragment, using the SEARCH_FUND_MWA entry point. Kind 1 records a show-all click for the
 * investments-savings product on the home screen, then sends a savings money tab to the
 * SAVINGS_MWA destination. Both kinds forward the flag unchanged.
 */
package app.results;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.home.content.ProductType;
import app.investments2.SavingsMoneyTabFragment;
import homescreen.HomeScreenAnalytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment;
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment;
import savings.model.SavingsDestination;

public final class SavingsNavigationAction implements Function0 {
    /**
     * Set only by the constructors, as 0 for NonSaverLandingPageFragment and 1 for
     * SavingsMoneyTabFragment; invoke casts target according to it.
     */
    public final int kind;
    public final androidx.fragment.app.Fragment target;
    public final boolean flag;

    public SavingsNavigationAction(NonSaverLandingPageFragment f, boolean c){
        kind = 0;
        this.target = f;
        this.flag = c;
    }

    public SavingsNavigationAction(SavingsMoneyTabFragment f, boolean c){
        kind = 1;
        SavingsDestination savingsDestination = SavingsDestination.SAVINGS_MWA;
        this.target = f;
        this.flag = c;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {

        switch (this.kind) {
            case 0:
                Analytics.trackInteraction("Investments-SearchAndInspiration", InteractionEvent.ComponentType.BUTTON);

                InvestorClassificationV2Fragment.ScreenToProceed entryPoint = InvestorClassificationV2Fragment.ScreenToProceed.SEARCH_FUND_MWA;
                ((NonSaverLandingPageFragment) target).navigateToWebapp(flag, "savings/search", entryPoint);

                return Unit.INSTANCE;
            default:

                // In both branches analytics is recorded before the navigation call.
                HomeScreenAnalytics.INSTANCE.trackShowAllClick(ProductType.INVESTMENTS_SAVINGS);
                SavingsDestination savingsDestination = SavingsDestination.SAVINGS_MWA;
                ((SavingsMoneyTabFragment) target).navigateToSavings(flag, savingsDestination);
                return Unit.INSTANCE;
        }
    }
}
