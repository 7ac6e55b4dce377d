package mvp

import app.mvp.activity.PresenterDelegate

/**
 * A [BaseFragment] that also hands out a [PresenterDelegate] for its presenter. Subclasses keep
 * the delegate in [mvpDelegate] and decide in [getMvpDelegate] whether it retains the presenter.
 */
abstract class MvpFragment<V : BaseView, P : Presenter<V>> : app.mvp.core.BaseFragment<V, P>() {

    /** The delegate made by [getMvpDelegate], once made. */
    @JvmField
    protected var mvpDelegate: PresenterDelegate<V, P>? = null

    /** The delegate of this fragment, made on first call; by default it retains nothing. */
    open fun getMvpDelegate(): PresenterDelegate<V, P> =
        mvpDelegate ?: PresenterDelegate<V, P>(this, this, false, false).also { mvpDelegate = it }
}
