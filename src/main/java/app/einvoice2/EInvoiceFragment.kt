/*
 * Shows a single e-invoice entry row and decides, once its view exists, whether it is hidden,
 * shows a settings entry, or shows an invoices header with an optional count. onCreateView
 * inflates the row and keeps a binding, which getBinding hands out until onDestroyView clears it.
 * onViewCreated checks feature flags and the write permission on the presenter, then calls the
 * show methods through the presenter's view. For variant types 1 and 3 it also fetches a count
 * asynchronously and fills it in on the main scheduler. Taps on the row lead to openInvoices or
 * openSettings, which open further fragments or, for variant type 2, show a dialog or call
 * saveFlag.
 */
package app.einvoice2

import app.analytics2.Analytics
import app.fragment.BaseMvpFragment
import bundle.BundleBuilder
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R as NccResources
import app.config.ConsentStore
import app.binding.DoubleTextPairBinding
import presenter.KoinScopes
import app.ui.util.EventUtils
import app.config.filters.EInvoicePresenter
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.palette.PaletteProvider
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.payment.R as PaymentResources
import permissions.UserAuthorisationPermissions
import app.rx.operators2.MaybeObserveOn
import scheduler.Schedulers
import app.ui6.FragmentType
import clicks.onClick
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Locale
import kotlin.LazyThreadSafetyMode

class EInvoiceFragment : BaseMvpFragment<EInvoiceView, EInvoicePresenter>(), EInvoiceView {

