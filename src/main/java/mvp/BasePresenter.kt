package mvp

import java.lang.ref.WeakReference

/**
 * Presenter that holds its view weakly between [attachView] and [detachView].
 *
 * [attach] and [detach] run from [attachView] and [detachView]. [view], [view] (), [getView] and [requireView] hand back the attached view and throw when none is attached;
 * code that may run after the view is gone checks [isViewAttached] first. [destroy] calls
 * [onCleared], where subclasses release what they hold.
 */
abstract class BasePresenter<V : BaseView> : Presenter<V> {

    var viewReference: WeakReference<V>? = null

    /** Whether a view is attached and still alive. */
    val isViewAttached: Boolean
        get() = viewReference?.get() != null

    /** The attached view; throws IllegalStateException when none is attached. */
    @get:JvmName("currentView")
    val view: V
        get() = viewReference?.get() ?: throw IllegalStateException("No view attached to ${javaClass.simpleName}")

    fun view(): V = view

    open fun attachedView(): V = view

    fun getView(): V = view

    fun requireView(): V = view

    /** The attached view, or null when none is attached. */
    fun viewOrNull(): V? = viewReference?.get()

    override fun attachView(view: V) {
        attach(view)
    }

    /** Holds [view] from now on; subclasses that override it call super first. */
    open fun attach(view: V) {
        viewReference = WeakReference(view)
    }

    override fun detachView() {
        detach()
    }

    /** Drops the view; subclasses release what they hold for it after calling super. */
    open fun detach() {
        viewReference?.clear()
        viewReference = null
    }

    @Deprecated("Use detachView() and destroy()")
    override fun detachView(retainInstance: Boolean) {
        detachView()
        if (!retainInstance) destroy()
    }

    override fun destroy() {
        onCleared()
    }

    /** Called when the presenter is reused for new content: drop what the old content collected here. */
    open fun reset() {
    }

    /** Called once from [destroy]: release subscriptions and pending work here. */
    open fun onCleared() {
    }
}
