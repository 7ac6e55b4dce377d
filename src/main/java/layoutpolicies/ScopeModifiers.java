package layoutpolicies;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

/**
 * The modifiers that a row or column scope gives its children, for composable code that builds
 * its layout nodes by hand (outside any scope). The work is Compose's RowScope.
 */
public final class ScopeModifiers {
    private ScopeModifiers() {
    }

    /** modifier, aligned vertically by alignment inside its row. */
    public static Modifier alignVertically(Modifier modifier, Alignment.Vertical alignment) {
        return RowScopeInstance.INSTANCE.align(modifier, alignment);
    }

    /**
     * A child that takes weight's share of the space left in its row or column; with fill it
     * fills that share.
     */
    public static Modifier weight(float weight, boolean fill) {
        return RowScopeInstance.INSTANCE.weight(Modifier.Companion, weight, fill);
    }
}
