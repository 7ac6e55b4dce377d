package layoutpolicies;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * The measure policy of a row, for composable code that builds its layout node by hand. The work
 * is Compose's rowMeasurePolicy.
 */
public final class RowPolicies {
    private RowPolicies() {
    }

    /** Places the children side by side with horizontalArrangement, aligned by verticalAlignment. */
    public static MeasurePolicy rowPolicy(Arrangement.Horizontal horizontalArrangement, Alignment.Vertical verticalAlignment,
                                          Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed);
    }
}
