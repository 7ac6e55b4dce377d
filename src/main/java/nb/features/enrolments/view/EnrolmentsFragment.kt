/*
 * Shows the user's enrolments as a list split into this-device and other-device sections, each
 * with a delete confirmation, driven by AuthMethodsPresenter through the EnrolmentsView callbacks.
 * The presenter pushes data through showLoading, showEnrolments, clearList, showEmpty and
 * showError. Each list change refills the ItemAdapter, then sets the container state through
 * setContentState, which keeps only the latest pending state change. The binding and adapter live
 * from onCreateView to onDestroyView. onViewCreated starts LoadConsentOffersJob on the presenter's
 * scope, and onDestroyView cancels that job and any pending state change before dropping the
 * binding.
 */
package nb.features.enrolments.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.AdapterRegistry
import adapter.ItemAdapter
import app.analytics2.ScreenInfo
import app.api.service.ApiService
import app.auth3.AuthMethodManager
import app.common.bus.RxBus
import com.cydalia.ncc.SnackbarBuilder
import ui.controls.FilteredDividerDecoration
import enrolment.EnrolmentListItem
import enrolmentsbinding.EnrolmentsBinding
import app.auth5.AuthMethodsPresenter
import app.auth5.LoadConsentOffersJob
import app.debug.SystemUtils
import adapter.ViewHolderBase
import app.enrolments.ui.DeleteCheckListener
import app.enrolments.ui.DeleteConfirmListener
import app.enrolments.ui.EnrolmentsView
import app.enrolments.ui.HeaderViewHolder
import app.enrolments.ui.NoButtonClickListener
import app.enrolments.ui.SingleTextItemViewHolder
import app.common.features.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.fragment.BaseMvpFragment
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout.ViewState
import org.koin.android.ext.android.get
import app.ui.util.ErrorMessages
import app.ui.util.runOnResume
import nb.features.enrolments.R as EnrolmentsR

class EnrolmentsFragment : BaseMvpFragment<EnrolmentsView, AuthMethodsPresenter>(), EnrolmentsView, ScreenInfo {

    /**
     * Set in onCreateView and cleared in onDestroyView; it is read through getBinding, which
     * throws outside that window.
     */
    private var binding: EnrolmentsBinding? = null
    /**
     * Holds a mix of String header rows and EnrolmentListItem rows; onDestroyView nulls it, so
     * onCreateView builds a new one for each view.
     */
    var adapter: ItemAdapter? = null

    /**
     * Uses the Main dispatcher so state changes touch views on the UI thread; the scope is not
     * tied to the view lifecycle, so the job started here is cancelled by hand.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Only the most recent state change; setContentState cancels the earlier one so a stale state
     * cannot land after a newer one.
     */
    private var loadJob: Job? = null

    override fun createPresenter(): AuthMethodsPresenter = AuthMethodsPresenter(
        get<AuthMethodManager>(),
        get<ApiService>(),
        get<RxBus>(),
        get<FeatureFlags>()
    )

    override fun showLoading() {
        adapter?.apply {
            clear()
            notifyDataSetChanged()
        }
        setContentState(ViewState.LOADING)
    }

    /**
     * Rebuilds the whole list, with a header string before each non-empty group: 2 local and 0
     * other items give 3 rows, the this-device header and two enrolments, and the other-devices
     * header is left out.
     */
    override fun showEnrolments(localEnrolments: List<EnrolmentListItem>, otherEnrolments: List<EnrolmentListItem>) {
        adapter?.apply {
            clear()
            if (localEnrolments.isNotEmpty()) {
                add(getString(R.string.Enrolments_Header_This_Device))
                addAll(localEnrolments)
            }
            if (otherEnrolments.isNotEmpty()) {
                add(getString(R.string.Enrolments_Header_Other_Devices))
                addAll(otherEnrolments)
            }
            notifyDataSetChanged()
        }
        setContentState(ViewState.CONTENT)
    }

    /**
     * The state is applied in a launched coroutine, not directly, and the previous job is
     * cancelled first, so LOADING followed quickly by CONTENT ends in CONTENT even if the LOADING
     * job has not run yet.
     */
    private fun setContentState(state: ViewState) {
        this.loadJob?.cancel()
        this.loadJob = scope.launch { getBinding().lceContainerLayout.setState(state) }
    }

    override fun hideLoading() {
        setContentState(ViewState.LOADING)
    }

