package app.notifications3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stateless singleton that draws nothing; it only calls composer.E() under the same bit test as
 * ComposeContentLambda.
 */
public final class EmptyComposable implements Function2 {
    
    public static final EmptyComposable INSTANCE = new EmptyComposable();
    
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Q0.i_2 composer = (Q0.i_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.h()) {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
