/*
 * Holds one shared composable lambda that renders nothing. The static initializer wraps the
 * EmptyContentLambda singleton in a ComposableLambdaImpl once, when the class loads, so every
 * reader of contentLambda gets the same instance.
 */
package app.overview;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ComposableCache {

    public static final ComposableLambdaImpl contentLambda;

    static {
        EmptyContentLambda content = EmptyContentLambda.INSTANCE;
        // Passes false for tracking, and the same fixed key is used every time the class loads.
        contentLambda = new ComposableLambdaImpl(282543453, false, content);
    }

    public static final class EmptyContentLambda implements Function2 {
        public static final EmptyContentLambda INSTANCE;

        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object obj, Object obj2) {
            Composer rememberedValue = (Composer) obj;
            // skipToGroupEnd() is called only when the low two bits of the flags equal 2 and getSkipping() is true.
            // Either way nothing is emitted.
            if (((((Number) obj2).intValue() & 3) == 2) && rememberedValue.getSkipping()) {
                rememberedValue.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }

        static {
            // Created once when the nested class loads; INSTANCE is final, though the public
            // constructor can still make further instances.
            EmptyContentLambda emptyContentLambda = new EmptyContentLambda();
            INSTANCE = emptyContentLambda;
        }

        public EmptyContentLambda() {
            super();
        }
    }
}
