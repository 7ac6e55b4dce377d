package app.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.crossborder.CrossBorderPaymentPresenter2
import app.fragment.BaseMvpFragment
import mvp.BaseView
import mvp.Presenter
import nb.features.payment.crossborder.R as CrossborderR
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named

/**
 * First page of the international payment form: the accounts to pay from and to. The form's
 * payment presenter drives it; Koin provides that presenter under [PRESENTER], so this page does
 * not build it itself. It counts as a top-level page (see BaseMvpFragment.isTopLevel), so the app
 * bar state is kept when its view is created.
 */
class CrossBorderAccountsFragment : BaseMvpFragment<BaseView, Presenter<BaseView>>(), BaseView {

    override fun createPresenter(): Presenter<BaseView> = get(PRESENTER)

    /** The form's payment presenter that drives this page, as provided under [PRESENTER]. */
    val paymentPresenter: CrossBorderPaymentPresenter2
        get() = presenter as CrossBorderPaymentPresenter2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(CrossborderR.layout.payment_crossborder_form_accounts_fragment, container, false)

    /**
     * Hands the accounts step to the hosting form, which listens for [REQUEST_ACCOUNTS] and moves
     * its pager on. The reservation this page was opened with travels along.
     */
    fun goToNext() {
        val result = Bundle()
        arguments?.let { result.putAll(it) }
        parentFragmentManager.setFragmentResult(REQUEST_ACCOUNTS, result)
    }

    companion object {
        /** Koin qualifier of the presenter of this page. */
        @JvmField
        val PRESENTER = named("crossborder.accounts.presenter")

        /** Fragment result key the form listens on for this page. */
        const val REQUEST_ACCOUNTS = "REQUEST_ACCOUNTS"
    }
}
