package q9;

import kotlin.jvm.functions.Function3;

// Function that ignores its arguments and always yields null.
public final class g_2$a implements Function3 {
    /**
     * One shared instance is enough because the function holds no state.
     */
    public static final g_2$a a = new g_2$a();

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        return null;
    }
}
