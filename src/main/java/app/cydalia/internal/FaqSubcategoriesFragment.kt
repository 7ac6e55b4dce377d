/*
 * The fragment creates its presenter from Koin-scoped services and the top category ID argument,
 * builds its view binding in onCreateView, and in onViewCreated sets up the header, back button
 * and retry before asking the presenter to load. The presenter then switches the
 * LceContainerLayout between loading, error and content through the view methods, and a chosen
 * subcategory is opened through the navigator. The binding exists only between onCreateView and
 * onDestroyView, so view methods called outside that window throw.
 */
package app.cydalia.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapter.ItemAdapter
import app.analytics2.ScreenInfo
import app.compose.core.KoinScopes
import app.fragment.HeaderOverlapFragment
import app.appbar.showBackButton
import app.support.FaqCategoryPresenter
import app.support.faq2.FaqSubcategoriesBinding
import app.altetec.AnalyticsTracker
import app.ui.callbacks.ActionCallback
import app.ui6.DebouncedClickListener
import com.cydalia.ncc.NccError
import faq.RequestFactory
import faq.model.FaqCategory
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.support.R
import faq.model.common.uitoolkit.R as UiToolkitR

/**
 * Displays the subcategories belonging to a user-selected [FaqCategory].
 *
 * Takes the following arguments:
 * - `extra_top_category_id`: The chosen [FaqCategory]'s ID,
 * - `extra_top_category_name`: The chosen [FaqCategory]'s name.
 *
 * When a subcategory is selected, the navigator opens the questions and answers belonging to it.
 * While the list is fetched a loading state is shown; when fetching fails, an error with a retry
 * button is shown.
 */
internal class FaqSubcategoriesFragment :
    HeaderOverlapFragment<FaqSubcategoriesView, FaqCategoryPresenter>(),
    FaqSubcategoriesView,
    ScreenInfo {
    private var _binding: FaqSubcategoriesBinding? = null
    /**
     * Throws IllegalArgumentException when read before onCreateView or after onDestroyView.
     */
    private val binding: FaqSubcategoriesBinding get() = requireNotNull(_binding)
    /**
     * Resolved from this fragment's Koin scope on first use and then reused.
     */
    private val navigator: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinScopes.scopeOf(this).get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
    }
    /**
     * Built by ActionCallback `kind` 2 with this fragment as target; item clicks go through
     * MultiCallback `kind` 1.
     */
    @Suppress("UNCHECKED_CAST")
    private val adapter: ItemAdapter by lazy(ActionCallback(2, this) as () -> ItemAdapter)

    override fun createPresenter(): FaqCategoryPresenter {
        val statementService = KoinScopes.scopeOf(this).get<RequestFactory>(RequestFactory::class, null, null)
        val appVariant = KoinScopes.scopeOf(this).get<AppVariant>(AppVariant::class, null, null)
        return FaqCategoryPresenter(
            faqService = statementService,
            variant = appVariant,
            topCategoryId = requireNotNull(arguments?.getString("extra_top_category_id")) { "Missing argument" },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.faq_subcategories_fragment, container, false)
        // missingId holds the last ID looked up, so the exception names the view that was absent;
        // if the error view exists but the list does not, it names faq_subcategories_list.
        var missingId = R.id.faq_subcategories_error
        val error = ViewBindings.findChildViewById<NccError>(view, missingId)
        if (error != null) {
            missingId = R.id.faq_subcategories_list
            val list = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
            if (list != null) {
                // The inflated root must be an LceContainerLayout, since showLoading, showError
                // and showSubcategories switch its state.
                _binding = FaqSubcategoriesBinding(view as LceContainerLayout, error, list)

                binding.faqSubcategoriesList.apply {
                    layoutManager = LinearLayoutManager(context)
                    // The qualified reference is needed because inside apply a bare adapter would
                    // mean the RecyclerView's own property.
                    adapter = this@FaqSubcategoriesFragment.adapter
                }
                return binding.root
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeaderContainer(
            headerContainer = SupportHeaderWithoutSearch(
                requireContext(),
                requireNotNull(arguments?.getString("extra_top_category_name")) { "Missing argument" },
                getString(UiToolkitR.string.MySupport_FAQ_SelectTopic),
            ),
            removeFromOldView = false,
        )
        appBarViewModel.showBackButton()
        // Retry reruns the same load as the initial request below.
        binding.faqSubcategoriesError.setRetryOnClickListener(DebouncedClickListener { presenter.loadFaqs() })
        presenter.loadFaqs()
    }

    override fun showLoading() {
        binding.root.setState(LceContainerLayout.ViewState.LOADING)
    }

    override fun showError() {
        binding.root.setState(LceContainerLayout.ViewState.ERROR)
    }

    override fun showSubcategories(faqSubcategories: List<FaqCategory>) {
        binding.root.setState(LceContainerLayout.ViewState.CONTENT)
        // The whole list is replaced and redrawn on each result.
        adapter.setItems(faqSubcategories)
        adapter.notifyDataSetChanged()
    }

    override fun openSubcategory(topCategoryId: String, subcategoryId: String, subcategoryTitle: String) {
        navigator.openFaqContent(
            parentFragmentManager,
            topCategoryId,
            subcategoryId,
            subcategoryTitle,
            null,
        )
    }

    /**
     * For a top category ID abc this gives /customer-support/faq/abc; like createPresenter, it
     * throws when the argument is absent.
     */
    override fun getCategory(): String = "/customer-support/faq/${requireNotNull(arguments?.getString("extra_top_category_id")) { "Missing argument" }}"

    override fun getText2(): CharSequence? = arguments?.getString("extra_top_category_name")

    override fun getUrl(): String? = null

    override fun onDestroyView() {
        // Cleared before super so the binding no longer holds the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }
}
