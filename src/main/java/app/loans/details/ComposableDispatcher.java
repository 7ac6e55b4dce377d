package app.loans.details;

import androidx.compose.runtime.Composer;
import app.actions4.LoanSummaryViewModel;
import app.savings2.CurrencyTotalsKt;
import app.cards3.CardPinAuthenticationScreen;
import nb.common.config.AppVariant;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

/**
 * Compose lambda that renders one of three composables, chosen by id. Id 0 renders InvoicesScreen,
 * id 1 renders CurrencyTotalsCard, and any other id renders the card PIN authentication content.
 * The stored first and second values become the first two arguments.
 */
public final class ComposableDispatcher implements Function2 {
    public final int id;
    public final Object first;
    public final Object second;

    /**
     * First and second must have the types that the chosen id's branch casts them to, or invoke
     * throws ClassCastException. For example, id 1 needs a LinkedHashMap and an AppVariant.
     */
    public ComposableDispatcher(int changed, int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int id = this.id;
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // The incoming changed value is not used. Every branch gets the flags derived from 1.
        int updatedChanged = ComposeUtils.updateChangedFlags(1);
        switch (id) {
            case 0:
                PelriVanComposables.InvoicesScreen((LoanSummaryViewModel) first, (Function2) second, composer2, updatedChanged);
                break;
            case 1:
                CurrencyTotalsKt.CurrencyTotalsCard((LinkedHashMap) first, (AppVariant) second, composer2, updatedChanged);
                break;
            // Any id other than 0 or 1 renders the card PIN authentication content.
            default:
                CardPinAuthenticationScreen.INSTANCE.authenticationContent((androidx.compose.ui.Modifier) first, (Function0) second, composer2, updatedChanged);
                break;
        }
        return Unit.INSTANCE;
    }
}
