// Arm of app.savings.configuration.SwitchableContent merged in by R8 from a library's internals (the restart lambda of
// a library composable, minified mr.a_2.a over its minified state class or.a_2, neither of which exists in the tree),
// moved out verbatim because it compiles only inside that library. Nothing builds SwitchableContent with a variant
// other than 0.
package app.savings.configuration;

import kotlin.Unit;
import androidx.compose.runtime.internal.ComposableLambda;

final class SwitchableContentLibraryArms {
    private SwitchableContentLibraryArms() {
    }

    /** SwitchableContent's default arm; the arguments are the lambda's fields and invoke's arguments. */
    static Object defaultArm(Object owner, Object content, int $changedField, androidx.compose.runtime.Composer $composer, Integer changed) {
                changed.getClass();
                int $changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($changedField | 1);
                ComposableLambda block = (ComposableLambda) content;
                mr.a_2.a((or.a_2) owner, block, $composer, $changed2);
                return Unit.INSTANCE;
    }
}
