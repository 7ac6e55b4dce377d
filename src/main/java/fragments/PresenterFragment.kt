package fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import mvp.BaseView
import mvp.Presenter

/**
 * Fragment that is the [BaseView] of a presenter it creates once through [createPresenter], for
 * screens that name only the presenter type; built like [mvp.BaseFragment]. The view is attached
 * in [onViewCreated] and detached in [onDestroyView]; the presenter is destroyed with the fragment.
 */
abstract class PresenterFragment<P : Presenter<*>> : Fragment(), BaseView {

    private var currentPresenter: P? = null

    /** The fragment's presenter, created on first use. */
    val presenter: P
        get() = currentPresenter ?: createPresenter().also { currentPresenter = it }

    /** Creates the presenter of this fragment; called once per fragment instance. */
    abstract fun createPresenter(): P

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subclass implements the presenter's view interface.
        @Suppress("UNCHECKED_CAST")
        (presenter as Presenter<BaseView>).attachView(this)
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
