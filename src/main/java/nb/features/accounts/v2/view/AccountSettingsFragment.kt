/*
 * Shows an account's settings screen by filling a LinearLayout inside a swipe-to-refresh layout
 * with child fragments, chosen by the app variant and a feature flag. onAttach reads the account
 * id from the arguments, onCreateView builds the binding, and onViewCreated sets up the banner and
 * app bar before asking the presenter's view to retry. Each retry, whether from there or from a
 * pull to refresh, removes every child fragment and adds the current set in one transaction.
 * onDestroyView clears the binding and the banner.
 */
package nb.features.accounts.v2.view

import accountlist.CloseAccountFragment
import accountlist.NicknameFragment2
import accountlist.RetryView
import app.analytics2.ScreenInfo
import databinding.AccountSettingsBinding
import edgetoedge.setupEdgeToEdge
import app.common.features.FeatureFlags
import app.fragment.BaseMvpFragment
import app.ui.insets2.InsetsPaddingListener
import mvp.Presenter
import app.ui6.FragmentType
import app.session2.NetworkUtils
import app.product.ProductService
import app.handlers.ProductLoaderPresenter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.cydalia.ncc.SnackbarBuilder
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.accounts.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class AccountSettingsFragment : BaseMvpFragment<RetryView, ProductLoaderPresenter>(), RetryView, ScreenInfo {

  /**
   * Assigned in onCreateView and set to null in onDestroyView; each read goes through
   * checkNotNull, so reading it outside that window throws IllegalStateException.
   */
  var binding: AccountSettingsBinding? = null
  /**
   * Created in onViewCreated; retry tears it down before rebuilding and uses it to show the
   * offline message.
   */
  var statusBanner: SnackbarBuilder? = null
  private val featureFlags by inject<FeatureFlags>()
  private val experimentConfig by inject<AppVariant>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    statusBanner = SnackbarBuilder(view, 0).apply { attach() }
    val appBarViewModel = requireAppBarViewModel()
    appBarViewModel.setSubtitleIds(
      UiToolkitR.string.G_Settings,
      0
    )
    appBarViewModel.showBackButton()

    // The listener clears the spinner at once, so the refresh indicator never stays visible while
    // retry rebuilds the children.
    with(checkNotNull(binding) { "ViewBinding not ready yet" }.swipeRefresh) {
      isEnabled = true
      setOnRefreshListener {
        isRefreshing = false
        retry()
      }
    }

    // Build the settings sections through the presenter's view
    (presenter as ProductLoaderPresenter).view.retry()
  }

  override fun createPresenter(): ProductLoaderPresenter {
    return ProductLoaderPresenter(get<ProductService>())
  }

  override fun getCategory(): String = "/finances/accounts/settings"

  override fun getText2(): CharSequence? = null

  /**
   * Assigned in onAttach, so it is set before any view callback; retry passes it to every child
   * fragment.
   */
  lateinit var accountId: String

  override fun getUrl(): String? = arguments?.getString("account_id")

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // requireNotNull throws IllegalArgumentException when the fragment is created without an
    // "account_id" argument.
    accountId = requireNotNull(arguments?.getString("account_id")) {
      "Missing product id"
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val v = inflater.inflate(R.layout.account_settings_fragment, container, false)
    val accountSettings = ViewBindings.findChildViewById<LinearLayout>(v, R.id.account_settings) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.account_settings)}")
    // The scroll view is only checked for presence and is not kept in the binding.
    ViewBindings.findChildViewById<NestedScrollView>(v, R.id.product_scrollview) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.product_scrollview)}")
    // The root is cast to SwipeRefreshLayout and passed twice to the binding, as both root and
    // swipeRefresh.
    val scrollview = (v as SwipeRefreshLayout).also { binding = AccountSettingsBinding(it, accountSettings, it) }

    setupEdgeToEdge(scrollview, featureFlags, InsetsPaddingListener(3))
    return checkNotNull(binding) { "ViewBinding not ready yet" }.root
  }

  override fun retry() {
    statusBanner?.tear()

    // A commit after the state is saved would throw, so retry stops here, after the banner has
    // already been torn down.
    if (isStateSaved) {
      return
    }

    // The list is taken before the transaction, so every child present when retry starts gets
    // removed.
    val currentList = childFragmentManager.fragments
    childFragmentManager.commit {
      // remove the fragments of the previous screen variant
      for (currentFragment in currentList) {
        remove(currentFragment)
      }

      val replaceFragmentsList = mutableListOf<Fragment>()
      val defaultProductFragment = FragmentType.ACCOUNT_SETTINGS_DEFAULT_PRODUCT_FRAGMENT.createFragment()
      defaultProductFragment.arguments = bundleOf(
        "account_id" to accountId,
      )
      replaceFragmentsList.add(defaultProductFragment)
      // Variant 0 adds the public sector section and variant 2 the payment limit widget; any other
      // value adds neither. For example, variant 2 with the close flag on gives four fragments:
      // default product, payment limit, nickname, close account.
      if (experimentConfig.variantId() == 0) replaceFragmentsList.add(
        FragmentType.ACCOUNT_SETTINGS_PUBLIC_SECTOR_FRAGMENT.createFragment().apply {
          arguments = bundleOf("account_id" to accountId)
        }
      )
      if (experimentConfig.variantId() == 2) replaceFragmentsList.add(
        FragmentType.ACCOUNT_SETTINGS_PAYMENT_LIMIT_WIDGET_FRAGMENT.createFragment().apply {
          arguments = bundleOf("account_id" to accountId)
        }
      )
      replaceFragmentsList.add(
        NicknameFragment2().apply {
          // The nickname and close-account fragments read the id under "PRODUCT_KEY", not
          // "account_id".
          arguments = Bundle().apply { putString("PRODUCT_KEY", accountId) }
        }
      )
      if (featureFlags.isEnabled(FeatureFlag.ACCOUNT_CLOSE_ACCOUNT))
        replaceFragmentsList.add(
          CloseAccountFragment().apply {
            arguments = Bundle().apply { putString("PRODUCT_KEY", this@AccountSettingsFragment.accountId) }
          }
        )
      replaceFragmentsList
        .forEach {
          // Fragments are added in list order, so they stack in that order inside the
          // LinearLayout.
          add(checkNotNull(binding) { "ViewBinding not ready yet" }.accountSettings.id, it)
        }
    }

    // The network check runs after the commit, so the sections are rebuilt even when offline and
    // the banner is shown over them.
    if (!NetworkUtils.isNetworkAvailable(requireContext())) {
      statusBanner?.let {
        it.setMessage(UiToolkitR.string.error_no_internet_connection)
        it.show()
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
    binding = null
    statusBanner?.tear()
    statusBanner = null
  }
}
