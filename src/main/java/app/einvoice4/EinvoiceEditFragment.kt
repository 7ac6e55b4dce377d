/*
 * Shows a form for editing the identification values of an existing e-invoice subscription, with
 * the fragment serving as the view of a SubscriptionEditPresenter whose fields it reads and writes
 * directly. onCreateView builds the binding. onViewCreated then reads the subscription from the
 * arguments, loads the invoicer when there is an id (or keeps the presenter's state after
 * recreation), and wires the two input fields and the save menu item. Each text change works out
 * whether saving is allowed, and save sends the values through the presenter's einvoiceService.
 * presenter.disposable holds the current request; it is disposed before each new one and in
 * onDestroyView.
 */
package app.einvoice4

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import app.fragment.BaseMvpFragment
import androidx.core.os.BundleCompat
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.SnackbarBuilder
import presenter.getKoinScope
import app.ui.einvoice.EinvoiceEditBinding
import app.data.finance.FinanceRepository
import app.einvoice.subscription.SaveErrorHandler
import app.einvoice.subscription.SubscriptionEditPresenter
import app.identity.IdentificationRules
import app.identity.IdentificationValues
import app.identity.Subscription
import mvp.Presenter
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import faq.model.common.uitoolkit.widget.LceContainerLayout.ViewState
import nb.features.einvoicemanagement.R as EinvoiceR
import scheduler.UiSchedulers
import app.account.RxHelpers
import app.ui6.SimpleTextWatcher
import androidx.viewbinding.ViewBindings
import io.reactivex.rxjava3.functions.Action

class EinvoiceEditFragment : BaseMvpFragment<EinvoiceEditView, SubscriptionEditPresenter>(), EinvoiceEditView, ScreenInfo {

  private var _binding: EinvoiceEditBinding? = null

  /**
   * Valid only between onCreateView and onDestroyView; reading it outside that window throws
   * IllegalStateException.
   */
  val binding: EinvoiceEditBinding
    get() = _binding ?: throw IllegalStateException()

  /**
   * Set in onPrepareMenu; until then it is null and setSaveEnabled has no effect.
   */
  private var saveMenuItem: MenuItem? = null

  /**
   * Only the snackbar from showError is kept, so onDestroyView can dismiss it; the one from
   * showStartError is not stored.
   */
  private var errorDialog: SnackbarBuilder? = null

  override fun getUrl(): String? {
    return null
  }

  override fun getText2(): CharSequence? {
    return null
  }

