package layoutpolicies;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * The measure policy of a box, for composable code that builds its layout node by hand. The work
 * is Compose's maybeCachedBoxMeasurePolicy.
 */
public final class BoxPolicies {

    private BoxPolicies() {
    }

    /** Stacks the children at contentAlignment; propagateMinConstraints hands the box's minimum size on to them. */
    public static MeasurePolicy boxPolicy(Alignment contentAlignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(contentAlignment, propagateMinConstraints);
    }
}
