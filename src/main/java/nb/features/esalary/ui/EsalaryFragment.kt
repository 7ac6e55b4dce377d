/*
 * Lists salary service providers and opens a provider's payslip link in another app. Two LiveData
 * streams from EsalaryViewModel drive the screen: loadProvidersJob fills the list, and providers
 * supplies the link to open. A tap on a row writes the chosen id into mutableProviders. Both
 * streams change the root LceContainerLayout through showState, which posts each change with a
 * delay and drops the one still pending. The binding and adapter exist from onCreateView to
 * onDestroyView, and both onViewCreated and onDestroyView throw if the binding is missing.
 */
package nb.features.esalary.ui

import app.ui2.DelayedRunnable
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.state.ErrorState
import app.state.LoadingState
import app.state.ResultHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.AdapterRegistry
import adapter.ItemAdapter
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import com.cydalia.ncc.SnackbarBuilder
import ui.controls.FilteredDividerDecoration
import esalarybinding.EsalaryBinding
import app.esalary.EsalaryViewModel
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payslip.providers.ServiceProviderItem
import app.listitem.TitleViewHolder
import app.ui.util.ErrorMessages
import nb.features.esalary.R as EsalaryR

class EsalaryFragment : Fragment(), ScreenInfo {

    var binding: EsalaryBinding? = null
    var adapter: ItemAdapter? = null
    val viewModel: EsalaryViewModel by viewModel()
    /**
     * Activity-scoped, so it is shared with other screens of the same activity; reset is called
     * before this screen sets its subtitle and back button.
     */
    private val activityViewModel: AppBarViewModel by activityViewModel()

    override fun getCategory(): String {
        return "/e-salary"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activityViewModel.apply {
            reset()
            setSubtitleIds(R.string.More_Select_Salary_Provider, 0)
            showBackButton()
        }

        // Throws if onCreateView has not set the binding.
        binding?.also { viewBinding ->
            viewBinding.serviceProvidersList.apply {
                val divider = FilteredDividerDecoration(requireContext(), R.drawable.divider_regular) { true }
                addItemDecoration(divider)

                layoutManager = LinearLayoutManager(context)
                adapter = this@EsalaryFragment.adapter
            }
        } ?: error("ViewBinding not ready yet")

        viewModel.apply {
            loadProvidersJob.observe(viewLifecycleOwner) {
                // Any value that is neither ResultHolder nor ErrorState counts as loading; that
                // state is posted with a 700 ms delay, so a result arriving sooner replaces it
                // before it shows.
                when (it) {
                    is ResultHolder -> {
                        adapter?.apply {
                            clear()
                            // Each provider becomes a ServiceProviderItem holding its id and name;
                            // an empty result shows EMPTY instead of CONTENT.
                            addAll(it.value().map { provider -> ServiceProviderItem(provider.id, provider.name) })
                            notifyDataSetChanged()
                        }
                        showState(if (it.value().isEmpty()) LceContainerLayout.ViewState.EMPTY else LceContainerLayout.ViewState.CONTENT)
                    }
                    is ErrorState -> {
                        // The snackbar appears only when the error carries a message, while the
                        // ERROR state is shown either way.
                        it.value?.let { showErrorMessage(it) }
                        showState(LceContainerLayout.ViewState.ERROR)
                    }
                    else -> showState(LceContainerLayout.ViewState.LOADING, 700)
                }
            }

            // The payslip link of the chosen provider is opened as a VIEW link.
            providers.observe(viewLifecycleOwner) { link ->
                when (link) {
                    is ResultHolder -> {
                        // Posting CONTENT also removes a pending delayed LOADING, so the list
                        // stays visible while the link opens through ACTION_VIEW.
                        showState(LceContainerLayout.ViewState.CONTENT)
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.value())))
                    }
                    is ErrorState -> {
                        showState(LceContainerLayout.ViewState.CONTENT)
                        link.value?.let { showErrorMessage(it) }
                    }
                    is LoadingState -> showState(LceContainerLayout.ViewState.LOADING, 700)
                    else -> {}
                }
            }
        }
    }

    /**
     * Does nothing unless the fragment's root view is an LceContainerLayout. Any positive delay,
     * including the default of 1 ms, first removes the pending runnable and then posts the new
     * one, so LOADING at 700 ms followed by CONTENT at 1 ms ends in CONTENT and the loading state
     * never appears. Only a delay of 0 or less applies the state at once, and then any pending
     * runnable stays in place.
     */
    private fun showState(
        state: LceContainerLayout.ViewState,
        delay: Long = 1,
    ) {
        (view as? LceContainerLayout)?.apply {
            if (delay > 0) {
                pendingHide?.let { removeCallbacks(it) }
                pendingHide = DelayedRunnable(3, this, state)
                postDelayed(pendingHide, delay)
            } else {
                setState(state)
            }
        }
    }

    /** [showState] for callers outside this fragment: [state] after [delay] ms (0 at once). */
    fun showStateDelayed(state: LceContainerLayout.ViewState, delay: Long) = showState(state, delay)

    /**
     * Anchors the snackbar on the fragment's root view; ErrorMessages builds its text from the
     * error_default resource and the given string.
     */
    fun showErrorMessage(string: String?) {
        SnackbarBuilder(view, 0).apply {
            prepare()
            text = ErrorMessages.getLocalizedError(R.string.error_default, requireContext(), string)
            show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = EsalaryBinding.inflate(inflater, container, false)

        // onDestroyView nulls the adapter, so each new view builds a new one with a single row
        // type, ServiceProviderItem, shown through TitleViewHolder.
        if (adapter == null) {
            adapter = ItemAdapter(AdapterRegistry().apply {
                register(ServiceProviderItem::class.java, EsalaryR.layout.esalary_service_provider_item, TitleViewHolder::class.java)

                // A tap wraps the provider id in ResultHolder and writes it into the view model's
                // mutableProviders.
                setClickListener(ServiceProviderItem::class.java) { _, item: ServiceProviderItem ->
                    viewModel.mutableProviders.value = ResultHolder(item.id)
                }
            })
        }

        // showState acts only if this root is an LceContainerLayout.
        return binding?.root ?: error("ViewBinding not ready yet")
    }

    /**
     * Detaches the layout manager and adapter from the list before clearing and dropping the
     * adapter and binding; throws if the binding is already gone.
     */
    override fun onDestroyView() {
        binding?.serviceProvidersList?.apply {
            layoutManager = null
            adapter = null
        } ?: error("ViewBinding not ready yet")

        adapter?.clear()
        adapter = null
        binding = null

        super.onDestroyView()
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun getUrl(): String? {
        return null
    }
}
