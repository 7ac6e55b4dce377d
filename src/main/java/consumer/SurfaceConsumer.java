package consumer;

/**
 * Receives one value, such as the outcome of a permission prompt. It is AndroidX's Consumer, so an
 * implementation can be handed to any API that takes one.
 */
public interface SurfaceConsumer<T> extends androidx.core.util.Consumer<T> {
}
