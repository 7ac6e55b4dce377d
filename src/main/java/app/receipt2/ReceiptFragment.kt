/*
 * Displays a receipt passed in the fragment arguments as a printed-style list of header and value
 * rows, and lets the user share it as a file through the system share sheet. createPresenter
 * builds a GroundsOfDisputeData from the "receipt" and "product" arguments and two ProductSource
 * instances, one qualified for accounts and one for cards. onCreateView builds the binding, and
 * onViewCreated wires the app bar, the retry button and the menu before calling load(). The
 * ReceiptView callbacks switch the LceContainerLayout between loading, error and content. The
 * binding exists only between onCreateView and onDestroyView, and the share subscription is
 * disposed when the view goes away.
 */
package app.receipt2

import accounts.view.TransactionActionListener
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import app.actions.ButtonClickListener
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.common.features.FeatureFlags
import app.fragment.BaseMvpFragment
import app.lambdas.PaddingInsetsListener
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.product.ProductSource
import app.receipt.Receipt
import app.ui.padding2.EdgeToEdge
import com.cydalia.ncc.NccError
import com.cydalia.ncc.R as NccResources
import com.cydalia.ncc.SnackbarBuilder
import databinding.ReceiptBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.Presenter
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import faq.model.common.uitoolkit.widget.LceContainerLayout.ViewState
import nb.features.products_common.R as ProductsCommonResources
import nb.features.transactions.R as TransactionsResources
import koinscope.getKoinScope
import org.koin.core.qualifier.named
import presenter.GroundsOfDisputeData
import java.io.File
import java.net.URLConnection
import java.time.LocalDateTime
import java.time.format.FormatStyle
import java.util.Locale

class ReceiptFragment : BaseMvpFragment<ReceiptView, Presenter<ReceiptView>>(), ReceiptView, ScreenInfo {
  /**
   * Set only after every required child is found in onCreateView and cleared in onDestroyView;
   * read it through getBinding, which throws outside that window.
   */
  private var binding: ReceiptBinding? = null
  /**
   * Holds the share-file subscription so onDestroyView can dispose it before its callbacks reach a
   * destroyed view.
   */
  private val disposables = CompositeDisposable()

  /**
   * Resolved from the Koin scope on first use; its only use here is passing it to EdgeToEdge
   * setup.
   */
  private val viewModel: FeatureFlags by lazy {
    this.getKoinScope().get(FeatureFlags::class)
  }

  /**
   * The two sources are told apart only by their ProductCategory qualifier. If either parcelable
   * is missing, this throws IllegalArgumentException, and requireArguments throws if the fragment
   * has no arguments at all.
   */
  override fun createPresenter(): Presenter<ReceiptView> {
    val accountSource: ProductSource = getKoinScope().get(
      ProductSource::class, qualifier = named(
        ProductCategory.ACCOUNT
      )
    )
    val cardSource: ProductSource = getKoinScope().get(
      ProductSource::class, qualifier = named(
        ProductCategory.CARD
      )
    )
    val receipt: Receipt = BundleCompat.getParcelable(
      requireArguments(), "receipt", Receipt::class.java
    )
      ?: throw IllegalArgumentException("Missing receipt argument")
    val product: Product = BundleCompat.getParcelable(
      requireArguments(), "product", Product::class.java
    )
      ?: throw IllegalArgumentException("Missing product argument")
    return GroundsOfDisputeData(
      accountSource,
      cardSource,
      receipt,
      product
    )
  }

  /**
   * A trailing slash is not doubled: "a/b/" and "a/b" both give "a/b/receipt". A missing path
   * gives "/receipt".
   */
  override fun getCategory(): String? {
      val base = arguments?.getString("tracking-base-path") ?: ""
      return if (base.endsWith("/")) "${base}receipt" else "$base/receipt"
    }

  override fun getUrl(): String? = null

