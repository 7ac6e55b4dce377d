/*
 * Shows a saved-beneficiaries widget whose single item and loading, error and content states sit
 * in one LCE container. onCreateView builds the binding by hand from the inflated layout.
 * onViewCreated checks read permission and then subscribes to the presenter's beneficiary service.
 * Results go to the presenter's onBeneficiariesLoaded and failures to showError. The show methods
 * set that item's text and tap action: a count opens the beneficiaries list, and add-new opens the
 * contact list with no recipient. The binding exists only between onCreateView and onDestroyView,
 * and reading it outside that window throws IllegalStateException.
 */
package app.payment.beneficiaries

import address.Beneficiary
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.binding.SavedBeneficiariesBinding
import app.chatrepo.ChatRepository
import app.common.features.FeatureFlags
import app.config.filters.BeneficiaryPresenter
import app.factories.NumberFormats
import app.fragment.BaseMvpFragment
import app.mvp.Presenter
import app.ui6.FragmentType
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccSingleTextItem
import androidx.activity.result.contract.ActivityResultContracts
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import faq.model.common.uitoolkit.widget.LceContainerLayout.ViewState
import faq.model.common.uitoolkit.widget.ShimmerAnimation
import nb.features.payment.R as PaymentResources
import koinscope.getKoinScope
import permissions.UserAuthorisationPermissions

class SavedBeneficiariesFragment : BaseMvpFragment<SavedBeneficiariesView, BeneficiaryPresenter>(), SavedBeneficiariesView {

    /**
     * Holds the view binding while the view exists; it is null before onCreateView and after
     * onDestroyView.
     */
    private var _binding: SavedBeneficiariesBinding? = null
    private val binding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Registered as a field initializer, since result launchers must be registered before the
     * fragment is created. A result that toBeneficiary cannot turn into a beneficiary is ignored;
     * otherwise the contact list opens with that beneficiary as recipient.
     */
    private val contactPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            uri ->
        val contact = uri.toBeneficiary(requireContext()) ?: return@registerForActivityResult
        openContactList(contact)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val presenter = presenter as BeneficiaryPresenter
        // Missing arguments or a missing key both default to false, so the service is asked for a
        // normal load.
        val forceRefresh = arguments?.getBoolean("FORCE_REFRESH") ?: false
        // Without read permission the widget stays hidden
        if (!presenter.userAuthorisationPermissions.hasPermission(
                UserAuthorisationPermissions.Permission.BENEFICIARIES_READ,
                FeatureFlag.PAYMENT_BENEFICIARY_PERMISSIONS
            )
        ) {
            // hideLoading sets the root view to gone, so the widget takes no space when the user
            // may not read beneficiaries.
            presenter.view().hideLoading()
            return
        }
        // doOnSubscribe runs before the load starts, so the shimmer shows before any result or
        // error arrives.
        val subscription = presenter.beneficiaryService.load(forceRefresh)
            .doOnSubscribe { presenter.view().showLoading() }
            .subscribe({ presenter.onBeneficiariesLoaded(it) }, { presenter.view().showError() })
        presenter.disposables.b(subscription)
    }

    override fun showLoading() {
        binding.run {
            (container.findViewById<View>(PaymentResources.id.card_wait_animation) as ShimmerAnimation).resumeAnimation()
            container.setViewState(ViewState.LOADING)
            container.isVisible = true
        }
    }

    override fun hideLoading() {
        view?.isVisible = false
    }

    override fun showError() {
        binding.container.run {
            setViewState(ViewState.ERROR)
            // The generic default error text is written into the error item that the container
            // shows in its ERROR state.
            findViewById<NccSingleTextItem>(PaymentResources.id.beneficiary_error).setPrimaryText(getString(R.string.error_default))
        }
    }

    override fun showEmpty() {
        binding.run {
            beneficiaryItem.setPrimaryText(getString(R.string.Beneficiary_NoBeneficiaries))
            container.setViewState(ViewState.CONTENT)
        }
    }

    override  fun showCount(count: Int) {
        // For a count of 3 this gives the saved-beneficiaries label, a space, and the count
        // formatted by NumberFormats in brackets.
        val text = String.format("%s (%s)", getString(R.string.G_SavedBeneficiaries), NumberFormats.formatInteger(count))
        binding.beneficiaryItem.run {
            setPrimaryText(text)
            // showAddNew reuses this same item, so each state sets its own tap action along with
            // its text.
            ViewClickBinder.setOnClick(this) {
                Navigator.openBeneficiaries(context)
            }
        }
        binding.container.setViewState(ViewState.CONTENT)
    }

    override fun showAddNew() {
        val text = getString(R.string.Beneficiary_AddNew)
        binding.beneficiaryItem.run {
            setPrimaryText(text)
            ViewClickBinder.setOnClick(this) {
                openContactList(null)
            }
        }
        binding.container.setViewState(ViewState.CONTENT)
    }

    fun openContactList(beneficiary: Beneficiary?) {
        // Once state is saved, a fragment transaction may not be committed normally, so the
        // navigation is skipped.
        if (isStateSaved) return

        val contactList = FragmentType.CONTACT_LIST_FRAGMENT.create()
        // A null beneficiary, as passed from showAddNew, opens the contact list with no recipient
        // filled in.
        contactList.arguments = bundleOf(
            "recipient_beneficiary" to beneficiary
        )
        FragmentTransactions.replaceFragmentAndCommit(requireActivity().supportFragmentManager, contactList)
    }

    override fun createPresenter(): BeneficiaryPresenter {
        return with(getKoinScope()) {
            BeneficiaryPresenter(
                get<FeatureFlags>(), get<AppVariant>(), get<ChatRepository>(), get<UserAuthorisationPermissions>()
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is inflated without a parent and must be an LceContainerLayout, or the cast
        // throws.
        val rootView = inflater.inflate(PaymentResources.layout.payment_saved_beneficiaries_widget, null, false)
        val container = rootView as LceContainerLayout

        // missingId always holds the id being looked up, so the exception names the first view not
        // found. If beneficiary_error exists but beneficiary_item does not, the message names
        // beneficiary_item.
        var missingId = PaymentResources.id.beneficiary_error
        val emptyItem = ViewBindings.findChildViewById<NccSingleTextItem>(rootView, missingId)
        if (emptyItem != null) {
            missingId = PaymentResources.id.beneficiary_item
            val beneficiaryItem = ViewBindings.findChildViewById<NccSingleTextItem>(rootView, missingId)
            if (beneficiaryItem != null) {
                // The container is passed twice because the layout's root is the container itself.
                _binding = SavedBeneficiariesBinding(beneficiaryItem, container, container)

                return binding.root
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding here keeps the fragment from holding views after they are
        // destroyed.
        _binding = null
    }
}
