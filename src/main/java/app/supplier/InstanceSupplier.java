package app.supplier;

/**
 * Hands out an instance on demand; each implementation decides whether a call builds a new one.
 */
public interface InstanceSupplier<T> {
    T get();
}