  override fun getCategory(): String {
    return "/einvoice-management/subscribed/detail/edit"
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Null arguments, a missing key or a value that is not a Subscription all give null here and
    // lead to showStartError.
    val subscription = arguments?.let {
      BundleCompat.getParcelable(it, "einvoice_subscription", Subscription::class.java)
    }

    if (subscription == null) {
      showStartError()
    } else {
      val presenter = presenter as SubscriptionEditPresenter
      presenter.subscription = subscription
      // After recreation the presenter still holds the loaded invoicer
      if (savedInstanceState != null && presenter.invoicer != null) {
        // showSubscriptionFields only shows the fields and never calls setText, so the restored
        // text is kept rather than reset to the stored values.
        presenter.view().showSubscriptionFields(subscription)
      } else {
        val invoicerId = subscription.invoicerId
        if (invoicerId != null) {
          presenter.view().showLoading()
          // Any earlier request is disposed first so its late result cannot overwrite the view.
          presenter.disposable?.dispose()
          presenter.disposable = null
          val single = presenter.einvoiceService.observeAccount(invoicerId)
          // Results are delivered on the main thread because the callbacks touch views; the handle
          // is stored so onDestroyView can dispose it.
          presenter.disposable = RxHelpers.observeOn(single, single, UiSchedulers.mainThread())
            .l({ invoicer ->
              // The loaded invoicer is kept for the field validation rules.
              presenter.invoicer = invoicer
              presenter.view().showSubscription(subscription)
            }, { presenter.view().showError() })
        } else {
          // With no invoicer id, no invoicer is loaded and the subscription is shown at once.
          presenter.view().showSubscription(subscription)
        }
      }
    }

    val appBar = appBarViewModel
    appBar.showCloseButton()
    appBar.setSubtitleIds(R.string.Einvoice_edit_title, 0)


    // Both fields share the same logic: any edit re-evaluates the save item through
    // updateSaveState.
    binding.einvoiceIdentificationValue1.addTextWatcher(object : SimpleTextWatcher() {
      override fun afterTextChanged(editor: Editable) {
        updateSaveState()
      }
    })
    binding.einvoiceIdentificationValue2.addTextWatcher(object : SimpleTextWatcher() {
      override fun afterTextChanged(editor: Editable) {
        updateSaveState()
      }
    })

    // Tied to viewLifecycleOwner at STARTED, so the menu is removed together with the view.
    requireActivity().addMenuProvider(
      object : MenuProvider {
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
          if (menuItem.itemId == EinvoiceR.id.menu_einvoice_save) {
            Analytics.trackInteraction("Subscribed-Detail-Edit-Save", InteractionEvent.ComponentType.BUTTON, null)
            // Disabling the item blocks a second tap while the request runs; this branch
            // re-enables it only when there is no subscription id.
            menuItem.isEnabled = false
            view.requestFocus()
            setLceState(ViewState.LOADING)
            val presenter = presenter as SubscriptionEditPresenter
            val values = IdentificationValues(
              binding.einvoiceIdentificationValue1.getTextString()!!,
              binding.einvoiceIdentificationValue2.getTextString()!!.ifBlank { null }
            )
            val subscriptionId = presenter.subscription.subscriptionId
            if (subscriptionId != null) {
              presenter.view().showLoading()
              presenter.disposable?.dispose()
              presenter.disposable = null
              val completable = presenter.einvoiceService.saveSettings(subscriptionId, values)
              // The Action calls finishWithUpdate; SaveErrorHandler receives the presenter and the
              // submitted values.
              presenter.disposable = F8.Rx.completable(completable.observeOn(UiSchedulers.mainThread()))
                .n(Action { presenter.view().finishWithUpdate() }, SaveErrorHandler(presenter, values))
            } else {
              presenter.view().showError()
              menuItem.isEnabled = true
            }
            return true
          }
          return false
        }

        override fun onPrepareMenu(menu: Menu) {
          // The item is looked up again on each prepare because the menu may be rebuilt, and its
          // enabled state is refreshed.
          saveMenuItem = menu.findItem(EinvoiceR.id.menu_einvoice_save)
          updateSaveState()
        }

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
          menuInflater.inflate(EinvoiceR.menu.einvoice_edit_menu, menu)
        }
      },
      viewLifecycleOwner,
      Lifecycle.State.STARTED
    )
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(EinvoiceR.layout.einvoice_subscription_edit_fragment, container, false)
    // missingId tracks the view being looked up, so the exception names whichever field was
    // absent.
    var missingId = EinvoiceR.id.einvoice_identification_value_1
    val identificationValue1 = ViewBindings.findChildViewById<NccInputField>(view, missingId)
    if (identificationValue1 != null) {
      missingId = EinvoiceR.id.einvoice_identification_value_2
      val identificationValue2 = ViewBindings.findChildViewById<NccInputField>(view, missingId)
      if (identificationValue2 != null) {
        _binding = EinvoiceEditBinding(
          view as LceContainerLayout,
          identificationValue1,
          identificationValue2
        )
        return binding.root
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }


  override fun onDestroyView() {
    val presenter = presenter as SubscriptionEditPresenter
    // The request is disposed before the binding is cleared so that no callback reaches a null
    // binding.
    presenter.disposable?.dispose()
    presenter.disposable = null
    errorDialog?.dismiss()
    errorDialog = null
    _binding = null
    super.onDestroyView()
  }

  fun showStartError() {
    Analytics.logException(
      null,
      "einvoicemanagement_error",
      "failed to start subscription edit view",
      "internal"
    )
    // popBackStack after the state is saved would throw, so the pop is skipped then.
    if (!isStateSaved) parentFragmentManager.popBackStack()
    // The snackbar is shown even when the pop was skipped.
    SnackbarBuilder(view, 0).apply {
      reset()
      setMessage(faq.model.common.uitoolkit.R.string.error_general)
    }.show()
  }

  override fun createPresenter(): SubscriptionEditPresenter {
    val financeRepository = getKoinScope(this).get<FinanceRepository>(FinanceRepository::class, null, null)
    return SubscriptionEditPresenter(financeRepository)
  }

  override fun showSubscription(subscription: Subscription) {
    setLceState(ViewState.CONTENT)
    // Each field is filled, labelled with its key and shown only when that key exists; a null key
    // leaves the field as the layout defines it.
    subscription.identificationKey1?.also {
      binding.einvoiceIdentificationValue1.apply {
        setText(subscription.identificationValue1)
        setFieldName(it)
        visibility = View.VISIBLE
        // Only the first field requests input focus.
        requestInputFocus()
      }
    }
    subscription.identificationKey2?.also {
      binding.einvoiceIdentificationValue2.apply {
        setText(subscription.identificationValue2)
        setFieldName(it)
        visibility = View.VISIBLE
      }
    }
  }

  override fun showSubscriptionFields(subscription: Subscription) {
    setLceState(ViewState.CONTENT)
    subscription.identificationKey1?.also {
      binding.einvoiceIdentificationValue1.apply {
        visibility = View.VISIBLE
        requestInputFocus()
      }
    }
    subscription.identificationKey2?.also {
      binding.einvoiceIdentificationValue2.apply {
        visibility = View.VISIBLE
      }
    }
  }

  override fun showFirstFieldError(label: String, rules: IdentificationRules?) {
    setLceState(ViewState.CONTENT)
    // The message is built from the field label and its rules, which may be null.
    binding.einvoiceIdentificationValue1.setError(EinvoiceUtils.getEinvoiceErrorMessage(requireContext(), label, rules))
  }

  override fun showSecondFieldError(label: String, rules: IdentificationRules?) {
    setLceState(ViewState.CONTENT)
    binding.einvoiceIdentificationValue2.setError(EinvoiceUtils.getEinvoiceErrorMessage(requireContext(), label, rules))
  }

  override fun finishWithUpdate() {
    val intent = Intent()
    // The confirmation text goes back to the calling activity as an extra; nothing happens if the
    // fragment is detached.
    intent.putExtra("einvoice_subscription_response", resources.getString(R.string.Einvoice_subscription_updated))
    val activity = activity
    if (activity != null) {
      activity.setResult(5411, intent)
      activity.finish()
    }
  }

  override fun showLoading() {
    setLceState(ViewState.LOADING)
  }

  override fun showError() {
    // Content is restored first so the form can be used again after a failed load or save.
    setLceState(ViewState.CONTENT)
    SnackbarBuilder(view, 0)
      .apply {
        reset()
        setMessage(faq.model.common.uitoolkit.R.string.error_general)
      }
      .also {
        errorDialog = it
      }
      .show()
  }

  override fun setSaveEnabled(isEnabled: Boolean) {
    saveMenuItem?.isEnabled = isEnabled
  }

  private fun updateSaveState() {
    val presenter = presenter as SubscriptionEditPresenter
    val values = IdentificationValues(
      binding.einvoiceIdentificationValue1.getTextString()!!,
      binding.einvoiceIdentificationValue2.getTextString()!!.ifBlank { null }
    )
    // Saving needs a non-empty first value that differs from the stored subscription
    val isChanged = if (values.identificationValue1.isNotEmpty()) {
      values.identificationValue1 != presenter.subscription.identificationValue1 ||
        values.identificationValue2 != presenter.subscription.identificationValue2
    } else {
      false
    }
    presenter.view().setSaveEnabled(isChanged)
  }

  /**
   * Does nothing when the view is gone or its root is not an LceContainerLayout.
   */
  private fun setLceState(state: ViewState) {
    (view as? LceContainerLayout)?.setState(state)
  }
}
