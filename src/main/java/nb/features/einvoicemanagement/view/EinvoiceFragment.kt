/*
 * Shows the e-invoice overview as a ViewPager2 of one or two tab fragments, plus an add action in
 * the host activity's menu. onViewCreated titles the app bar and builds TabPagerAdapter. It
 * attaches tab titles through TabLayoutMediator only when AppVariant's context equals 1, and hides
 * the tab bar otherwise. The add item either pops back or has the presenter's view call
 * showPlaceholder, which starts EinvoiceActivity through addLauncher. When that activity returns,
 * this fragment replaces itself with a fresh instance. addAllowed is set after a placeholder
 * launch and cleared in onResume.
 */
package nb.features.einvoicemanagement.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import edgetoedge.setupViewEdgeToEdge
import app.toggles.FeatureToggles
import fragments.PresenterFragment
import navigation.popBackOrFinish
import nb.common.config.AppVariant
import nb.common.config.Feature
import faq.model.common.uitoolkit.R as ToolkitR
import nb.features.einvoicemanagement.R
import nb.features.einvoicemanagement.databinding.EinvoiceFragmentBinding
import org.koin.android.ext.android.get
import app.einvoice.subscription.ItemAdapter as EinvoicePresenter
import app.einvoice4.SubscriptionsFragment as EinvoiceOverviewTabFragment
import app.einvoice4.ProposalListFragment as EinvoiceProposalsTabFragment
import app.einvoice4.PlaceholderView as EinvoiceView
import app.appbar.AppBarViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import tracking.Interaction
import app.analytics2.Tracker

internal class EinvoiceFragment : PresenterFragment<EinvoicePresenter>(), EinvoiceView {
    /**
     * Variant settings; its isEinvoiceManagementEnabled decides what the add item does.
     */
    private val viewModel: AppVariant = get()
    // The host activity's app bar, which this screen titles and gives a back button.
    private val overlapHelper: AppBarViewModel by activityViewModel()
    // Avoid triggering the addLauncher repeatedly
    private var addAllowed = false

    override fun createPresenter() = EinvoicePresenter()

    /**
     * Every result replaces this fragment in R.id.container with a new EinvoiceFragment, whatever
     * the result code, including RESULT_CANCELED or 2386 from EinvoiceActivity. The new fragment
     * has no arguments, so PROPOSALS_EXISTS reads false and the pager starts on tab 0. It is
     * registered as a property initializer because result launchers must be registered before the
     * fragment is started.
     */
    private val addLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        parentFragmentManager.commit {
            replace(R.id.container, EinvoiceFragment())
        }
    }

    private var _binding: EinvoiceFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * IllegalStateException.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = EinvoiceFragmentBinding.inflate(inflater, container, false)
        _binding = newBinding
        setupViewEdgeToEdge(newBinding.root, get<FeatureToggles>()) { _, _, _ -> false }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(overlapHelper) {
            showBackButton()
            setSubtitleIds(ToolkitR.string.Einvoice_header, 0)
        }
        // Looked up fresh from Koin here. When context equals 1 the pager has two tabs and a
        // visible tab bar; otherwise it has one page and the tab bar is hidden.
        val isEYTA = get<AppVariant>().context == 1
        val proposalsExist = arguments?.getBoolean(PROPOSALS_EXISTS) ?: false
        with (binding) {
            einvoiceViewPager.adapter = TabPagerAdapter(isEYTA)
            // Swiping is off, so pages change only through tab clicks, and those exist only in the
            // two-tab case.
            einvoiceViewPager.isUserInputEnabled = false
            // For example, PROPOSALS_EXISTS true with isEYTA true opens tab 1, while any other
            // combination opens tab 0. Passing false skips the scroll animation.
            einvoiceViewPager.setCurrentItem(if (proposalsExist && isEYTA) 1 else 0, false)
            if (isEYTA) {
                TabLayoutMediator(einvoiceTabBar, einvoiceViewPager) { tab, position ->
                    tab.setText(if (position == 0) R.string.einvoiceployer_tab else R.string.einvoiceemployee_tab)
                }.attach()
            } else {
                einvoiceTabBar.visibility = View.GONE
            }

        }

        // Add e-invoice menu
        requireActivity().addMenuProvider(object : MenuProvider {
            // The add item is inflated only while EINVOICE_MANAGEMENT_SETTINGS is off; with it on,
            // this provider adds nothing. The provider is tied to viewLifecycleOwner at STARTED,
            // so it is removed with the view.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                if (!this@EinvoiceFragment.get<FeatureToggles>().isEnabled(Feature.EINVOICE_MANAGEMENT_SETTINGS)) {
                    menuInflater.inflate(R.menu.einvoice_menu, menu)
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // While addAllowed is false, a tap on add does one of two things. If
                // isEinvoiceManagementEnabled is true, it tracks the tap and calls
                // popBackOrFinish. Otherwise it shows the placeholder and sets addAllowed, so
                // later taps return false until onResume clears the flag. Other item ids return
                // false, leaving them to other handlers.
                return when (menuItem.itemId) {
                    R.id.menu_einvoice_add -> {
                        if (!addAllowed) {
                            if (viewModel.isEinvoiceManagementEnabled) {
                                Tracker.trackInteraction("Add", Interaction.Type.BUTTON, null)
                                popBackOrFinish()
                                return true
                            }
                            presenter.view.showPlaceholder()
                            addAllowed = true
                            return true
                        }
                        false
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    /**
     * Tracks the add, then launches EinvoiceActivity for a result with EINVOICE_ADD_PLACEHOLDER as
     * its only extra, so the activity shows its placeholder screen.
     */
    override fun showPlaceholder() {
        val intent = Intent(requireContext(), EinvoiceActivity::class.java).apply {
            putExtra(EinvoiceActivity.EINVOICE_REQUEST_CODE, EinvoiceActivity.EINVOICE_ADD_PLACEHOLDER)
        }
        Tracker.trackWithData("Add")
        addLauncher.launch(intent)
    }

    override fun onResume() {
        // Reset menu item
        super.onResume()
        // Coming back from the launched activity resumes this fragment and re-enables the add
        // item.
        addAllowed = false
    }

    override fun onDestroyView() {
        // Drops the binding together with the view, because the fragment instance can outlive its
        // view.
        _binding = null
        super.onDestroyView()
    }

    /**
     * The pages belong to childFragmentManager and follow this fragment's lifecycle. Position 0 is
     * the overview tab, and position 1, present only when isEYTA is true, is the proposals tab.
     */
    private inner class TabPagerAdapter(private val isEYTA: Boolean) : FragmentStateAdapter(
        this@EinvoiceFragment.childFragmentManager,
        this@EinvoiceFragment.lifecycle
    ) {
        override fun getItemCount(): Int = if (isEYTA) 2 else 1
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) EinvoiceOverviewTabFragment() else EinvoiceProposalsTabFragment()
        }
    }

    companion object {
        /**
         * Argument key read in onViewCreated; EinvoiceActivity sets it to false for
         * EINVOICE_ADD_REQUEST.
         */
        const val PROPOSALS_EXISTS = "proposals_exists"
    }
}
