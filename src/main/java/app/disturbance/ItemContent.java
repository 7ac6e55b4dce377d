package app.disturbance;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;
import androidx.compose.runtime.internal.ComposableLambda;

/**
 * Renders ContentSection.ProductWidget with the captured item, error flag and onItemClick. limit is passed as
 * the final int.
 */
public final class ItemContent implements Function2 {
    public final boolean error;
    public final androidx.compose.ui.Modifier item;
    public final ComposableLambda onItemClick;
    public final int limit;

    public ItemContent(androidx.compose.ui.Modifier item, boolean error, ComposableLambda onItemClick, int flags, int limit) {
        this.item = item;
        this.error = error;
        this.onItemClick = onItemClick;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        // The fixed 385 (384 | 1) goes through ComposeUtils.updateChangedFlags, whereas PageContent and DetailsContent
        // pass 384 to the same method directly.
        int updatedFlags = ComposeUtils.updateChangedFlags(385);
        ComposableLambda onItemClick = this.onItemClick;
        int limit = this.limit;
        ContentSection.ProductWidget(this.item, this.error, (kotlin.jvm.functions.Function3) onItemClick, composer, updatedFlags, limit);
        return Unit.INSTANCE;
    }
}
