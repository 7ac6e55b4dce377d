/*
 * Shows the login and logout settings as a list of menu items and sets the shared app bar to a
 * subtitle with a back button. The view is built in onCreateView and stored in binding.
 * onViewCreated then reads that binding to set up the list, and onDestroyView clears it. Calls
 * must follow that order, or onViewCreated throws.
 */
package nb.features.profiletab.settings

import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appbar.AppBarViewModel
import ui.controls.FilteredDividerDecoration
import app.ui6.ResourceStringProvider
import app.list.binding2.TwoRecyclerBinding
import app.menu2.MenuAdapter
import faq.model.common.uitoolkit.R
import nb.features.profiletab.R as ProfileTabResources
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.settings.SettingsMenuFactory

internal class LoginAndLogoutFragment : Fragment(), ScreenInfo {
    /**
     * Non-null only between onCreateView and onDestroyView; any access outside that window would
     * see null.
     */
    private var binding: TwoRecyclerBinding? = null

    // ScreenInfo
    override fun getCategory(): String = "/profile-tab/login-logout-settings"
    /**
     * Gives no extra screen text or URL for this screen, only the category above.
     */
    override fun getText2(): CharSequence? = null
    override fun getUrl(): String? = null

    /**
     * sharedViewModel scopes the model to the host activity, so these app bar changes apply to the
     * activity-wide bar that other fragments also use.
     */
    private val viewModel: AppBarViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(ProfileTabResources.layout.login_and_logout_layout, container, false)
            ?: throw NullPointerException("rootView")
        // The layout's root must itself be a RecyclerView, or this cast throws; the same view
        // serves as both binding root and secondaryList.
        val recyclerView = view as RecyclerView
        return TwoRecyclerBinding(recyclerView, recyclerView).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clears the flag state before the new subtitle and back button are set, so earlier app
        // bar state does not carry over.
        viewModel.clearFlagState()
        viewModel.setSubtitleIds(R.string.Settings_Login_And_Logout, 0)
        viewModel.showBackButton()

        with((binding ?: throw IllegalStateException()).secondaryList) {
            addItemDecoration(
                FilteredDividerDecoration(
                    context = context,
                    drawable = R.drawable.divider_regular,
                )
            )
            layoutManager = LinearLayoutManager(context)

            val stringProvider = ResourceStringProvider(resources = resources)
            val items = SettingsMenuFactory(context = requireContext())
                .buildItems(onSnackbar = true, stringProvider = stringProvider)
            adapter = MenuAdapter(list = items)
        }
    }

    /**
     * Dropping the binding before super lets the destroyed view hierarchy be released while the
     * fragment instance lives on.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
