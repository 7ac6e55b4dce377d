/*
 * Account product page that fills a ProductPageFragment with a header and a product-specific list
 * of tab fragments. onCreateView inflates the header binding and wraps it in a collapsing header
 * container. onViewCreated attaches that header and pull-to-refresh, and bindProduct later fills
 * the header from the Product. createTabFragments picks the account's widgets from its restriction
 * flag, the app variant, feature flags and view permissions, and records one page view per
 * fragment instance; onStop then turns presenter tracking off.
 */
package nb.features.accounts.v2.view

import accountlist.NavigableView
import app.ui.insets2.InsetsPaddingListener
import accounts.view.AccountBalanceFragment
import accounts.view.AccountRecentsFragment
import accounts.view.AccountSettingsFragment2
import accounts.view.EsgImpactFragment
import accounts.view.TorriRexWarningFragment
import accounts.view.OtherBankTransferFragment
import accounts.view.ProductActionsFragment
import accounts.view.UpcomingPaymentsFragment2
import app.analytics2.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.cydalia.ncc.NccTopHeaderButtonContainer
import app.bindings2.ProductHeaderContainerBinding
import edgetoedge.setupEdgeToEdge
import app.common.features.FeatureFlags
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.features.accounts.v2.view.widget.AccountSettingsFtdRenewalWidgetFragment
import nb.features.products_common.R
import org.koin.android.ext.android.get
import products.view.ProductPageFragment
import productpresenter.ProductPresenter
import app.payments.accounts.Product
import app.callbacks.RefreshListener

