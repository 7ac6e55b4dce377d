/*
 * Supplies a ShapeCollection, and close runs when an observed lifecycle reaches ON_DESTROY.
 */
package app.dispatch2;

import app.provider.Provider;
import app.resource.ManagedResource;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

public interface ShapeSource extends Provider<ShapeCollection>, ManagedResource {
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
