/*
 * Wraps the stateless EmptyComposable in a ComposableLambda once, at class load, and shares it as
 * contentLambda, which ComposeContentLambda passes into the sheet layout.
 */
package app.notifications3;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableHolder {
    
    public static final ComposableLambda contentLambda;
    
    static {

        EmptyComposable emptyComposable = EmptyComposable.INSTANCE;

        contentLambda = ComposableLambdaKt.composableLambdaInstance(891705757, false, emptyComposable);
    }
}