    override fun showEmpty() {
        // Waits until the fragment is resumed before navigating back, so with no enrolments the
        // screen closes instead of showing an empty list.
        runOnResume { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    override fun clearList() {
        adapter?.apply {
            clear()
            notifyDataSetChanged()
        }
        setContentState(ViewState.EMPTY)
    }

    /**
     * Shows a snackbar on the fragment's root view; ErrorMessages builds its text from the
     * error_default resource and the given string.
     */
    override fun showError(string: String) {
        SnackbarBuilder(view, 0).apply {
            prepare()
            text = ErrorMessages.getLocalizedError(R.string.error_default, requireContext(), string)
            show()
        }
    }

    override fun getCategory(): String {
        return "/enrolments"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBarViewModel.apply {
            setSubtitleIds(R.string.Enrolments_My_Enrolments, 0)
            showBackButton()
        }

        getBinding().enrolmentsList.apply {
            val divider = FilteredDividerDecoration(requireContext(), R.drawable.divider_regular) { true }
            addItemDecoration(divider)

            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = this@EnrolmentsFragment.adapter
        }
        // A null item marks delete-all: showDeleteDialog then picks the delete-all analytics id
        // and passes null to DeleteConfirmListener.
        getBinding().deleteAllButton.setOnClickListener {
            showDeleteDialog(text = getString(R.string.G_Are_You_Sure_You_Want_To_Delete_All),
                item = null)
        }

        // The job is stored on the presenter so onDestroyView can cancel it; it runs on the
        // presenter's own scope, not this fragment's.
        val enrolmentsPresenter = presenter as AuthMethodsPresenter
        enrolmentsPresenter.job = enrolmentsPresenter.scope.launch {
            LoadConsentOffersJob(enrolmentsPresenter).run()
        }
    }

    /**
     * Throws IllegalStateException before onCreateView or after onDestroyView, so coroutines that
     * call it must be cancelled before the binding is cleared.
     */
    fun getBinding(): EnrolmentsBinding {
        return binding ?: throw IllegalStateException()
    }

    /**
     * The pending state job is cancelled before binding is nulled, because once it ran it would
     * call getBinding and throw.
     */
    override fun onDestroyView() {
        loadJob?.cancel()
        loadJob = null

        val enrolmentsPresenter = presenter as AuthMethodsPresenter
        enrolmentsPresenter.job?.cancel()
        enrolmentsPresenter.job = null

        // The RecyclerView drops its layout manager and adapter first, so it no longer holds the
        // adapter; then the adapter's items are cleared and both fields are released.
        getBinding().apply {
            enrolmentsList.apply {
                layoutManager = null
                adapter = null
            }
            adapter?.clear()
        }.also {
            adapter = null
            binding = null
        }
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EnrolmentsBinding.inflate(inflater, container, false)

        // Registers two row types: EnrolmentListItem rows and the String section headers that
        // showEnrolments adds.
        if (adapter == null) {
            adapter = ItemAdapter(AdapterRegistry().apply {
                register(EnrolmentListItem::class.java, EnrolmentsR.layout.enrolment_item, SingleTextItemViewHolder::class.java)
                register(String::class.java, EnrolmentsR.layout.enrolment_list_header, HeaderViewHolder::class.java)

                setClickListener(EnrolmentListItem::class.java) { _, item: EnrolmentListItem ->
                    showDeleteDialog(getString(R.string.G_Are_You_Sure_You_Want_To_Delete_Selected), item)
                }

                // Each bound enrolment row gets a DeleteCheckListener on its switch, built with
                // the item that row is showing.
                setBinder(EnrolmentListItem::class.java, object : SystemUtils() {
                    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
                        (adapterItem as SingleTextItemViewHolder).singleTextItem.setSwitchOnCheckedListener(
                            DeleteCheckListener(
                                this@EnrolmentsFragment, item as EnrolmentListItem
                            )
                        )
                    }
                })
            })
        }

        return getBinding().root
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun getUrl(): String? {
        return null
    }

    /**
     * item is null for delete-all and holds the enrolment for a single delete. Both buttons share
     * the analytics id chosen here, and the dialog is not cancelable, so the user must choose Yes
     * or No.
     */
    fun showDeleteDialog(text: String?, item: EnrolmentListItem?) {

        val analyticsId = if (item != null) {
            "Confirmed-Delete-Enrolments"
        } else {
            "Confirmed-Delete-All-Enrolments"
        }

        AlertDialog.Builder(requireActivity()).also { builder ->
            builder.setTitle(R.string.G_Delete)
            builder.setMessage(text)
            builder.setCancelable(false)

            builder.setNegativeButton(
                R.string.G_No,
                NoButtonClickListener(analyticsId)
            )
            builder.setPositiveButton(
                R.string.G_Yes,
                DeleteConfirmListener(
                    analyticsId,
                    item,
                    this
                )
            )
        }.show()
    }
}
