package spacing;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/**
 * Empty space of the size the modifier gives, for composable code that passes its composer on by
 * hand. The work is Compose's Spacer.
 */
public final class Spacers {
    private Spacers() {
    }

    public static void space(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    /** Same as space. */
    public static void Space(Composer composer, Modifier modifier) {
        space(composer, modifier);
    }
}
