/*
 * Function2 over a Composer and an Integer that re-runs one of three composables, picked by kind,
 * with two stored arguments. Kind 0 shows an investment instrument state with a callback, and kind
 * 1 shows an offer image from a modifier and a string. Any other kind renders the widget group for
 * a product type from the products UI state. Every branch passes updateChangedFlags(1) and returns
 * Unit.INSTANCE.
 */
package app.savings.ui2;

import app.chic.presenter.OfferComposablesKt;
import app.coroutines.ProductsViewModel;
import app.home.content.ProductType;
import app.money.widgets.WidgetGroupCounters;
import app.tink.investment.TinkInvestmentState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchAction implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * kind is the second int, i2; first and second must match the types cast for that kind, or
     * invoke fails with ClassCastException.
     */
    public DispatchAction(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed before the switch, so it must be a non-null Integer even
        // though its value is not used.
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                TinkInvestmentState tinkInvestmentState = (TinkInvestmentState) this.first;
                Function1 function1 = (Function1) this.second;
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                InstrumentListView.showInstrumentState(tinkInvestmentState, function1, (androidx.compose.runtime.Composer) obj, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.first;
                String str = (String) this.second;
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                OfferComposablesKt.offerImage(modifier, str, (androidx.compose.runtime.Composer) obj, updateChangedFlags2);
                return Unit.INSTANCE;
            // Any kind other than 0 and 1 lands here, not only 2.
            default:
                ProductsViewModel.ProductsUiState productsUiState = (ProductsViewModel.ProductsUiState) this.first;
                ProductType productType = (ProductType) this.second;
                int updateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                WidgetGroupCounters.renderWidgetGroup(productsUiState, productType, (androidx.compose.runtime.Composer) obj, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
