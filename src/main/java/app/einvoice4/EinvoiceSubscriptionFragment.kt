/*
 * Shows the details of one e-invoice subscription taken from the fragment arguments, as the view
 * half of an MVP pair with SubscriptionDetailPresenter. onViewCreated reads the Subscription and
 * builds one of two layouts: the variant-three layout with its in-layout delete button, or a
 * collapsing header with edit and delete buttons. It then either loads the full profile through
 * the presenter's einvoiceService or shows the given data directly. The presenter's disposable is
 * shared state: onViewCreated replaces it and onDestroyView disposes it before the bindings are
 * cleared. Deletion and a missing argument both finish the activity with a result carrying a
 * message.
 */
package app.einvoice4

import app.analytics2.Analytics
import app.analytics2.ScreenInfo
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import app.ui6.DebouncedClickListener
import clicks.setSafeClickListener
import com.cydalia.ncc.NccTopHeaderButtonContainer
import com.cydalia.ncc.SnackbarBuilder
import databinding.EinvoiceSubscriptionFragmentBinding
import databinding.EinvoiceSubscriptionHeaderBinding
import app.ui.util.ErrorMessages
import app.common.features.FeatureFlags
import app.fragment.HeaderOverlapFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.identity.Subscription
import mvp.BaseView
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.showFragment
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.authentication.signing.SigningActivity
import app.factories.NumberFormats
import org.koin.android.ext.android.get
import app.einvoice.subscription.SubscriptionDetailPresenter
import app.account.CallbackDispatcher
import app.actions.ActivityResultDispatcher
import app.actions.ActivityResultListener
import app.actions.ThunkAction
import app.dialogs.ActionHandler
import app.dispatch.PackHandler
import app.lambdas.ActionInvoker
import app.payment.list.PaymentClickAction
import app.ui.callbacks.AccountSelector
import app.config.isVariantThree
import java.time.LocalDate

class EinvoiceSubscriptionFragment : HeaderOverlapFragment<SubscriptionView2, SubscriptionDetailPresenter>(), SubscriptionView2, ScreenInfo {

