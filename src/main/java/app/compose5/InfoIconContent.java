/*
 * Draws the info drawable as a tinted icon on top of a modifier supplied by the creator. Unless
 * the composer skips, invoke derives an icon modifier from that modifier,
 * Dimens.getIconEndPadding() and Dimens.getInfoIconSize(). It then hands the painter, that
 * modifier and AppColors.iconTint to N0.Z0_2.a.
 */
package app.compose5;

import compose.theme.AppColors;
import compose.theme.Dimens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import faq.model.common.uitoolkit.R;
import androidx.compose.ui.res.PainterResources_androidKt;

public final class InfoIconContent implements Function2 {
    /**
     * Base modifier that the icon modifier is built on, fixed at construction.
     */
    public final androidx.compose.ui.Modifier modifier;

    public InfoIconContent(androidx.compose.ui.Modifier modifier) {
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // With low flag bits equal to 2, for example a flags value of 6, and a skipping composer,
        // only skipToGroupEnd runs and nothing is drawn.
        if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            float f = Dimens.getIconEndPadding();
            androidx.compose.ui.Modifier padding = androidx.compose.foundation.layout.e_2.i(this.modifier, 0.0f, 0.0f, f, 0.0f, 11);
            androidx.compose.ui.Modifier iconModifier = androidx.compose.foundation.layout.f_2.j(padding, Dimens.getInfoIconSize());
            final int iconRes = R.drawable.info;
            N0.Z0_2.a(PainterResources_androidKt.painterResource(iconRes, composer, 0), null, iconModifier, AppColors.iconTint(composer), composer, 48, 0);
        }
        return Unit.INSTANCE;
    }
}
