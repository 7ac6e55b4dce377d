/*
 * One class implements several callback interfaces, and each path casts target to the type it
 * needs, so a mismatched target throws ClassCastException. A calendar date is matched against the
 * booking presenter's available dates before time slots load. A content page is either rendered or
 * turned into an error state. The type field picks the branch for item clicks (creditor website,
 * option, catalog product) and for fragment results (default-account confirmation, cross-border
 * payment result, dispute photo attachment). Calling construct always throws.
 */
package app.ui.listeners

import app.payments.accounts.DefaultProduct
import adapter.ItemClickListener
import app.analytics2.Analytics
import app.analytics2.FlowTracker
import app.analytics2.FlowTrackingInteraction
import app.analytics2.InteractionEvent.ComponentType
import app.analytics2.Tracker
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import app.actions3.AgreementSummaryPresenter
import app.crossborder.CrossBorderPaymentPresenter3
import app.directdebit.DirectDebitUtils
import app.directdebit4.CreditorListFragment
import app.meeting.booking2.BookingDatePresenter
import app.meeting.booking2.DeferredAction
import app.owner.EventListener
import app.welleza.groundsofdispute.FileInfo
import catalog.TopBottomItem
import catalog.product.CatalogProductFragment
import catalog.product.CategoryProductsFragment
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import content.ContentPage
import app.ui.listeners2.CrossborderFormFragment
import account.defaults.DefaultAccountErrorMessage
import account.defaults.DefaultAccountPresenter
import app.callbacks3.AttachmentRequest
import app.finance.ui.DispatchingCallback
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment
import nb.features.contact.view.TelraRixCalendar
import nb.features.contact.view.TelraRixDateTimeFragment
import nb.features.defaultproduct.view.AccountSettingsDefaultAccountFragment
import options.OptionItem
import pages.ContentPagePresenter
import selection.OptionsSheet
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer

/**
 * Shared callback implementation; [type] selects the behaviour of the callbacks that
 * have several variants, [target] is the object the callback works on.
 */
