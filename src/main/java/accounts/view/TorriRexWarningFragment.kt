/*
 * Shows a TorriRex warning widget for one product, read from the PRODUCT_ID_KEY and
 * PRODUCT_CODE_KEY arguments. onViewCreated gives the presenter a string provider. For a
 * supporting variant and matching code, it loads the account, filters and maps it, and passes it
 * to onAccountInfoLoaded. The widget appears only when showAccountInfo is called. onDestroyView
 * clears the presenter's disposables and drops the binding.
 */
package accounts.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.accounts.TorriRexMapper
import app.accounts.TorriRexPresenter
import app.accounts.throwableIgnorer as IgnoreErrorConsumer2
import app.accounts.RecentAccountFilter
import app.base.BaseFragment
import app.ui.accounts.InfoAlert
import app.ui6.ResourceStringProvider
import nb.features.accounts.databinding.AccountTorriRexWarningWidgetBinding
import org.koin.android.ext.android.get
import variants.VariantChecks

class TorriRexWarningFragment : BaseFragment(), TorriRexWarningView {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: AccountTorriRexWarningWidgetBinding? = null
    lateinit var productId: String
    lateinit var productCode: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both arguments are required. A missing one throws IllegalArgumentException with its
        // message.
        productId = requireNotNull(arguments?.getString("PRODUCT_ID_KEY")) { "Missing product id" }
        productCode = requireNotNull(arguments?.getString("PRODUCT_CODE_KEY")) { "Missing product code" }
    }

    override fun createPresenter(): TorriRexPresenter {
        return TorriRexPresenter(
                accountService = get(),
                variant = get()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AccountTorriRexWarningWidgetBinding.inflate(
                inflater,
                null,
                false
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with (presenter as TorriRexPresenter) {
            // Set before any load starts, on every onViewCreated.
            stringProvider = ResourceStringProvider(resources)
            // Only the flexi deposit product code shows the warning
            if (VariantChecks.supportsTorriRex(variant) && "6603" == productCode) {
                // If RecentAccountFilter drops the item, showAccountInfo is never called. Errors
                // are ignored, so the widget likewise stays in its layout state.
                accountService
                        .openItem(productId, false)
                        .filter(RecentAccountFilter)
                        .map(TorriRexMapper(this))
                        .subscribe({ onAccountInfoLoaded(it) }, IgnoreErrorConsumer2)
                        .let { disposables.add(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (presenter as TorriRexPresenter).disposables.clear()
        binding = null
    }

    override fun showAccountInfo(accountInfo: InfoAlert) {
        binding?.let {
            it.root.visibility = View.VISIBLE
            it.torriRexStatus.setTitle(accountInfo.title)
            // A null text is shown as an empty string.
            it.torriRexStatus.setText(accountInfo.text ?: "")
            it.torriRexStatus.setOnCtaClicked {
                (presenter as TorriRexPresenter).onCtaClicked()
            }
        } ?: throw IllegalStateException()
    }
}
