package app.notifications3;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stateless singleton that draws nothing; it only calls composer.skipToGroupEnd() under the same bit test as
 * ComposeContentLambda.
 */
public final class EmptyComposable implements Function2 {
    
    public static final EmptyComposable INSTANCE = new EmptyComposable();
    
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
