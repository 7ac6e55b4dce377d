/*
 * Builds one ComposableLambda for the settings icon in a static initializer, so every caller
 * shares the same instance. Its content is the stateless SettingsIconContent singleton, which
 * paints the settings_combined drawable. Sizing comes from Dimens and the tint from AppColors.
 */
package app.compose.settings;

import N0.Z0_2;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import compose.theme.AppColors;
import compose.theme.Dimens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import faq.model.common.uitoolkit.R;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class SettingsIconHolder {
    public static final ComposableLambda settingsIcon;

    static {
        SettingsIconContent settingsIconContent = SettingsIconContent.INSTANCE;
        // The lambda is created once, when the class is first used, and is marked non-tracking
        // (false). PaymentLimitsButton reads it as its icon argument.
        settingsIcon = ComposableLambdaKt.composableLambdaInstance(-709900123, false, settingsIconContent);
    }

    public static final class SettingsIconContent implements Function2 {
        /**
         * The singleton has no fields, so sharing it between all uses carries no state.
         */
        public static final SettingsIconContent INSTANCE = new SettingsIconContent();

        @Override
        public final Object invoke(Object composer, Object num) {
            Composer composerG = (Composer) composer;
            // Uses the same skip test as other composables here: a changed value of 2 in the low
            // two bits plus a skipping composer leaves the previous output in place.
            if ((((Number) num).intValue() & 3) != 2 || !composerG.getSkipping()) {
                float f = Dimens.getIconPadding();
                // Only the third numeric argument carries Dimens.getIconPadding(). The others are
                // zero, with 11 passed as the final argument.
                androidx.compose.ui.Modifier modifierI = androidx.compose.foundation.layout.e_2.i(androidx.compose.ui.Modifier.Companion, 0.0f, 0.0f, f, 0.0f, 11);
                float f2 = Dimens.getIconSize();
                androidx.compose.ui.Modifier modifierJ = androidx.compose.foundation.layout.f_2.j(modifierI, f2);
                // The painter is loaded through the composer. The tint is read from AppColors at
                // each composition, so it follows theme changes.
                Z0_2.a(PainterResources_androidKt.painterResource(R.drawable.settings_combined, composerG, 0), null, modifierJ, AppColors.iconTint(composerG), composerG, 48, 0);
            } else {
                composerG.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
    }
}
