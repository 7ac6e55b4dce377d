package app.functional;

/**
 * Maps one value to another through apply; the function type that CameraX's futures take.
 */
public interface Mapper<I, O> extends androidx.arch.core.util.Function<I, O> {
}
