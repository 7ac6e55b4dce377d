/*
 * Draws the disturbance messages. The enabled flag, the rows and the view model are captured, and
 * invoke passes them with the composer and the computed flags to
 * DisturbanceSection.showDisturbances.
 */
package app.disturbance;

import app.disturbances.DisturbanceMessagesViewModel;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class RowsContent implements Function2 {
    public final boolean enabled;
    public final DisturbanceMessagesViewModel model;
    public final List rows;
    public final int flag;

    public RowsContent(boolean enabled, List rows, DisturbanceMessagesViewModel model, int flag) {
        this.enabled = enabled;
        this.rows = rows;
        this.model = model;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object dispatch, Object code) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) dispatch;
        ((Integer) code).intValue();
        // Bit 0 of the stored flag is set first, so 4 becomes 5. The trailing 0 passed to
        // showDisturbances is a fixed value rather than a field.
        int updatedFlags = ComposeUtils.updateChangedFlags(this.flag | 1);
        DisturbanceMessagesViewModel objectInputStream = this.model;
        DisturbanceSection.showDisturbances(this.enabled, this.rows, objectInputStream, composer, updatedFlags, 0);
        return Unit.INSTANCE;
    }
}
