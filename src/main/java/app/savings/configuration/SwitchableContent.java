package app.savings.configuration;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchableContent implements Function2 {
    public final int variant;
    public final Object owner;
    public final Function content;
    public final int $changed;

    public SwitchableContent(Object obj, Function function, int changed, int i) {
        this.variant = i;
        this.owner = obj;
        this.content = function;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Variant 0 needs owner and content as Function0 for ErrorState, and a mismatch throws
        // ClassCastException. (The other variant, R8-merged from a library composable, is kept in
        // SwitchableContentLibraryArms.java; nothing builds it.)
        int variant = this.variant;
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) obj;
        Integer changed = (Integer) obj2;
        switch (variant) {
            case 0: {
                changed.intValue();
                int $changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                WatchlistConfigurationKt.ErrorState((Function0) this.owner, (Function0) this.content, $composer, $changed2);
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
