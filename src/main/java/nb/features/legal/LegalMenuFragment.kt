/*
 * Builds the legal menu as a vertical RecyclerView list whose items come from MenuItemBuilder, fed
 * with the app variant, feature flags, user permissions and context resolved from Koin.
 * onCreateView inflates and fills the list. onViewCreated sets the subtitle and back button on the
 * app bar view model shared with the activity, then applies edge-to-edge insets. onDestroyView
 * releases the list again. As ScreenInfo it reports category "/legal" with no URL and no extra
 * text.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package nb.features.legal

import nb.features.legal.R as LegalResources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ScreenInfo
import app.appbar.AppBarViewModel
import app.common.features.FeatureFlags
import app.legal.menu.MenuItemBuilder
import app.menu2.MenuAdapter
import app.ui.EdgeInsetsPaddingApplier
import app.ui.padding2.EdgeToEdge
import app.ui6.ResourceStringProvider
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.R as UiToolkitResources
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import permissions.UserAuthorisationPermissions
import ui.controls.FilteredDividerDecoration
import ui.recycler.RecyclerHolder

class LegalMenuFragment : Fragment(), ScreenInfo {

    /**
     * The field names differ from their types: sessionStore holds FeatureFlags and featureFlags
     * holds UserAuthorisationPermissions; both go to MenuItemBuilder together with appConfig.
     */
    private val sessionStore : FeatureFlags = getKoinScope().get()
    private val appConfig: AppVariant = getKoinScope().get()
    private val featureFlags: UserAuthorisationPermissions = getKoinScope().get()

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: RecyclerHolder? = null

    // Shared with the hosting activity
    private val viewModel: AppBarViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Needs an attached activity; NONE skips locking because the value is read only from
        // main-thread lifecycle callbacks.
        val activity = requireActivity()
        resolveViewModel(
            AppBarViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.also {
            it.clearFlagState()
            it.setSubtitleIds(R.string.G_Legal, 0)
            it.showBackButton()
        }
        EdgeToEdge.setupEdgeToEdge(
            view,
            getKoinScope().get<FeatureFlags>(),
            EdgeInsetsPaddingApplier(4)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(LegalResources.layout.legal_submenu, container, false)
            ?: throw NullPointerException("rootView")
        // The layout's root must itself be the RecyclerView or the cast throws; the holder
        // receives it as both root and list.
        val recyclerView = rootView as RecyclerView
        RecyclerHolder(recyclerView, recyclerView).apply {
            binding = this
            recycler.apply {
                addItemDecoration(
                    FilteredDividerDecoration(
                        requireContext(),
                        UiToolkitResources.drawable.divider_regular
                    ) {
                        // Dividers are allowed only while a MenuAdapter is set and the argument is
                        // not 0; once onDestroyView clears the adapter, none are drawn.
                        adapter is MenuAdapter && it != 0
                    }
                )
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                val resourceStringProvider = ResourceStringProvider(resources)
                val menuItems = MenuItemBuilder(appConfig, sessionStore, recycler.context, featureFlags).buildMenuItems(resourceStringProvider)
                adapter = MenuAdapter(menuItems)
            }
            // Returns from onCreateView itself, not just from the apply block.
            return root
        }
    }

    override fun onDestroyView() {
        // Detaching the adapter and layout manager before dropping the holder keeps them from
        // pointing at the destroyed view.
        binding?.recycler?.apply {
            adapter = null
            layoutManager = null
        }
        binding = null
        super.onDestroyView()
    }

    override fun getCategory(): String = "/legal"

    override fun getUrl(): String? = null

    override fun getText2(): CharSequence? = null
}