    /**
     * Resolved from the Koin scope when the fragment is constructed, and passed to the presenter
     * in createPresenter.
     */
    private val variant: AppVariant = KoinScopes.of(this).get<AppVariant>(AppVariant::class, null, null)
    /**
     * Resolved lazily, so the ConsentStore is looked up only the first time openInvoices reaches
     * its saveFlag call. SYNCHRONIZED means concurrent first accesses still get one instance.
     */
    private val paymentDialog by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinScopes.of(this).get<ConsentStore>(ConsentStore::class, null, null)
    }
    /**
     * Non-null only between onCreateView and onDestroyView; read it through getBinding, which
     * throws outside that window.
     */
    @JvmField
    var binding: DoubleTextPairBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent and attachToRoot false, so the container's layout params are not
        // applied and the returned view is attached by the fragment machinery.
        val view = inflater.inflate(PaymentResources.layout.payment_einvoice_widget, null, false)
            ?: throw NullPointerException("rootView")
        // The layout's root must be an NccDoubleTextItem, or this cast throws ClassCastException.
        // The same item serves as both the binding's root and its second part, which the show
        // methods write text into.
        val item = view as NccDoubleTextItem
        binding = DoubleTextPairBinding(item, item)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val presenter = presenter as EInvoicePresenter

        // The row needs both the EINVOICE_MANAGEMENT flag and the EINVOICE_WRITE permission; if
        // either is missing, it is hidden and no request is made. When both are present, the
        // settings flag takes precedence over the plain header.
        if (presenter.features.isEnabled(FeatureFlag.EINVOICE_MANAGEMENT) && presenter.userAuthorisationPermissions.hasPermission(
                UserAuthorisationPermissions.PermissionType.EINVOICE_WRITE
            )
        ) {
            if (presenter.features.isEnabled(FeatureFlag.EINVOICE_MANAGEMENT_SETTINGS)) {
                presenter.view.showSettingsHeader()
            } else {
                presenter.view.showHeader()
                with(presenter.variant) {
                    // Variant type 1 fetches the proposal count, keeps it on the presenter and
                    // shows it as secondary text. Type 3 fetches the subscription count into the
                    // primary text. Other types keep the header without a count. Errors from
                    // either request are ignored, so the text set by showHeader stays.
                    if (type == 1) {
                        presenter.disposables.add(
                            MaybeObserveOn(presenter.einvoiceService.getProposalCount(), Schedulers.mainScheduler())
                                .subscribe({ presenter.proposalCount = it; presenter.view.showNewProposals(it) }, { })
                        )
                    }
                    if (type == 3) {
                        presenter.disposables.add(
                            MaybeObserveOn(presenter.einvoiceService.getSubscriptionCount(), Schedulers.mainScheduler())
                                .subscribe({ presenter.view.showHeaderCount(it) }, { })
                        )
                    }
                }
            }
        } else presenter.view.hide()
    }

    /**
     * Clears binding so the destroyed view tree is not held; later getBinding calls throw until
     * onCreateView runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Every dependency except variant is resolved from the Koin scope at this point.
     */
    override fun createPresenter(): EInvoicePresenter = EInvoicePresenter(
        KoinScopes.of(this).get<FeatureFlags>(FeatureFlags::class, null, null),
        variant,
        KoinScopes.of(this).get<PaletteProvider>(PaletteProvider::class, null, null),
        KoinScopes.of(this).get<UserAuthorisationPermissions>(UserAuthorisationPermissions::class, null, null),
        KoinScopes.of(this).get<MicroWebAppsUrlFactory>(MicroWebAppsUrlFactory::class, null, null),
    )

    /**
     * A count of 3 gives the header string followed by " (3)"; zero or a negative count gives the
     * bare header. Locale.ROOT keeps the digits ASCII whatever the device locale.
     */
    override fun showHeaderCount(count: Int) {
        getBinding().second.setPrimaryText(
            if (count > 0) String.format(
                Locale.ROOT,
                "%s (%d)",
                getString(UiToolkitResources.string.Einvoice_header),
                count
            )
            else getString(UiToolkitResources.string.Einvoice_header)
        )
    }

    /**
     * Only variant type 1 shows proposal text; any other type clears the secondary line. For 2
     * proposals, the text is two spaces plus the plural string chosen for 2. The span over index 0
     * to 1 replaces just the first space with the dot image, leaving the second space as a gap.
     */
    override fun showNewProposals(newProposalsCount: Int) {
        if (variant.type == 1) {
            getBinding().second.setSecondaryText(
                if (newProposalsCount > 0) {
                    // The leading spaces make room for the info dot drawn over the first character
                    val textWithDots = String.format(
                        Locale.ROOT,
                        "  %s",
                        resources.getQuantityString(
                            UiToolkitResources.plurals.Einvoice_header_new_proposals,
                            newProposalsCount,
                            newProposalsCount,
                        ),
                    )
                    SpannableString(textWithDots).apply {
                        setSpan(
                            ImageSpan(requireContext(), NccResources.drawable.ncc_info_dot, 1),
                            0,
                            1,
                            0
                        )
                    }
                } else getString(UiToolkitResources.string.Einvoice_header_no_new_proposals)
            )
        } else {
            getBinding().second.setSecondaryText(null)
        }
    }

    override fun showHeader() {
        // Makes the row visible, sets the plain header and routes taps to the presenter's
        // openInvoices.
        view?.visibility = View.VISIBLE
        getBinding().second.setPrimaryText(getString(UiToolkitResources.string.Einvoice_header))
        view?.onClick {
            (presenter as EInvoicePresenter).openInvoices()
        }
    }

    /**
     * Both branches send the same analytics event. Variant type 2 stays on this screen: a
     * restricted variant gets the not-supported dialog, and otherwise saveFlag is called on the
     * lazily resolved store. Any other type opens the e-invoice fragment with proposals_exists
     * true only when proposalCount is above zero; for example, 0 gives false.
     */
    override fun openInvoices(proposalCount: Int) {
        if (variant.type == 2) {
            Analytics.trackEvent("Einvoicemanagement-payments")
            if (variant.restricted) {
                EventUtils.showNotSupportedDialog(this)
            } else {
                paymentDialog.saveFlag(requireContext(), "", false)
            }
        } else {
            Analytics.trackEvent("Einvoicemanagement-payments")
            val fragment = FragmentType.EINVOICE_FRAGMENT.create()
            fragment.arguments = BundleBuilder.bundleOf("proposals_exists" to (proposalCount > 0))
            FragmentTransactions.open(requireActivity().supportFragmentManager, fragment)
        }
    }

    /**
     * Uses the activity's fragment manager rather than a child fragment manager to open the
     * settings fragment.
     */
    override fun openSettings() {
        val fragmentManager = requireActivity().supportFragmentManager
        FragmentTransactions.open(
            fragmentManager,
            FragmentType.EINVOICE_SETTINGS_FRAGMENT.create()
        )
    }

    /**
     * In settings mode, the row gets the settings title, a description as secondary text and the
     * e-invoice icon. Taps call openSettings directly instead of going through the presenter.
     */
    override fun showSettingsHeader() {
        view?.visibility = View.VISIBLE
        getBinding().second.setPrimaryText(getString(UiToolkitResources.string.Einvoices_YTA_SettingsHeader))
        getBinding().second.setSecondaryText(
            getString(UiToolkitResources.string.Einvoices_YTA_SettingsButtonDescription)
        )
        getBinding().second.setIconItem(PaymentResources.drawable.ic_einvoice)
        view?.onClick {
            openSettings()
        }
    }

    /**
     * Throws IllegalStateException when called before onCreateView or after onDestroyView.
     */
    fun getBinding(): DoubleTextPairBinding {
        return binding ?: throw IllegalStateException()
    }

    /**
     * GONE removes the row from layout as well as hiding it, so it takes no space.
     */
    override fun hide() {
        view?.visibility = View.GONE
    }
}
