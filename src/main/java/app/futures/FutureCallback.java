package app.futures;

/**
 * CameraX's callback of a future's result: onSuccess with the value, onFailure with the cause.
 */
public interface FutureCallback<V> extends androidx.camera.core.impl.utils.futures.FutureCallback<V> {
}
