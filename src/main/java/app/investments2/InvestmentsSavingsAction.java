/*
 * A no-argument callback that records a show-all click for the investments and savings product
 * type. It then asks the stored fragment to navigate to savings with the stored flag and
 * destination, and returns Unit.
 */
package app.investments2;

import app.home.content.ProductType;

import homescreen.HomeScreenAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import savings.model.SavingsDestination;

public final class InvestmentsSavingsAction implements Function0 {
    public final SavingsMoneyTabFragment fragment;
    public final boolean flag;
    public final SavingsDestination destination;

    public InvestmentsSavingsAction(SavingsMoneyTabFragment savingsMoneyTabFragment, boolean z, SavingsDestination savingsDestination) {
        this.fragment = savingsMoneyTabFragment;
        this.flag = z;
        this.destination = savingsDestination;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Tracking runs before navigation, so the click is recorded even if navigateToSavings
        // throws.
        HomeScreenAnalytics.INSTANCE.trackShowAllClick(ProductType.INVESTMENTS_SAVINGS);
        this.fragment.navigateToSavings(this.flag, this.destination);
        return Unit.INSTANCE;
    }
}