  /**
   * Each entry's header and value are inflated with attachToRoot false, so their template layout
   * params apply, and then appended to receiptBody. For the entry at index 2, the header gets id 2
   * and the value gets id 102.
   */
  override fun showReceipt(receipt: Receipt) {
    var i = 0
    for (data in receipt.data) {
      val headerText = getString(data.headerResId)
      val receiptBody = getBinding().receiptBody
      val header = layoutInflater.inflate(
        TransactionsResources.layout.receipt_print_header_template, receiptBody, false
      ) as TextView
      val value = layoutInflater.inflate(
        TransactionsResources.layout.receipt_print_value_template, receiptBody, false
      ) as TextView
      receiptBody.addView(header)
      receiptBody.addView(value)
      // Value ids are offset by 100 so each header can be the label of its value.
      value.id = 100 + i
      value.text = data.value
      header.id = i
      // Headers are upper-cased with the device's default locale, so letter mapping follows the
      // user's language.
      header.text = headerText.uppercase(Locale.getDefault())
      header.labelFor = value.id
      i++
    }
    // The footer stamps the current time. The date uses FormatStyle.SHORT when the formatter
    // reports Swedish for Sweden and MEDIUM otherwise, and the time is always SHORT.
    val formatter = DateFormatter.instance
    getBinding().printedFromText.text = String.format(
      getString(R.string.PaymentReceipt_Saved_From_Ndm),
      formatter.format(
        LocalDateTime.now(),
        if (formatter.hasLanguage("sv", "SE")
        ) FormatStyle.SHORT else FormatStyle.MEDIUM, FormatStyle.SHORT, false
      )
    )
    // The content state is set first, and then the receipt frame and borders are made visible.
    getBinding().stateLayout.showState(ViewState.CONTENT)
    getBinding().receiptTopBorder.visibility = View.VISIBLE
    getBinding().receiptLayout.visibility = View.VISIBLE
    getBinding().receiptBottomBorder.visibility = View.VISIBLE
  }

  override fun getText2(): CharSequence? = null

  /**
   * Throws IllegalStateException if called before onCreateView has built the binding or after
   * onDestroyView.
   */
  fun getBinding(): ReceiptBinding {
    return binding ?: throw IllegalStateException()
  }

