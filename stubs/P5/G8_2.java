package P5;

/**
 * ML Kit's internal function type under its minified name (ML Kit is not on the build path): f
 * maps one value, as ML Kit's list transforms call it.
 */
public interface G8_2<T, R> {
    R f(T t);
}