class AccountProductOverviewFragment :
    ProductPageFragment<NavigableView, ProductPresenter>(),
    NavigableView {

    private val accountVariant: AppVariant = get()
    private val featureToggles: FeatureFlags = get()
    /**
     * Set by the first createTabFragments call and never reset, so the page view is sent at most
     * once per instance and every later onStop disables presenter tracking.
     */
    private var analyticsTracked = false
    /**
     * Set only between onCreateView and onDestroyView(); bindProduct requires it to be non-null.
     */
    private var binding: ProductHeaderContainerBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The container built in onCreateView is handed to the page here; if it is null, no header
        // is attached.
        overlapHelper.headerContainer?.let {
            setHeaderContainer(it, true)
        }
        views.refreshLayout.run {
            isEnabled = true
            setOnRefreshListener(
                RefreshListener(
                    this@AccountProductOverviewFragment,
                    this
                )
            )
        }
        appBarViewModel.run {
            setActionVisible(true)
            showBackButton()
        }
    }

    override fun createPresenter(): ProductPresenter = ProductPresenter(get())

    override fun createTabFragments(product: Product): List<Fragment> {
        if (analyticsTracked.not()) {
            // productCode comes from the EXTRA_PRODUCT_ID argument; requireArguments throws if the
            // fragment has no arguments.
            Analytics.trackPageView(
                pathId = "/finances/account",
                productName = product.getLabel(requireContext()),
                productCode = requireArguments().getString("EXTRA_PRODUCT_ID"),
            )
            analyticsTracked = true
        }

        return arrayListOf<Fragment>().apply {
            // The balance widget is always the first tab, even for restricted products.
            add(AccountBalanceFragment().apply {
                arguments = Bundle().apply {
                    putString("PRODUCT_KEY", product.id)
                }
            })

            // Everything else is skipped only when the product is restricted and the variant is 0
            // or 1, and a null isRestricted counts as unrestricted. For example, a restricted
            // product with variant 1 gets just the balance tab, while a restricted product with
            // variant 2 gets the full list.
            if (product.isRestricted() != true || !accountVariant.isAnyOf(setOf(0, 1))) {
                addAll(
                    arrayListOf(
                        ProductActionsFragment().apply {
                            arguments = Bundle().apply {
                                putString("PRODUCT_KEY", product.id)
                            }
                        },
                        TorriRexWarningFragment().apply {
                            arguments = Bundle().apply {
                                // This widget gets the id under its own key rather than
                                // PRODUCT_KEY, plus the display name, with null passed as an empty
                                // string.
                                putString("PRODUCT_ID_KEY", product.id)
                                putString("PRODUCT_CODE_KEY", product.displayName.orEmpty())
                            }
                        },
                    ),
                )

                // The name is upper-cased before comparing, so "green" or "Green" also match; a
                // null display name never does.
                if (accountVariant.variantId() == 2 &&
                    product.displayName?.uppercase() == "GREEN"
                ) {
                    add(
                        EsgImpactFragment().apply {
                            arguments = bundleOf(
                                "product_id" to product.id
                            )
                        },
                    )
                }

                add(
                    UpcomingPaymentsFragment2().apply {
                        arguments = bundleOf("PRODUCT_KEY" to product.id)
                    },
                )

                if (featureToggles.isEnabled(FeatureFlag.ACCOUNT_FTD_RENEWAL)) {
                    add(
                        AccountSettingsFtdRenewalWidgetFragment().apply {
                            // Unlike the other tabs, this one receives the whole Product rather
                            // than its id.
                            arguments = bundleOf("PRODUCT_KEY" to product)
                        },
                    )
                }

                // Recents are added only when the product has a view and that view grants recents
                // access; dueDate is passed as the minimum start date.
                product.view?.let {
                    if (it.hasRecentsAccess()) {
                        add(
                            AccountRecentsFragment().apply {
                                arguments = Bundle().apply {
                                    putString(
                                        "PRODUCT_KEY",
                                        product.id,
                                    )
                                    putSerializable(
                                        "min_start_date",
                                        product.dueDate,
                                    )
                                }
                            },
                        )
                    }
                }

                add(
                    AccountSettingsFragment2().apply {
                        arguments = Bundle().apply {
                            putString(
                                "PRODUCT_KEY",
                                product.id,
                            )
                            // The product view is passed as it is, so it is null whenever the
                            // product has no view.
                            putParcelable(
                                "PERMISSIONS",
                                product.view,
                            )
                        }
                    },
                )

                if (featureToggles.isEnabled(FeatureFlag.OTHER_BANKS_TRANSFER_IN_ACCOUNT_VIEW)) {
                    add(
                        OtherBankTransferFragment().apply {
                            arguments = Bundle().apply {
                                putString(
                                    "PRODUCT_KEY",
                                    product.id,
                                )
                            }
                        },
                    )
                }
            }
        }
    }

    override fun bindProduct(product: Product) {
        with(views) {
            // Switches the page from its loading state to the widget list and hides the card.
            widgets.visibility = View.VISIBLE
            loadingScreen.visibility = View.GONE
            card.visibility = View.GONE
        }

        overlapHelper.headerContainer?.run {
            title = product.getSummary(context)
            setImageSource(R.drawable.thc_accounts)
        }
        // Throws IllegalArgumentException if called before onCreateView or after onDestroyView().
        val headerBinding = requireNotNull(binding)
        // The header root carries the product id as its tag, and its text shows the same summary
        // used for the container title.
        headerBinding.root.tag = product.id

        headerBinding.text.text = product.getSummary(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ) = super.onCreateView(inflater, parent, savedInstanceState).also {
        // This runs after super.onCreateView, whose view is returned unchanged. The header binding
        // must exist before the container below takes its root as content.
        binding = ProductHeaderContainerBinding.inflate(inflater, parent)
        overlapHelper.headerContainer = NccTopHeaderButtonContainer(requireContext()).apply {
            setContent(requireNotNull(binding).root)
            preferredHeight = resources.getDimensionPixelSize(R.dimen.product_header_height)
            fadeImageOnCollapse = false
            collapsing = true
        }

        views.root.setupEdgeToEdge(featureToggles, InsetsPaddingListener(1))
    }

    override fun onDestroyView() {
        // Dropped before super.onDestroyView(), so the header view is not kept past this point and
        // bindProduct afterwards fails.
        binding = null
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // Presenter tracking is disabled only after a page view was recorded. The cast relies on
        // createPresenter supplying a ProductPresenter.
        if (analyticsTracked) {
            (presenter as ProductPresenter).setTrackingEnabled(false)
        }
    }
}
