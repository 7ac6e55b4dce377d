package mvp;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Presenter that hands work for its view to {@link ViewEventListener}s. A listener given while a
 * view is attached runs at once; one given while no view is attached waits and runs, in order,
 * when the next view attaches. Destroying the presenter drops the waiting listeners.
 */
public abstract class ViewEventBus<V extends BaseView> implements Presenter<V> {

    /** The attached view, held weakly; null while none is attached. */
    public Reference<V> viewReference;

    private final Queue<ViewEventListener> pending = new ArrayDeque<>();

    @Override
    public void attachView(V view) {
        viewReference = new WeakReference<>(view);
        while (!pending.isEmpty()) {
            V current = viewReference.get();
            if (current == null) {
                return;
            }
            pending.poll().onAttached(current);
        }
    }

    @Override
    public void detachView() {
        if (viewReference != null) {
            viewReference.clear();
            viewReference = null;
        }
    }

    @Deprecated
    @Override
    public void detachView(boolean retainInstance) {
        detachView();
        if (!retainInstance) {
            destroy();
        }
    }

    @Override
    public void destroy() {
        pending.clear();
    }

    /** Whether a view is attached and still alive. */
    public boolean isViewAttached() {
        return viewReference != null && viewReference.get() != null;
    }

    /** Runs the listener with the view now, or when the next view attaches. */
    public void execute(ViewEventListener listener) {
        V view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            listener.onAttached(view);
        } else {
            pending.add(listener);
        }
    }

    /** Same as {@link #execute(ViewEventListener)}. */
    public void updateView(ViewEventListener listener) {
        execute(listener);
    }

    /** Work to do on the presenter's view. */
    public interface ViewEventListener {
        void onAttached(BaseView view);
    }
}
