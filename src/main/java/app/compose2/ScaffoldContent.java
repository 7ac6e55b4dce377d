/*
 * Lays out the direct-debit confirmation screen. A close button built from CloseButtonContent and
 * a body built from PaymentConfirmationScaffold are each wrapped as a composable lambda with a
 * fixed key and passed to V1_2.a. The close action is shared by both, while onRetry goes only to
 * the body. As in the other content lambdas, a pass whose flags allow skipping only calls
 * skipToGroupEnd.
 */
package app.compose2;

import N0.V1_2;

import app.loan.invoice.Transfer;

import nb.common.config.AppVariant;

import app.limits.DirectDebitViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ScaffoldContent implements Function2 {
    public final Function0<Unit> onClose;
    public final Transfer navigator;
    public final AppVariant config;
    public final DirectDebitViewModel.DirectDebitState item;
    public final Function0<Unit> onRetry;
    public final String url;

    /**
     * The parameter order differs from the field order: the third argument becomes onClose and the
     * fourth becomes onRetry.
     */
    public ScaffoldContent(DirectDebitViewModel.DirectDebitState item, String url, Function0<Unit> function0, Function0<Unit> function02, AppVariant config, Transfer globalNavigator) {
        this.onClose = function0;
        this.navigator = globalNavigator;
        this.config = config;
        this.item = item;
        this.onRetry = function02;
        this.url = url;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // When the low two bits equal 2 and composer.getSkipping() is true, only composer.skipToGroupEnd() runs.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            Function0<Unit> function0 = this.onClose;
            ComposableLambda composableLambdaInstance = ComposableLambdaKt.composableLambda(composer, -328700540, true, new CloseButtonContent(function0));
            Transfer unity = this.navigator;
            Function0<Unit> function02 = this.onClose;
            String str = this.url;
            AppVariant config = this.config;
            DirectDebitViewModel.DirectDebitState item = this.item;
            Function0<Unit> function03 = this.onRetry;
            // PaymentConfirmationScaffold takes the retry callback before the close callback, the
            // reverse of this constructor's order.
            V1_2.a(null, null, null, composableLambdaInstance, null, null, 0, false, null, 0.0F, 0L, 0L, 0L, 0L, 0L, ComposableLambdaKt.composableLambda(composer, 1444430988, true, new PaymentConfirmationScaffold(item, str, function03, function02, config, unity)), composer, 3072, 131063);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
