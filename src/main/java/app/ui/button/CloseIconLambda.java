/*
 * Content lambda that passes the close drawable, a close-alert string resource, a padded modifier
 * and the captured tint to a single call, skipping when Compose allows.
 */
package app.ui.button;

import com.cydalia.ncc.R;
import compose.theme.Dimens;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.res.PainterResources_androidKt;

public final class CloseIconLambda implements Function2 {
    public final long tint;

    public CloseIconLambda(long tint) {
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        // Low two bits equal to 2 while the composer is skipping means the body is skipped; any
        // other value, such as 0 or 3, runs it.
        if ((((Number) rawChanged).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier padding = androidx.compose.foundation.layout.f_2.j(androidx.compose.ui.Modifier.Companion, Dimens.getIconPadding());
            N0.Z0_2.a(PainterResources_androidKt.painterResource(R.drawable.ncc_close, composer, 0), H0.p_2.f(R.string.ncc_close_alert, composer), padding, this.tint, composer, 384, 0);
        }
        return Unit.INSTANCE;
    }
}