class ListenerDispatcher(
    @JvmField val type: Int,
    @JvmField val target: Any
) :
    EventListener,
    TelraRixCalendar.DateSelectedListener,
    ItemClickListener<Any>,
    I8.e_2<Any>,
    ObjectConstructor<Any> {

    /**
     * Target must be the TelraRixDateTimeFragment whose calendar was tapped, or the cast throws
     * ClassCastException.
     */
    override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
        // CalendarDay months count from 0.
        val selectedDate = LocalDate.of(date.year, date.month + 1, date.day)
        // The cast comes before the tracking call, so a wrong target throws before anything is
        // tracked.
        val fragment = target as TelraRixDateTimeFragment

        // The date is sent in ISO yyyy-MM-dd form.
        FlowTracker.trackInteraction(
            FlowTrackingInteraction(
                "date",
                "date03",
                ComponentType.SELECTOR,
                "3",
                selectedDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
                null
            ),
            null
        )

        // A null availableDates list and a list with no equal date both lead to the error branch
        // below.
        val presenter = fragment.presenter as BookingDatePresenter
        val entry = presenter.availableDates?.firstOrNull { candidate ->
            selectedDate.equals(candidate.date)
        }

        if (entry == null) {
            // The error is shown and the current selection, with its time slot, stays as it was.
            presenter.view().showError(null)
            return
        }
        // Uses equals, so tapping the already-selected day does nothing and keeps the chosen time
        // slot. For a new day, the slot is cleared before loading so that an earlier day's slot
        // never carries over.
        if (entry != presenter.selectedDate) {
            presenter.selectedDate = entry
            presenter.selectedTimeSlot = null
            presenter.loadTimeSlots(entry)
        }
    }

    override fun accept(obj: Any) {
        // Both casts throw if obj is not a ContentPage or target is not a ContentPagePresenter.
        val page = obj as ContentPage
        val presenter = target as ContentPagePresenter
        // A page with no items shows the ERROR state. Otherwise both layouts receive the same
        // title and items.
        if (!page.items.isEmpty()) {
            // The first app variant uses the compact layout
            if (presenter.variant.id == 0) {
                presenter.view().showCompactContent(page.title, page.items)
                return
            }
            presenter.view().showContent(page.title, page.items)
            return
        }
        presenter.view().showState(LceContainerLayout.ViewState.ERROR)
    }

    override fun construct(): Any {
        // Never returns normally. The target's text becomes the exception message, and a
        // non-String target throws ClassCastException instead.
        throw JsonIOException(target as String)
    }

    /**
     * Type 4 opens the creditor website, 9 selects an option, and any other type treats the item
     * as a catalog product of a CategoryProductsFragment and opens its product page.
     */
    override fun onItemClick(view: View, item: Any) {
        when (type) {
            4 -> {
                // The event is logged before the null check below, so it is recorded even when no
                // document opens.
                Analytics.logEvent("view-website")
                val creditorPresenter =
                    (target as CreditorListFragment).presenter as AgreementSummaryPresenter
                // A null URI from the agreement means nothing is opened.
                val uri = DirectDebitUtils.toUri(creditorPresenter.agreement)
                if (uri != null) {
                    creditorPresenter.view().openDocument(uri)
                }
            }
            9 -> {
                // The item must be an OptionItem, and the target must be an OptionsSheet.
                val option = (item as OptionItem).option
                (target as OptionsSheet).onOptionSelected(option)
            }
            else -> {
                val product = item as TopBottomItem
                val productId = product.id
                val productName = product.name
                val fragment = target as CategoryProductsFragment
                // The category's tracking code travels with the product id and name in the new
                // fragment's arguments.
                val categoryTrackingCode = fragment.getCategoryModel().trackingCode
                val sheet = CatalogProductFragment()
                sheet.arguments = bundleOf(
                    "categoryTrackingCode" to categoryTrackingCode,
                    "productId" to productId,
                    "productName" to productName
                )
                // The product page is shown through the category fragment's parent fragment
                // manager.
                FragmentTransactions.replaceFragmentAndCommit(fragment.parentFragmentManager, sheet)
            }
        }
    }

    override fun onFragmentResult(bundle: Bundle, key: String) {
        val fragment: Any = target
        // Type 0 handles the default-account confirmation dialog, 1 handles a cross-border payment
        // result, and any other type handles a dispute-form photo dialog.
        when (type) {
            0 -> {
                // getBoolean returns false for a missing key, so a bundle without "dialog_ok"
                // counts as not confirmed. If neither flag is set, nothing is logged.
                val confirmed = bundle.getBoolean("dialog_ok")
                val componentType = ComponentType.BUTTON
                if (confirmed) {
                    Tracker.logInteraction("default-account-select-confirm", componentType, null)
                    val presenter =
                        (fragment as AccountSettingsDefaultAccountFragment).presenter as DefaultAccountPresenter
                    // Loading is shown before the update request is built. The request carries the
                    // product id with the type "ACCOUNT".
                    presenter.view().setLoading(true)
                    val productId = presenter.product.id
                    val defaultProduct = DefaultProduct(productId, "ACCOUNT")

                    val single = presenter.productSettingsService.updateDefaultProduct(defaultProduct)
                    val action = DeferredAction(5, presenter)
                    // The update is paired with DeferredAction(5, presenter). Success goes to
                    // DispatchingCallback(9, presenter) and failure to
                    // DefaultAccountErrorMessage(presenter).
                    val disposable = S8.i_2(single, action).l(
                        DispatchingCallback(9, presenter),
                        DefaultAccountErrorMessage(presenter)
                    )
                    presenter.disposables.b(disposable)
                } else if (bundle.getBoolean("dialog_canceled")) {
                    Tracker.logInteraction("default-account-select-cancel", componentType, null)
                }
            }
            1 -> {
                // requireNotNull throws IllegalArgumentException when either entry is missing from
                // the bundle.
                val paymentData = requireNotNull(
                    BundleCompat.getParcelable(bundle, "payment_data", Reservation::class.java)
                )
                val payment = requireNotNull(
                    BundleCompat.getParcelable(bundle, "EXTRA_PAYMENT", Transfer::class.java)
                )

                val fragmentRef = fragment as CrossborderFormFragment
                (fragmentRef.presenter as CrossBorderPaymentPresenter3).applyPaymentResult(payment, paymentData)
                val presenter = fragmentRef.presenter as CrossBorderPaymentPresenter3
                presenter.view().showDetails(presenter.payment, presenter.paymentData)
            }
            else -> {
                val formFragment = fragment as GroundsOfDisputeFormFragment
                // Reading from the saved-state handle gives nothing to do when no request was
                // stored or when it is not an AttachmentRequest.
                val saved: Any? = formFragment.viewModel.savedStateHandle.get<Any?>("activity_request")
                val pending = saved as? AttachmentRequest

                if (pending != null) {
                    val photoUri = pending.photoUri
                    if (photoUri != null) {
                        // The request is cleared before "dialog_ok" is checked, so a declined
                        // dialog also drops it. A request without a photo URI is left in place.
                        formFragment.viewModel.clearActivityRequest()
                        if (bundle.getBoolean("dialog_ok")) {
                            // The photo is uploaded like a picked file: its name, type and size
                            // come from the content resolver (a failed query uploads without them).
                            val resolver = formFragment.requireContext().contentResolver
                            // A null cursor gives a null fileInfo, and the item is updated with
                            // the URI alone. A null type from the resolver becomes an empty MIME
                            // type.
                            val fileInfo = resolver.query(photoUri, null, null, null, null)?.use {
                                it.moveToFirst()
                                FileInfo(
                                    name = it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)),
                                    size = it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)),
                                    mimeType = resolver.getType(photoUri) ?: ""
                                )
                            }
                            // The stored value is the photo URI in string form, keyed by the
                            // pending request's item id.
                            formFragment.viewModel.updateItem(
                                itemId = pending.itemId,
                                newValue = photoUri.toString(),
                                fileInfo = fileInfo
                            )
                        }
                    }
                }
            }
        }
    }
}
