package app.home.trading;

import androidx.compose.runtime.Composer;
import N0.Z0_2;
import com.cydalia.ncc.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import compose.theme.AppColors;
import androidx.compose.ui.res.PainterResources_androidKt;

/**
 * CloseIconContent — Icon composable with close icon for the panel close button.
 */
public final class CloseIconContent implements Function2 {

    /**
     * Stateless singleton, so one instance serves every use of iconSlot.
     */
    public static final CloseIconContent INSTANCE = new CloseIconContent();

    @Override
    public Object invoke(Object composerObj, Object flags) {
        Composer composer = (Composer) composerObj;
        Integer flagsInt = (Integer) flags;

        // Same low-two-bits test as the other slot lambdas: 2 with composer.getSkipping() takes composer.skipToGroupEnd()
        // and skips the icon.
        int slotId = flagsInt & 3;
        if (slotId == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            int closeIconId = R.drawable.ncc_close;

            // The painter and the tint are both resolved through the composer on every call.
            Z0_2.a(
                    PainterResources_androidKt.painterResource(closeIconId, composer, 0),
                    null,
                    null,
                    AppColors.iconTint(composer),
                    composer,
                    48,
                    4
            );
        }
        return Unit.INSTANCE;
    }
}
