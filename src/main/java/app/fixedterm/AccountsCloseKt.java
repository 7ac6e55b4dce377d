package app.fixedterm;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.jvm.functions.Function2;

public final class AccountsCloseKt {
    /**
     * Info box with two bullet points. Each point is formatted with the same BufferSpar string.
     * The box itself is drawn by the composable CloseInfoBox (CloseInfoBox.kt): info background
     * colour, the ncc_status_info icon, the two bullet lines, not dismissible, not expandable.
     */
    public static final void CloseInfoBox(int changed, Composer composer) {
        Composer composer2 = composer.startRestartGroup(1497008399);
        // Skipped only when changed is 0 and the composer allows skipping.
        if((changed != 0) || !composer2.getSkipping()) {
            CloseInfoBoxKt.CloseInfoBox(composer2, 0);
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if(endRestartGroup != null) {
            // Lets the box be recomposed later through a ServiceFactory that keeps the same
            // changed value.
            Function2 restart = new ServiceFactory(changed);
            endRestartGroup.updateScope(restart);
        }
    }
}
