/*
 * Shows the details of one loan on top of a base loan-details fragment. It supplies what the base
 * class asks for: the presenter, an item registry that maps each list model class to a layout and
 * delegate, and the analytics screen info. It reacts to two callbacks. onLoanIdChanged opens the
 * payback plan on the back stack, and showLoan replaces the screen with the nickname editor for
 * the loan. Both navigation paths check first that a context exists and the state is not yet
 * saved, because only then can requireActivity and a fragment transaction go ahead.
 */
package nb.features.loans.view

import adapter.AdapterRegistry
import adapter.BankHeaderItem
import adapter.DoubleTextHolder
import adapter.HeaderFactory
import adapter.ItemException
import adapter.KeyedSingleDetail
import adapter.LabelItem
import adapter.SingleDetailFactory
import adapter.TaggedHeaderFactory
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.payment.list.PaymentItemBinder2
import app.payment.list.PaymentItemBinder3
import app.ui.padding2.EdgeToEdge
import app.error.logging.PaddingInsetsApplier
import app.loan.items.BackgroundTextItemModel
import app.loan.items.BarChartData
import app.loan.items.BarChartDelegate
import app.loan.items.DoubleTextItemDelegate
import app.loan.items.DoubleTextItemModel
import app.loan.items.LinkItemModel
import app.loan.items.SingleTextIconDelegate
import app.loan.items.TextItemDelegate
import app.loan.Loan
import app.loans.payment.LoanDetailsPresenter
import app.loans.details.BaseLoanDetailsFragment
import app.loans.details.PaybackPlanFragment
import mvp.Presenter
import app.ui6.FragmentType
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.loans.R as LoansResources
import nb.features.products_common.R as ProductsCommonResources
import org.koin.android.ext.android.get
import app.ui.accounts.ProductIconTextDelegate
import app.ui.accounts.ProductIconTextItem
import app.payments.accounts.ProductCategory
import adapters.AdapterRegistries
class LoanDetailsFragment : BaseLoanDetailsFragment<LoanDetailsPresenter>(), ScreenInfo {

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The back button and subtitle are set only when the caller passed this flag as true. Missing
    // arguments or a missing key leave the app bar as the base class set it up.
    if (arguments?.getBoolean("EXTRA_SHOW_BACK_BUTTON", false) == true) {
      appBarViewModel.apply {
        showBackButton()
        setSubtitleIds(UiToolkitResources.string.Loans_LoanDetails, 0)
      }
    }
  }

  /**
   * The first three presenter dependencies are resolved from Koin by their parameter types. The
   * app's package name is passed as the fourth argument.
   */
  override fun createPresenter(): LoanDetailsPresenter = LoanDetailsPresenter(
      get(),
      get(),
      get(),
      requireContext().packageName,
  )

  /**
   * Analytics screen URL: the loan_id argument, or null when no arguments were given.
   */
  override fun getUrl(): String? = arguments?.getString("loan_id")

  override fun getCategory(): String {
    return "/finances/loans/single-loan-details"
  }

  override fun getText2(): CharSequence? = null

  /**
   * The interaction is tracked before the guard below, so it is recorded even when navigation is
   * skipped because the fragment is detached or its state is saved.
   */
  override fun onLoanIdChanged(loanId: String) {
    Analytics.tracker.trackInteraction(
      "open-loan-payback-plan",
      InteractionEvent.ComponentType.BUTTON,
      null
    )
    if (context == null || isStateSaved) {
      return
    }
    // The payback plan receives the loan id under a different key, extra_loan_id, than the loan_id
    // this screen reads.
    PaybackPlanFragment().apply {
      arguments = Bundle().apply { putString("extra_loan_id", loanId) }
    }.also { fragment ->
      FragmentTransactions.replaceFragmentWithBackStack(requireActivity().supportFragmentManager, fragment)
    }
  }

  /**
   * Starts from a registry that registerClassPair builds from four classes. Each further item
   * model is then mapped to its view: registerProgrammatic takes only a delegate class, while
   * register also takes a layout resource.
   */
  override fun createAdapter(): AdapterRegistry {
    return AdapterRegistries.registerClassPair(
        KeyedSingleDetail::class.java,
        HeaderFactory::class.java,
        BankHeaderItem::class.java,
        TaggedHeaderFactory::class.java
    ).apply {
      registerProgrammatic(BackgroundTextItemModel::class.java, TextItemDelegate::class.java)
      registerProgrammatic(LabelItem::class.java, SingleDetailFactory::class.java)
      register(ItemException::class.java, ProductsCommonResources.layout.double_text_small_large_text_only, DoubleTextHolder::class.java)
      register(BarChartData::class.java, LoansResources.layout.loan_following_payment, BarChartDelegate::class.java)
      register(ProductIconTextItem::class.java, ProductsCommonResources.layout.product_name_link_item, ProductIconTextDelegate::class.java)
      registerProgrammatic(DoubleTextItemModel::class.java, DoubleTextItemDelegate::class.java)
      registerProgrammatic(LinkItemModel::class.java, SingleTextIconDelegate::class.java)
      // Besides their delegates, the two model classes get binders built with this fragment.
      setBinder(LinkItemModel::class.java, PaymentItemBinder2(this@LoanDetailsFragment, 1))
      setBinder(ProductIconTextItem::class.java, PaymentItemBinder3(this@LoanDetailsFragment, 3))
    }
  }

  override fun showLoan(loan: Loan?) {
    // A null loan throws IllegalArgumentException here, before the detached-state guard, so it
    // fails even when navigation would have been skipped.
    requireNotNull(loan)
    if (context == null || isStateSaved) {
      return
    }
    // The nickname screen receives the display nickname, resolved with the current context, plus
    // the loan id as product_id and the category as a Serializable LOAN value.
    FragmentType.NICKNAME_FRAGMENT.create()
      .apply {
        arguments = Bundle().apply {
          putString("nickname", loan.nickname(requireContext()))
          putString("product_id", loan.id)
          putSerializable("product_category", ProductCategory.LOAN)
        }
      }
      .also { fragment ->
        FragmentTransactions.replaceFragmentAndCommit(requireActivity().supportFragmentManager, fragment)
      }
  }

  /**
   * The view comes from the base class, and edge-to-edge insets are applied to it using the base
   * class's feature flags.
   */
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    return super.onCreateView(inflater, container, savedInstanceState)
      .apply { EdgeToEdge.setupEdgeToEdge(this, features, PaddingInsetsApplier(2)) }
  }
}