  /**
   * Order matters: the binding must exist before the retry listener is attached, and load() comes
   * last so any callback it triggers finds the app bar, menu and listeners ready.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    appBarViewModel.showActionsSecondary()
    appBarViewModel.setSubtitle(getString(R.string.PaymentReceipt_Header))
    appBarViewModel.showCloseButton()

    getBinding().errorView.setRetryOnClickListener(
      TransactionActionListener(
        2,
        getBinding(),
        this
      )
    )
    val menuProvider: MenuProvider =
      object : MenuProvider {
        // Returns true only for the share item, which consumes the click. Any other item returns
        // false so other menu providers can handle it.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
          return if (menuItem.itemId == TransactionsResources.id.menu_share) {
            Analytics.tracker.trackInteraction(
              "share_receipt",
              InteractionEvent.ComponentType.BUTTON
            )
            shareReceipt()
            true
          } else {
            false
          }
        }

        // The shared share menu is reused, but its icon and title are replaced with the copy
        // drawable and text, and the icon is tinted with the top-navigation colour.
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
          menuInflater.inflate(TransactionsResources.menu.receipt_share, menu)
          val shareMenu = menu.findItem(TransactionsResources.id.menu_share)
          if (shareMenu != null) {
            shareMenu.icon = requireContext().getDrawable(
              ProductsCommonResources.drawable.copy
            )
            shareMenu.title = getString(R.string.G_Copy)
            shareMenu.icon?.setTint(requireContext().getColor(NccResources.color.ncc_topnavi_item))
          }
        }
      }
    // Tied to the view lifecycle at STARTED, so the menu appears only while the view is started
    // and is removed when the view is destroyed. The presenter cast throws ClassCastException if
    // createPresenter ever returns another type.
    requireActivity()
      .addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.STARTED)
    (presenter as GroundsOfDisputeData).load()
  }

  /**
   * Does nothing when the fragment is not attached. The file is produced by ReceiptOrKeyTask on
   * the io scheduler, cast to File, and handled on the main thread. A failed task or a failed cast
   * both reach the error callback.
   */
  fun shareReceipt() {
    val context = context
    if (context != null) {
      disposables.add(
        Maybe.fromCallable(ReceiptOrKeyTask(0, context, this)).cast(File::class.java)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            { receiptPdf: File ->
              val sendIntent = Intent()
              sendIntent.action = Intent.ACTION_SEND
              // Returns null when the file extension is not recognised, which leaves the intent
              // without a MIME type.
              sendIntent.type = URLConnection.guessContentTypeFromName(receiptPdf.name)
              sendIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.PaymentReceipt_Share_Subject)
              )
              sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.PaymentReceipt_Share_Text)
              )
              // Shares the file through a content URI instead of a file path. getUriForFile throws
              // IllegalArgumentException unless a FileProvider with the authority
              // "<packageName>.files" covers the file's directory.
              sendIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                  context.applicationContext, context.packageName + ".files",
                  receiptPdf
                )
              )
              // The grant flags let the chosen app open the content URI. FLAG_ACTIVITY_NEW_TASK
              // lets the chooser start as its own task.
              sendIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
              // Covers the case where no activity can handle the chooser. The failure is logged as
              // "failed to share pdf", and the default error snackbar is shown with an action
              // handled by ButtonClickListener.
              try {
                startActivity(
                  Intent.createChooser(
                    sendIntent,
                    getString(R.string.PaymentReceipt_Share)
                  )
                )
              } catch (e: ActivityNotFoundException) {
                Analytics.tracker.logException(
                  e,
                  "print_receipt_error",
                  "failed to share pdf"
                )
                SnackbarBuilder(
                  view,
                  0
                )
                  .also { it.setAction(
                    ButtonClickListener(
                      3,
                      this
                    )
                  ) }
                  .also { it.setMessage(R.string.error_default) }
                  .show()
              }
            }
          ) { throwable: Throwable ->
            Analytics.tracker.logException(
              throwable,
              "print_receipt_error",
              "failed to create pdf"
            )
            // Reached when creating the file fails or the result is not a File. The failure is
            // logged as "failed to create pdf", and the same snackbar is shown as for a sharing
            // failure.
            SnackbarBuilder(
              view,
              0
            )
              .also { it.setAction(
                ButtonClickListener(
                  3,
                  this
                )
              ) }
              .also { it.setMessage(R.string.error_default) }
              .show()
          }
      )
    }
  }

  /**
   * Only switches the state container; any previously added receipt rows stay in receiptBody.
   */
  override fun showLoading() {
    getBinding().stateLayout.showState(ViewState.LOADING)
  }

  /**
   * After switching to the error state, the error view gets a focus event. If accessibility is
   * enabled and the error label exists, an announcement carrying the label text is also sent, so
   * screen readers speak the error.
   */
  override fun showError() {
    getBinding().stateLayout.showState(ViewState.ERROR)
    val errorView = getBinding().errorView
    errorView.sendAccessibilityEvent(
      AccessibilityEvent.TYPE_VIEW_FOCUSED
    )
    val context = requireContext()
    val errorText = errorView.errorLabel
    val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    if (manager.isEnabled && errorText != null) {
      val a11yEvent = AccessibilityEvent.obtain()
      a11yEvent.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
      a11yEvent.text.add(errorText)
      manager.sendAccessibilityEvent(a11yEvent)
    }
  }

  /**
   * Binds the layout by hand: each required child is checked in a fixed order, and the first one
   * missing aborts with a NullPointerException naming its resource. logo_image is required to be
   * present but is not kept in the binding.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(
      TransactionsResources.layout.receipt_print_fragment, container,
      false
    )
    // Each required child is looked up in turn; the first missing one is reported by its id.
    var missingId = TransactionsResources.id.error_view
    val errorView = ViewBindings.findChildViewById<NccError>(view, missingId)
    if (errorView != null) {
      missingId = TransactionsResources.id.logo_image
      if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
        missingId = TransactionsResources.id.printed_from_text
        val printedFromText = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (printedFromText != null) {
          missingId = TransactionsResources.id.receipt_body
          val receiptBody = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
          if (receiptBody != null) {
            missingId = TransactionsResources.id.receipt_bottom_border
            val receiptBottomBorder = ViewBindings.findChildViewById<ImageView>(view, missingId)
            if (receiptBottomBorder != null) {
              missingId = TransactionsResources.id.receipt_container
              val receiptContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
              if (receiptContainer != null) {
                missingId = TransactionsResources.id.receipt_layout
                val receiptLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                if (receiptLayout != null) {
                  // The root view itself must be an LceContainerLayout, otherwise the cast throws.
                  // It fills both the root slot and the stateLayout slot of the binding.
                  val stateLayout = view as LceContainerLayout
                  missingId = TransactionsResources.id.receipt_top_border
                  val receiptTopBorder = ViewBindings.findChildViewById<ImageView>(view, missingId)
                  if (receiptTopBorder != null) {
                    this.binding = ReceiptBinding(
                      stateLayout,
                      errorView,
                      printedFromText,
                      receiptBody,
                      receiptBottomBorder,
                      receiptContainer,
                      receiptLayout,
                      stateLayout,
                      receiptTopBorder
                    )

                    // Insets are applied to the root, with the feature flags and
                    // PaddingInsetsListener(2) passed through unchanged.
                    EdgeToEdge.setupEdgeToEdge(
                      getBinding().root,
                      viewModel,
                      PaddingInsetsListener(2)
                    )
                    return getBinding().root
                  }
                }
              }
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  /**
   * Clears the binding, then disposes the pending share subscription so no success or error
   * callback runs against a destroyed view. clear() leaves the CompositeDisposable usable if the
   * view is recreated.
   */
  override fun onDestroyView() {
    binding = null
    disposables.clear()
    super.onDestroyView()
  }
}
