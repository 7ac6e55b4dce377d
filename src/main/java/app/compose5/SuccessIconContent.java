package app.compose5;

import compose.theme.AppColors;
import compose.theme.Dimens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import faq.model.common.uitoolkit.R;
import androidx.compose.ui.res.PainterResources_androidKt;

/**
 * Draws the success icon at Dimens.okIconSize with only end padding. When the low two bits of the
 * second argument equal 2 and composer.getSkipping() is true, only composer.skipToGroupEnd() runs and nothing is drawn.
 */
public final class SuccessIconContent implements Function2 {
    public static final SuccessIconContent instance = new SuccessIconContent();

    @Override
    public final Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            float f = Dimens.getIconEndPadding();
            androidx.compose.ui.Modifier modifier = androidx.compose.ui.Modifier.Companion;
            // Only the third padding argument is set, from Dimens.iconEndPadding; the rest are
            // zero.
            androidx.compose.ui.Modifier padding = androidx.compose.foundation.layout.e_2.i(modifier, 0.0f, 0.0f, f, 0.0f, 11);
            androidx.compose.ui.Modifier iconModifier = androidx.compose.foundation.layout.f_2.j(padding, Dimens.getOkIconSize());
            final int iconRes = R.drawable.uitk_ok;
            N0.Z0_2.a(PainterResources_androidKt.painterResource(iconRes, composer, 0), null, iconModifier, AppColors.iconTint(composer), composer, 48, 0);
        }
        return Unit.INSTANCE;
    }
}
