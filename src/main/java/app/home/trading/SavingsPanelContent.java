package app.home.trading;

import androidx.compose.runtime.Composer;
import androidx.compose.material.IconButtonKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * SavingsPanelContent — Composable lambda for the savings panel content.
 */
public final class SavingsPanelContent implements Function2 {

    public final Function0<Unit> content;

    public SavingsPanelContent(Function0<Unit> content) {
        this.content = content;
    }

    @Override
    public Object invoke(Object composerObj, Object flags) {
        Composer composer = (Composer) composerObj;
        Integer flagsInt = (Integer) flags;

        // Only the low two bits of the flags are tested. Value 2 together with composer.getSkipping() takes
        // the composer.skipToGroupEnd() branch and draws nothing.
        int slotId = flagsInt & 3;
        if (slotId == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The icon slot is static in SavingsPanelStyles, so every panel shares it.
            androidx.compose.runtime.internal.ComposableLambda iconSlot = SavingsPanelStyles.iconSlot;
            IconButtonKt.IconButton(
                    content,
                    null,
                    false,
                    null,
                    (Function2) iconSlot,
                    composer,
                    24576,
                    14
            );
        }

        return Unit.INSTANCE;
    }
}
