package composeruntime;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

/**
 * Sets a property of the node being composed, for composable code that builds its layout nodes by
 * hand: what Compose's Updater.set does.
 */
public final class NodeUpdater {
    private NodeUpdater() {
    }

    /** Applies setter with value to the node, only on insertion or when value differs from the remembered one. */
    public static void set(Composer composer, Object value, Function2<Object, Object, Unit> setter) {
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }
}
