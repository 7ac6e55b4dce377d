/*
 * Builds, once at class load, a single composable lambda that draws an alert's close icon. The
 * icon uses the close drawable, the close-alert string resource, a tint from AppColors, and inset
 * and padding from Dimens. A stateless Function2 singleton supplies the drawing code.
 */
package app.mellenix.ui;

import androidx.compose.runtime.Composer;
import com.cydalia.ncc.R;
import compose.theme.AppColors;
import compose.theme.Dimens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class AlertIconHolder {
    public static final ComposableLambda closeAlertContent;

    public static final class CloseAlertContent implements Function2 {
        public static final CloseAlertContent Instance = new CloseAlertContent();

        @Override
        public final Object invoke(Object p1, Object p2) {
            Composer composer = (Composer) p1;
            // p2 must be a Number. Drawing is skipped only when its low two bits equal 2 and
            // composer.getSkipping() returns true.
            if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                androidx.compose.ui.Modifier iconModifier = androidx.compose.foundation.layout.e_2.e(androidx.compose.foundation.layout.f_2.j(androidx.compose.ui.Modifier.Companion,
                        Dimens.getCloseIconInset()), Dimens.getClosePadding());
                N0.Z0_2.a(PainterResources_androidKt.painterResource(R.drawable.ncc_close, composer, 0), H0.p_2.f(R.string.ncc_close_alert, composer), iconModifier,
                        AppColors.iconTint(composer), composer, 0, 0);
            }
            return Unit.INSTANCE;
        }
    }

    static {
        CloseAlertContent content = CloseAlertContent.Instance;
        // The lambda is created once and shared by every caller, so the content object must hold
        // no per-call state.
        closeAlertContent = ComposableLambdaKt.composableLambdaInstance(-1447592854, false, content);
    }
}
