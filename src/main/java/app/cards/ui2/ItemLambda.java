/*
 * Compose content lambda that skips when the composer allows it and otherwise calls x0.F_2.a with
 * a modifier, two arrangement objects and a nested composable lambda wrapping BadgeFlowContent for
 * the loaded cards state. The modifier chain starts from Modifier.Companion and passes through two
 * androidx.compose.foundation.layout.f_2 calls.
 */
package app.cards.ui2;

import app.cards4.CardsViewModel;

import compose.theme.Dimens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ItemLambda implements Function2 {
    public final CardsViewModel.UiState.Loaded item;

    public ItemLambda(CardsViewModel.UiState.Loaded item) {
        this.item = item;
    }

    @Override
    public final Object invoke(Object s, Object intValue) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) s;
        // The body is skipped through composer.skipToGroupEnd() only when the low two bits of the mask equal 2
        // and composer.getSkipping() holds.
        if ((((Number) intValue).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.layout.f_2.p(androidx.compose.foundation.layout.f_2.d(androidx.compose.ui.Modifier.Companion,
                    1.0F), 2);
            x0.b_2.j arrangement = x0.b_2.a;
            // Both arrangement objects take this same spacing value, differing only in their
            // boolean and in the x0.d_2 or x0.e_2 they wrap.
            float spacing = Dimens.getItemSpacing();
            x0.b_2.i_2 verticalArrangement = new x0.b_2.i_2(spacing, false, new x0.e_2(2));
            x0.F_2.a(modifier, new x0.b_2.i_2(spacing, true, new x0.d_2(2)), verticalArrangement, null, 0, 0, ComposableLambdaKt.composableLambda(composer, 2011034302, true, new BadgeFlowContent(item)),
                    composer, 1572864);
        }
        return Unit.INSTANCE;
    }

}
