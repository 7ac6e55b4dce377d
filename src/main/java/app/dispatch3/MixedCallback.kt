/*
 * Implements three callback interfaces whose behaviour depends on owner and, for two of them, on
 * kind. As an error consumer it reports attachment upload failures for an AttachmentPresenter,
 * mapping known HTTP error codes to specific messages. As an item-click listener it opens either a
 * transaction detail or a catalog content element. As a fragment-result listener it applies
 * message filters from a Bundle and reloads, or else finishes the onboarding fragment's activity.
 * owner must match the branch reached, or the casts throw ClassCastException.
 */
package app.dispatch3

import adapter.ItemClickListener
import app.analytics2.Analytics
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.owner.EventListener
import catalog.product.CatalogProductFragment
import catalog.product.ProductView
import catalog.ContentItem
import presenter.ServiceLocator
import func.throwing.ThrowingConsumer
import http.HttpResponseException
import java.io.IOException
import java.time.LocalDate
import com.google.gson.Gson
import json2.JsonIoException
import jalnevik.validation.AttachmentPresenter
import jalnevik.validation.MessagesPresenter
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import nb.features.messages.view.CommunicationHistoryFragment
import nb.features.messages.view.MessageListView
import nb.features.tink_common.enrol.view.TinkOnboardingFragment
import app.productstore.ProductDetailViewModel
import com.google.gson.reflect.TypeToken
import app.tink.model.TinkTransaction
import app.dispute.ui.TransactionListPresenter
import app.transactions3.SingleAccountTransactionsFragment
import app.transactions3.TransactionsView2

class MixedCallback : ItemClickListener<Any?>, ThrowingConsumer<Throwable?>, EventListener {
    constructor(kind: Int, owner: Any?) {
        this.kind = kind
        this.owner = owner
    }

    /**
     * Progress is hidden first on every path. Only an HttpResponseException has its body parsed;
     * any other throwable, including null, gets the generic upload-failed message and log.
     */
    override fun accept(throwable: Throwable?) {
        val presenter = owner as AttachmentPresenter
        presenter.requireView().hideProgress()
        if (throwable is HttpResponseException) {
            val httpException = throwable as HttpResponseException
            try {
                // Gson comes from the ServiceLocator and parses the error body text into a
                // ServiceError.
                val apiService = ServiceLocator.get(Gson::class.java) as Gson
                val response = httpException.response
                // A missing response or error body throws NullPointerException via !!, which is
                // caught below and reported as a generic failure.
                val errorBody = response!!.errorBody()!!
                val body = errorBody.string()
                val serviceError = apiService.fromJson(body, TypeToken.get(ServiceError::class.java))
                // Codes compare case-insensitively, so "INFECTED_ATTACHMENT_FOUND" also matches. A
                // null error code matches none of them and falls to the generic message.
                if ("infected_attachment_found".equals(serviceError.getError(), ignoreCase = true)) {
                    // Only the virus case clears attachment and upload and resets sendState to
                    // NOT_STARTED; the duplicate and limit cases leave them as they are.
                    presenter.attachment = null
                    presenter.upload = null
                    presenter.sendState = AttachmentPresenter.ConversationSendState.NOT_STARTED
                    presenter.requireView().showMessage(R.string.MyMessages_Attachment_FileScanningFailed, null)
                    Analytics.logError("conversation_error", "failed to upload attachment virus detected", throwable)
                } else if ("mymessages_duplicate_attachment_prevented".equals(serviceError.getError(), ignoreCase = true)) {
                    presenter.requireView().showMessage(R.string.MyMessages_Attachment_DuplicateAttachmentError, null)
                    Analytics.logError("conversation_error", "duplicate attachment", throwable)
                } else if ("mymessages_message_max_attachment_number_reached".equals(serviceError.getError(), ignoreCase = true)) {
                    presenter.requireView().showMessage(R.string.MyMessage_Attachment_AmountExceeded, null)
                    Analytics.logError("conversation_error", "too many attachments for one message", throwable)
                } else {
                    presenter.requireView().showMessage(R.string.MyMessages_Attachment_UploadingFailed, null)
                    Analytics.logError("conversation_error", "failed to upload attachment", throwable)
                }
            } catch (e: NullPointerException) {
                // Each catch, for unreadable or unparsable bodies, shows the same generic message
                // and log as the non-HTTP path.
                presenter.requireView().showMessage(R.string.MyMessages_Attachment_UploadingFailed, null)
                Analytics.logError("conversation_error", "failed to upload attachment", throwable)
            } catch (e: JsonIoException) {
                presenter.requireView().showMessage(R.string.MyMessages_Attachment_UploadingFailed, null)
                Analytics.logError("conversation_error", "failed to upload attachment", throwable)
            } catch (e: IllegalStateException) {
                presenter.requireView().showMessage(R.string.MyMessages_Attachment_UploadingFailed, null)
                Analytics.logError("conversation_error", "failed to upload attachment", throwable)
            } catch (e: IOException) {
                presenter.requireView().showMessage(R.string.MyMessages_Attachment_UploadingFailed, null)
                Analytics.logError("conversation_error", "failed to upload attachment", throwable)
            }
        } else {
            presenter.requireView().showMessage(R.string.MyMessages_Attachment_UploadingFailed, null)
            Analytics.logError("conversation_error", "failed to upload attachment", throwable)
        }
    }

