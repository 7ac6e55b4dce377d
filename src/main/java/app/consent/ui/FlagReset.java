/*
 * No-argument callback that writes Boolean.FALSE into the captured MutableState each time it is
 * invoked; calling it again leaves the state false.
 */
package app.consent.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* Both variants clear the given flag state. */
public final class FlagReset implements Function0 {
    public final int $r8$classId;
    /**
     * Shared with the composable that reads it, so setting it here triggers recomposition of its
     * readers.
     */
    public final androidx.compose.runtime.MutableState state;

    public FlagReset(androidx.compose.runtime.MutableState state, int flag) {
        this.$r8$classId = flag;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
    }
}
