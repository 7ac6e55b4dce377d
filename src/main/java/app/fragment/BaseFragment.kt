package app.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import mvp.BaseView

/**
 * Fragment that is the view of the presenter it creates once through [createPresenter], for
 * subclasses that name their presenter without its view type. The fragment is attached to the
 * presenter in [onViewCreated], detached in [onDestroyView], and the presenter is destroyed with
 * the fragment.
 */
abstract class BaseFragment : Fragment(), BaseView {

    private var currentPresenter: BasePresenter? = null

    /** The fragment's presenter, created on first use. */
    val presenter: BasePresenter
        get() = currentPresenter ?: createPresenter().also { currentPresenter = it }

    /** Creates the presenter of this fragment; called once per fragment instance. */
    abstract fun createPresenter(): BasePresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter was made for this fragment's own view interface.
        @Suppress("UNCHECKED_CAST")
        (presenter as mvp.BasePresenter<BaseView>).attachView(this)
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