    /**
     * view is unused. Kind 2 treats item as a TinkTransaction from a
     * SingleAccountTransactionsFragment; every other kind treats it as a ContentItem from a
     * CatalogProductFragment.
     */
    override fun onItemClick(view: View, item: Any?) {
        when (kind) {
            2 -> {
                val transaction = item as TinkTransaction
                val presenter = (owner as SingleAccountTransactionsFragment).presenter as TransactionListPresenter
                (presenter.requireView() as TransactionsView2).openTransactionDetail(transaction)
            }
            else -> {
                val contentItem = item as ContentItem
                val presenter = (owner as CatalogProductFragment).presenter as ProductDetailViewModel
                (presenter.requireView() as ProductView).showContentElement(contentItem)
            }
        }
    }

    /**
     * key is not read. Kind 4 applies the communication filter result; every other kind only
     * finishes the onboarding fragment's activity.
     */
    override fun onFragmentResult(bundle: Bundle, key: String) {
        when (kind) {
            4 -> {
                val presenter = (owner as CommunicationHistoryFragment).presenter as MessagesPresenter
                // Types and topics are required, and a missing list throws NullPointerException.
                // The two dates may be absent and then read as null.
                val selectedTypes = bundle.getParcelableArrayList<nb.features.messages.view.CommunicationFilterFragment.Filter>("EXTRA_FILTER_SELECTED_TYPES") ?: throw NullPointerException()
                val selectedTopics = bundle.getStringArrayList("EXTRA_FILTER_SELECTED_TOPICS") ?: throw NullPointerException()
                val dateAfter = bundle.getSerializable("EXTRA_FILTER_SELECTED_DATE_AFTER") as LocalDate?
                val dateBefore = bundle.getSerializable("EXTRA_FILTER_SELECTED_DATE_BEFORE") as LocalDate?
                if (!presenter.filters.equals(selectedTypes)) {
                    presenter.filters = selectedTypes
                }
                if (!presenter.ids.equals(selectedTopics)) {
                    presenter.ids = selectedTopics
                }
                // A non-null fromDate is replaced when it differs, even by null, and a null one is
                // set only when dateAfter exists. Either way fromDate ends equal to dateAfter.
                if (presenter.fromDate != null) {
                    if (presenter.fromDate != dateAfter) {
                        presenter.fromDate = dateAfter
                    }
                } else if (dateAfter != null) {
                    presenter.fromDate = dateAfter
                }
                // Same rule as above: toDate always ends equal to dateBefore.
                if (presenter.toDate != null) {
                    if (presenter.toDate != dateBefore) {
                        presenter.toDate = dateBefore
                    }
                } else if (dateBefore != null) {
                    presenter.toDate = dateBefore
                }
                // The view is only held weakly and may already be gone
                val view = presenter.viewReference?.get()
                if (view != null) {
                    (view as MessageListView).showFilters(presenter.filters, presenter.ids, presenter.fromDate, presenter.toDate)
                }
                // Reloads unconditionally, even when no filter value changed.
                presenter.reload = true
                presenter.loadMessages()
            }
            else -> {
                // activity is null once the fragment is detached, in which case nothing is
                // finished.
                val activity = (owner as TinkOnboardingFragment).activity
                if (activity != null) {
                    activity.finish()
                }
            }
        }
    }

    /**
     * Selects the branch in onItemClick and onFragmentResult; accept ignores it.
     */
    @JvmField
    val kind: Int

    /**
     * Cast to the presenter or fragment type that the reached branch needs.
     */
    @JvmField
    val owner: Any?
}
