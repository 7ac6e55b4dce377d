package app.providers;

import io.reactivex.rxjava3.core.Observable;

/**
 * Exposes an Observable of the same element type T.
 */
public interface TypedDescriptorProvider<T> {
    Observable<T> createDescriptor();
}
