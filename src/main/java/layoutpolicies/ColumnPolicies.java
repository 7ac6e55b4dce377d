package layoutpolicies;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * The measure policy of a column, for composable code that builds its layout node by hand. The
 * work is Compose's columnMeasurePolicy.
 */
public final class ColumnPolicies {
    private ColumnPolicies() {
    }

    /** Places the children one below the other with verticalArrangement, aligned by horizontalAlignment. */
    public static MeasurePolicy columnPolicy(Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment,
                                             Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed);
    }
}
