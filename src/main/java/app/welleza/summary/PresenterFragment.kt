/*
 * Extends BaseFragment for dispute screens: after the base setup in onViewCreated, it passes the
 * presenter's stage to welleZaViewModel.updateStage, and it reports no screen name.
 */
package app.welleza.summary

import android.os.Bundle
import android.view.View
import app.welleza.ui.DisputeBaseViewModel

abstract class PresenterFragment : BaseFragment() {
    abstract fun getPresenter(): DisputeBaseViewModel
    override val screenName: String?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(getPresenter()) {
            welleZaViewModel.updateStage(stage)
        }
    }

}
