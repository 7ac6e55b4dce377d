/*
 * Maps any input, null included, to Boolean.TRUE.
 */
package app.camera3;

public final class VoidToTrueMapper implements androidx.arch.core.util.Function<Object, Object> {

    @Override
    public final Object apply(Object obj) {
        return Boolean.TRUE;
    }
}
