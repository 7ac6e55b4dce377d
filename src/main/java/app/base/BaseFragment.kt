package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import mvp.Presenter

/**
 * Fragment base whose subclasses may drive a presenter: one that overrides [createPresenter] gets
 * it attached to this fragment in [onViewCreated], detached in [onDestroyView] and destroyed with
 * the fragment. A fragment without a presenter leaves [createPresenter] as it is.
 */
open class BaseFragment : Fragment(), BaseView {

    private var currentPresenter: Presenter<*>? = null

    /** The fragment's presenter, created on first use; null for a fragment that has none. */
    val presenter: Presenter<*>?
        get() = currentPresenter ?: createPresenter()?.also { currentPresenter = it }

    /** Creates this fragment's presenter once per instance; the default has none. */
    open fun createPresenter(): Presenter<*>? = null

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as Presenter<mvp.BaseView>?)?.attachView(this)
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
