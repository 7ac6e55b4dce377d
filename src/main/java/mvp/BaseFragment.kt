package mvp

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Fragment that is the [BaseView] of a presenter it creates once through [createPresenter]. The
 * view is attached in [onViewCreated] and detached in [onDestroyView]; the presenter is
 * destroyed with the fragment.
 */
abstract class BaseFragment<V : BaseView, P : Presenter<V>> : Fragment(), BaseView {

    private var currentPresenter: P? = null

    /** The fragment's presenter, created on first use. */
    val presenter: P
        get() = currentPresenter ?: createPresenter().also { currentPresenter = it }

    /** The presenter if it was already created, else null; unlike [presenter] it never creates one. */
    val createdPresenter: P?
        get() = currentPresenter

    /** Creates the presenter of this fragment; called once per fragment instance. */
    abstract fun createPresenter(): P

    /** The view the presenter drives: this fragment. */
    @Suppress("UNCHECKED_CAST")
    open val mvpView: V
        get() = this as V

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(mvpView)
    }

    override fun onDestroyView() {
        currentPresenter?.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        currentPresenter?.destroy()
        currentPresenter = null
    }
}
