/*
 * Provides one shared composable close icon. CloseIconContent is a singleton that holds no state.
 * Its invoke skips when the changed bits equal 2 and the composer is skipping. Otherwise it draws
 * an IconButton with the close drawable, the close-alert string as its description and the theme
 * icon tint. closeIcon wraps that singleton in a ComposableLambdaImpl.
 */
package app.mellenix.ui2;

import androidx.compose.foundation.layout.e_2;
import androidx.compose.foundation.layout.f_2;
import com.cydalia.ncc.R;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.Composer;
import compose.theme.AppColors;
import compose.theme.Dimens;
import material.IconButton;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;
import app.compose.text.ComposeStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CloseIconHolder {
    public static final class CloseIconContent implements Function2 {
        public static final CloseIconHolder.CloseIconContent INSTANCE;

        static {
            // A single shared INSTANCE is enough because the content captures no values.
            INSTANCE = new CloseIconHolder.CloseIconContent();
        }

        CloseIconContent() {
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            boolean skippable = false;
            if((((Number) changed).intValue() & 3) == 2) {
                skippable = true;
            }

            // Nothing changed: let the composer skip this group.
            if(skippable && (((Composer) composer).getSkipping())) {
                ((Composer) composer).skipToGroupEnd();
            }
            else {
                // Size is applied first through f_2.j, then padding through e_2.e, both taken from
                // Dimens.
                Modifier modifier = e_2.e(f_2.j(Modifier.Companion, Dimens.getIconSize()), Dimens.getIconPadding());
                IconButton.render(PainterResources_androidKt.painterResource(R.drawable.ncc_close, ((Composer) composer), 0), ComposeStrings.stringResource(R.string.ncc_close_alert, ((Composer) composer)), modifier, AppColors.iconTint(((Composer) composer)), ((Composer) composer), 0, 0);
            }

            return Unit.INSTANCE;
        }
    }

    public static final ComposableLambda closeIcon;
    static {
        // Reading CloseIconContent.INSTANCE runs that class's static initializer first, so the
        // wrapped block is set before use; the key is -840327956 and the tracked argument is
        // false.
        ComposableLambda lambda = new ComposableLambdaImpl(-840327956, false, CloseIconHolder.CloseIconContent.INSTANCE);
        closeIcon = lambda;
    }
}
