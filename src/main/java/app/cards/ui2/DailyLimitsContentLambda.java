package app.cards.ui2;

import androidx.compose.runtime.Composer;

import app.cards4.CardLimitViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The daily-limits row as composable content (the sheet content of SheetLambda): DailyLimitsContent
 * with the captured values, in the order the composable takes them. (Not named DailyLimitsContent:
 * that name is the composable function's in this package.)
 */
public final class DailyLimitsContentLambda implements Function2 {
    public final boolean enabled;
    public final Function0<Unit> onClick;
    public final CardLimitViewModel.CardPropertyLimit firstLimit;
    public final String productCode;
    public final CardLimitViewModel.CardPropertyLimit secondLimit;
    public final CardLimitViewModel.CardPropertyLimit thirdLimit;
    public final CardLimitViewModel.CardPropertyLimit fourthLimit;

    public DailyLimitsContentLambda(boolean enabled, Function0<Unit> onClick, CardLimitViewModel.CardPropertyLimit firstLimit, String productCode, CardLimitViewModel.CardPropertyLimit secondLimit, CardLimitViewModel.CardPropertyLimit thirdLimit, CardLimitViewModel.CardPropertyLimit fourthLimit) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.firstLimit = firstLimit;
        this.productCode = productCode;
        this.secondLimit = secondLimit;
        this.thirdLimit = thirdLimit;
        this.fourthLimit = fourthLimit;
    }

    @Override
    public final Object invoke(Object s, Object changed) {
        Composer composer = (Composer) s;
        // Nothing changed (low two bits 2) and the composer may skip: the previous output stays.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            DailyLimitsContentKt.DailyLimitsContent(enabled, onClick, firstLimit, productCode, secondLimit, thirdLimit, fourthLimit, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
