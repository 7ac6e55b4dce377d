package app.home.trading;

import androidx.compose.runtime.Composer;
import H0.p_2;
import androidx.compose.foundation.layout.e_2;
import androidx.compose.foundation.layout.f_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import faq.model.common.uitoolkit.R;
import compose.theme.Dimens;

/**
 * TitleContent — Composable lambda that renders the panel title text.
 */
public final class TitleContent implements Function2 {

    public static final TitleContent INSTANCE = new TitleContent();

    @Override
    public Object invoke(Object composerObj, Object flags) {
        Composer composer = (Composer) composerObj;
        Integer flagsInt = (Integer) flags;

        // Same low-two-bits check as the other slot lambdas, so value 2 with composer.getSkipping() renders
        // no title.
        int slotId = flagsInt & 3;
        if (slotId == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Fills the full width and pads only the end, by Dimens.titleEndPadding.
            androidx.compose.ui.Modifier textModifier = e_2.i(
                    f_2.d(androidx.compose.ui.Modifier.Companion, 1.0f),
                    0.0f, 0.0f, Dimens.getTitleEndPadding(), 0.0f, 11
            );

            // The title string is resolved through the composer on each call.
            String title = p_2.f(R.string.Savings_Noi_Panel_Title, composer);

            // Centred, in the primary font only, at the panel's icon size.
            SavingsPanelTitleKt.SavingsPanelTitle(title, textModifier, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
