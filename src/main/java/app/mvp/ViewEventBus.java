package app.mvp;

/**
 * The event-bus presenter under the name these callers import: see {@link mvp.ViewEventBus},
 * which queues work for the view and is extended here so that either name can be used.
 */
public abstract class ViewEventBus<V extends mvp.BaseView> extends mvp.ViewEventBus<V> {
}