   /**
    * Set only between onCreateView and onDestroyView; requireBinding throws outside that window,
    * so every view callback must arrive while the view exists.
    */
   var binding: EinvoiceSubscriptionFragmentBinding? = null
   private val appConfig: AppVariant = get()
   private val features: FeatureFlags = get()
   /**
    * Assigned only in the non-variant-three branch, so in variant three it stays null and
    * showSubscription skips the header text update.
    */
   private var headerBinding: EinvoiceSubscriptionHeaderBinding? = null
   /**
    * Both launchers are registered as fields during initialization, as the Activity Result API
    * requires; each routes its result to a different handler.
    */
   private val signingLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
   ) {
      ActivityResultDispatcher(this, 6).onActivityResult(it)
   }
   private val signingRetryLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
   ) {
      ActivityResultListener(2, this).onActivityResult(it)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      appBarViewModel.showCloseButton()
      // A missing arguments bundle and a missing parcelable take the same path: an analytics error
      // event, then the activity closes with the general error text, and return skips all further
      // setup.
      val subscription = arguments?.let {
         BundleCompat.getParcelable(it, "einvoice_subscription", Subscription::class.java)
      } ?: run {
         Analytics.trackEvent(
            null,
            "einvoicemanagement_error",
            "failed to start subscription view",
            "internal"
         )
         closeWithError(resources.getString(R.string.error_general))
         return
      }

      // Variant three uses the app-bar subtitle and an in-layout delete button instead of the
      // collapsing header; the button gets its click handler and is then hidden by
      // setDeleteVisible(false) until showSubscription finds a subscription id.
      if (isVariantThree(appConfig)) {
         appBarViewModel.setSubtitle(
            subscription.userId ?: requireContext().getString(R.string.Einvoice_details_title)
         )
         requireBinding().einvoiceSubscriptionDelete.run {
            visibility = View.VISIBLE
            setSafeClickListener { ThunkAction(9, this@EinvoiceSubscriptionFragment)() }
         }
         setDeleteVisible(false)
      } else {
         // Set up header container
         val headerBtnContainer =
            NccTopHeaderButtonContainer(requireContext()).apply {
               collapsing = true
               setImageSource(
                  nb.features.products_common.R.drawable.thc_payments)
               title =
                  subscription.userId ?: requireContext().getString(R.string.Einvoice_details_title)
               // Indexes 0 and 1 are the ones setDeleteVisible toggles through getButton, so any
               // change here must be matched there.
               setButton(
                  0,
                  R.drawable.edit,
                  R.string.Einvoice_Edit_Identifiers,
                  DebouncedClickListener { AccountSelector(12, this@EinvoiceSubscriptionFragment)() }
               )
               setButton(
                  1,
                  R.drawable.delete,
                  R.string.Einvoices_Cancel_Subscription,
                  DebouncedClickListener { ThunkAction(9, this@EinvoiceSubscriptionFragment)() }
               )
            }

         // setDeleteVisible looks the buttons up on overlapHelper.header, so it is called only
         // after the container is installed.
         setHeaderContainer(headerBtnContainer, true)
         setDeleteVisible(false)

         // Inflated with the header as parent for layout params but not attached; setContent
         // attaches it. The binding is kept so that showSubscription can write the invoice type
         // into it.
         val headerBinding = EinvoiceSubscriptionHeaderBinding.inflate(
            layoutInflater,
            overlapHelper.header,
            false
         )
         headerBtnContainer.setContent(headerBinding.root)
         this.headerBinding = headerBinding
      }
      (presenter as SubscriptionDetailPresenter).run {
         // Stored first because both branches below read the presenter's copy.
         this.subscription = subscription
         val userId = subscription.subscriptionId
         if (userId != null) {
            // A subscription with an id is loaded in full before it is shown
            disposable?.dispose()
            disposable = null
            this.view.showLoading()
            // Results are moved to the main thread because both handlers end up touching views.
            disposable = einvoiceService.loadProfile(userId)
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(PackHandler(11, this), CallbackDispatcher(13, this))
         } else {
            // Without an id the passed data is shown as is, and autopayment details are requested
            // only when the autopay flag is enabled.
            this.view.showSubscription(this.subscription)
            if (features.isEnabled(FeatureFlag.EINVOICE_MANAGEMENT_AUTOPAY)) {
               this.showAutoPaymentDetails()
            }
         }
      }
   }

   /**
    * Switches the container to content; the delete control and the third-party info note are
    * mutually exclusive, both decided by whether subscriptionId is set. Optional rows below are
    * only ever switched to VISIBLE, each when its field is non-null.
    */
   override fun showSubscription(subscription: Subscription) {
      requireBinding().run {
         einvoiceSubscriptionContainer.viewState = LceContainerLayout.ViewState.CONTENT
         setDeleteVisible(visible = subscription.subscriptionId != null)

         infoNote.run {
            if (subscription.subscriptionId != null) {
               layout.visibility = View.GONE
            } else {
               layout.visibility = View.VISIBLE
               infoText.text =
                  getString(R.string.Einvoice_Details_Third_Party_Invoicer_Info)
            }
         }

         invoicerDetails.run {
            invoicerNameContainer.visibility = View.VISIBLE
            invoicerName.primaryText = subscription.userId
            subscription.invoicerOfficialName?.let {
               invoicerNameSpecifierContainer.visibility = View.VISIBLE
               invoicerNameSpecifier.primaryText = it
            }
            // The same value fills the invoice-type row and, outside variant three, the header
            // text.
            subscription.authToken?.let {
               invoiceTypeContainer.visibility = View.VISIBLE
               invoiceType.primaryText = it

               headerBinding?.einvoiceSubscriptionHeader?.text = it
            }
            // joinAddress returns null when it has nothing to join, and the address row then stays
            // as the layout left it.
            EinvoiceUtils.joinAddress(
               subscription.invoicerStreetAddress,
               subscription.invoicerPostalCode,
               subscription.invoicerTownAddress,
               subscription.invoicerCountryName
            )?.let {
               invoicerAddressContainer.visibility = View.VISIBLE
               invoicerAddress.primaryText = it
            }

            val webAddress = subscription.invoicerWebAddress
            if (webAddress != null && Patterns.WEB_URL.matcher(subscription.invoicerWebAddress).matches()) {
               val uri = webAddress.toUri()
               uri.host?.let { host ->
                  invoicerWebsiteContainer.visibility = View.VISIBLE
                  invoicerWebsite.run {
                     primaryText = host
                     setSafeClickListener {
                        // The parsed uri and the raw string are both passed, so the click handler
                        // sees exactly what was validated.
                        PaymentClickAction(
                           uri,
                           webAddress,
                           this@EinvoiceSubscriptionFragment
                        )()
                     }
                  }
               }
            }


         }
         identificationDetails.run {
            subscription.identificationInstructions?.let {
               instructionsTextContainer.visibility = View.VISIBLE
               instructionsText.primaryText = it
            }
            // Each identification row uses the key as its label and the matching value as its main
            // text; a row appears only when its key is set.
            subscription.identificationKey1?.let {
               identification1Container.visibility = View.VISIBLE
               identification1.run {
                  secondaryText = it
                  primaryText = subscription.identificationValue1
               }
            }
            subscription.identificationKey2?.let {
               identification2Container.visibility = View.VISIBLE
               identification2.run {
                  secondaryText = it
                  primaryText = subscription.identificationValue2
               }
            }
            subscription.identificationDate?.let {
               identificationDate.run {
                  primaryText = DateFormatter.instance().formatDisplayDate(it, false)
                  visibility = View.VISIBLE
               }
            }
            // Variant three hides the whole identification section even though its rows were
            // filled above.
            if (isVariantThree(appConfig)) {
               layout.visibility = View.GONE
            }
         }
      }
   }

   /**
    * The text is chosen from autoPaymentInfo. With no limit and no expiry it is the no-limit,
    * no-due-date text. With a limit but no expiry, the limit is formatted with currency. With an
    * expiry, an expiry before today gives the expired text whatever the limit. With expiry on day
    * 10, today day 10 is not after it, so the due-date text shows; day 11 shows expired. No
    * autoPaymentInfo gives the take-into-use prompt.
    */
   override fun showAutopaymentInfo(subscription: Subscription, currency: String?) {
      val autopaymentValue = with(requireContext()) {
         subscription.autoPaymentInfo?.let {
            when {
               it.amountLimit == null -> {
                  if (it.expireDate == null) {
                     getString(R.string.Einvoice_Automated_Payment_NoLimit_NoDueDate)
                  } else {
                     if (LocalDate.now().isAfter(it.expireDate))
                        getString(R.string.NDW_Einvoice_Autopayment_Expired)
                     else
                        getString(R.string.Einvoice_Automated_Payment_NoLimit_DueDate).format(
                           DateFormatter.instance().formatDate(it.expireDate)
                        )
                  }
               }

               it.expireDate == null -> {
                  getString(R.string.Einvoice_Automated_Payment_Limit_NoDueDate).format(
                     NumberFormats.formatWithUnit(
                        0,
                        currency,
                        it.amountLimit
                     )
                  )
               }

               else -> {
                  if (LocalDate.now().isAfter(it.expireDate))
                     getString(R.string.NDW_Einvoice_Autopayment_Expired)
                  else
                     getString(R.string.Einvoice_Automated_Payment_Limit_DueDate).format(
                        NumberFormats.formatWithUnit(
                           0,
                           currency,
                           it.amountLimit
                        ),
                        DateFormatter.instance().formatDate(it.expireDate)
                     )
               }
            }
         } ?: getString(R.string.Einvoices_OrderedEinvoices_TakeInUseAutoPayment)
      }
      // The row is made visible for every case, including the no-autopayment prompt, and its click
      // passes the subscription on.
      requireBinding().einvoiceAutopayment.run {
         secondaryText = autopaymentValue
         requireBinding().einvoiceAutopaymentContainer.visibility = View.VISIBLE
         setSafeClickListener { ActionInvoker(4, subscription, this@EinvoiceSubscriptionFragment)() }
      }

   }

   override fun showLoading() {
      requireBinding().einvoiceSubscriptionContainer.viewState = LceContainerLayout.ViewState.LOADING
   }

   override fun showErrorState() {
      requireBinding().einvoiceSubscriptionContainer.viewState = LceContainerLayout.ViewState.ERROR
   }

   override fun showDeleteConfirmation(subscription: Subscription) {
      // The autopayment warning is appended only when the subscription has autopayment and the
      // autopay flag is on, so the extra text never appears with the flag off.
      val messageDescription = if (subscription.autoPaymentInfo != null && features.isEnabled(
            FeatureFlag.EINVOICE_MANAGEMENT_AUTOPAY
         )
      ) {
         val autopaymentDescriptionMessage = getString(R.string.Einvoice_delete_confirmation_description)
         val autopaymentExtraDescription = getString(R.string.Einvoice_Automatic_Payment_Delete_Confirmation_Description)
         "$autopaymentDescriptionMessage $autopaymentExtraDescription"
      } else {
         getString(R.string.Einvoice_delete_confirmation_description)
      }
      NbDialogFragment.show(
         this,
         R.string.Einvoice_delete_confirmation_header,
         messageDescription,
         R.string.Confirm_Einvoice_Cancel,
         R.string.G_Back,
         null
      )
      // Registering again under "NbDialog" replaces the previous listener, so repeated
      // confirmations don't stack handlers; the fragment as lifecycle owner removes it when
      // destroyed.
      parentFragmentManager.setFragmentResultListener("NbDialog", this) { _, result ->
         ActionHandler(4, this).onDialogResult(result, "NbDialog")
      }
   }

   override fun onSubscriptionDeleted() {
      closeWithSuccess(resources.getString(R.string.Einvoice_subscription_deleted))
   }

   override fun showDeleteError() {
      // Forced back to content so the snackbar never appears over a loading or error state.
      requireBinding().einvoiceSubscriptionContainer.viewState = LceContainerLayout.ViewState.CONTENT
      SnackbarBuilder(view, 0).run {
         asError()
         setTextResource(R.string.Einvoice_delete_autopay_error)
         show()
      }
   }

   override fun showErrorMessage(message: String?) {
      // Same reset as showDeleteError; the text comes from ErrorMessages, with error_default and
      // the optional message.
      requireBinding().einvoiceSubscriptionContainer.viewState = LceContainerLayout.ViewState.CONTENT
      SnackbarBuilder(view, 0).run {
         asError()
         text = ErrorMessages.getLocalizedError(R.string.error_default, requireContext(), message)
         show()
      }
   }

   override fun getCategory(): String? = "/einvoice-management/subscribed/detail"

   override fun getText2(): CharSequence? =
      getString(R.string.Einvoice_details_title)

   /**
    * Does nothing when the fragment has no activity. Success and error put the message under the
    * same extra key and differ only in result code.
    */
   private fun closeWithSuccess(message: String) {
      activity?.run {
         setResult(
            5181,
            Intent().apply {
               putExtra("einvoice_subscription_response", message)
            }
         )
         finish()
      }
   }

   private fun closeWithError(message: String) {
      activity?.run {
         setResult(
            2386,
            Intent().apply {
               putExtra("einvoice_subscription_response", message)
            }
         )
         finish()
      }
   }

   /**
    * The presenter shares this fragment's FeatureFlags instance; the services come from Koin.
    */
   override fun createPresenter(): SubscriptionDetailPresenter = SubscriptionDetailPresenter(
      features = features,
      einvoiceService = get(),
      productService = get()
   )

   override fun getUrl(): String? = null
   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      binding = EinvoiceSubscriptionFragmentBinding.inflate(inflater, container, false)
      return requireBinding().root
   }

   override fun onDestroyView() {
      (presenter as SubscriptionDetailPresenter).run {
         // Disposed before the bindings are cleared so a late load result cannot reach
         // requireBinding after the view is gone.
         disposable?.dispose()
         disposable = null
      }
      binding = null
      headerBinding = null
      super.onDestroyView()
   }

   override fun showEditFragment(
      subscription: Subscription
   ) {
      // Passes the subscription under the same "einvoice_subscription" key this fragment reads in
      // onViewCreated.
      val editFragment = EinvoiceEditFragment().apply {
         arguments = Bundle().apply { putParcelable("einvoice_subscription", subscription) }
      }
      parentFragmentManager.showFragment(editFragment)
   }

   override fun startOrderSigning(orderId: String) {
      // Both signing paths build the same intent and differ only in the launcher, which decides
      // the handler that receives the result.
      signingLauncher.launch(SigningActivity.SigningIntents.createIntent(requireContext(), orderId))
   }

   override fun startOrderSigningRetry(orderId: String) {
      signingRetryLauncher.launch(SigningActivity.SigningIntents.createIntent(requireContext(), orderId))
   }

   /**
    * In variant three only the in-layout delete button changes; otherwise the edit and delete
    * header buttons change together. The call does nothing when the header is not an
    * NccTopHeaderButtonContainer.
    */
   private fun setDeleteVisible(visible: Boolean) {
      if (isVariantThree(appConfig)) {
         requireBinding().einvoiceSubscriptionDelete
            .isVisible = visible
      } else {
         (overlapHelper.header as? NccTopHeaderButtonContainer)?.run {
            getButton(0)?.isVisible = visible
            getButton(1)?.isVisible = visible
         }
      }
   }

   private fun requireBinding(): EinvoiceSubscriptionFragmentBinding {
      // Throws without a message before onCreateView or after onDestroyView.
      return binding ?: throw IllegalStateException()
   }
}
