/*
 * Adapts several listener and callback interfaces to one target object, so a single instance can
 * serve as a chat, contact-list, branch-search, product-list, meeting or fragment-result callback.
 * The integer kind picks the branch only inside accept and onFragmentResult. The other callbacks
 * ignore kind and cast target to the one type they expect. Where a view is reached through a
 * presenter's view reference, the update is skipped when that reference is null or cleared. The
 * two fields never change after construction, so all mutable data lives in the presenter or
 * fragment behind target.
 */
package app.dispatch

import adapter.ItemClickListener
import android.os.Bundle
import android.view.View
import app.camera.DispatchRunnable
import app.chat2.ThreadServices
import app.crossborder.CrossBorderPaymentPresenter3
import app.filters.MeetingListView
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.meeting.booking.SingleItem as BranchItem
import app.meeting.booking.DoubleItem as BranchItemWithAddress
import app.meeting.booking2.BranchListPresenter
import meeting.MeetingPresenter
import app.meeting.ui.MeetingView
import app.messages.ChatMessage
import app.prebooking.PreBookedMeetingBranch as Branch
import app.ui.listeners2.CrossborderFormFragment
import app.ui.util.StringUtils
import app.ui6.SearchTextWatcher
import app.upload.config.ConversationTopics
import jalnevik.validation.AttachmentAction
import jalnevik.validation.AttachmentPresenter
import jalnevik.validation.ContactPickerPresenter
import func.throwing.ThrowingConsumer
import java.lang.ref.Reference
import java.time.LocalDateTime
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import telrarix.BranchSelectionView
import mvp.BaseView
import mvp.ViewEventBus
import faq.model.common.uitoolkit.R
import nb.features.notification.view.NotificationsSettingsFragment
import nb.features.tink_common.authentication.view.ProductSelectionFragment
import nb.features.tink_common.enrol.model.TinkProductSelectionData
import org.webrtc.SurfaceViewRenderer
import androidx.core.os.BundleCompat

class ActionHandler : androidx.fragment.app.FragmentResultListener, SearchTextWatcher.QueryCallback, ThrowingConsumer<Any?>, ItemClickListener<Any?>, ViewEventBus.ViewEventListener, j7.h_2<Any?> {
   // Selects which of the merged behaviours this instance performs.
   @JvmField
   val kind: Int
   /**
    * Receiver of every callback. Each method casts it to the single type it needs, so a callback
    * only works when target has that type; a mismatch throws ClassCastException.
    */
   @JvmField
   val target: Any?

   constructor(kind: Int, target: Any?) {
      this.kind = kind
      this.target = target
   }

   override fun accept(input: Any?) {
      // Kind 4 treats target as an AttachmentPresenter. Any other kind treats target as a
      // ContactPickerPresenter and input as ConversationTopics.
      when (this.kind) {
         4 -> {
            input as ChatMessage?
            val presenter = this.target as AttachmentPresenter
            val time = LocalDateTime.now()
            val authorType = ChatMessage.Author.Type.CUSTOMER
            val author = ChatMessage.Author(authorType)
            val attachments: List<*> = Collections.EMPTY_LIST
            // Replaces the presenter's message with an empty, customer-authored message stamped
            // with the current local time. The view is refreshed before DELETE is published on
            // actions.
            presenter.message = ChatMessage(time, author)
            presenter.updateView()
            val action = AttachmentAction.DELETE
            presenter.actions.publish(action)
         }
         else -> {
            val topics = input as ConversationTopics?
            val presenter = this.target as ContactPickerPresenter
            // If the reference is null or cleared, the topics are not stored on the presenter
            // either, so the call changes nothing.
            val ref: Reference<*>? = presenter.viewReference
            val view: BaseView? = if (ref == null) null else ref.get() as BaseView?
            if (view != null) {
               val listView = view as MeetingListView
               presenter.topics = topics
               // Items are built from the new topics and shown before loading is switched off.
               listView.showItems(presenter.buildContactItems(topics))
               listView.setLoading(false)
            }
         }
      }
   }

   override fun c(): Any? {
      // Always throws JsonIOException with target as its message and never returns; target must be
      // a String or null.
      throw com.google.gson.JsonIOException(this.target as String?)
   }

   override fun onItemClick(view: View, item: Any?) {
      // The clicked view is not used; only the item's productId is passed on to toggle the
      // product.
      val data = item as TinkProductSelectionData
      val productId = data.productId
      (this.target as ProductSelectionFragment).toggleProduct(productId)
   }

   override fun onQueryChanged(query: String) {
      val presenter = this.target as BranchListPresenter
      // The query loses every SPACE_PATTERN match, is lowercased with the default locale and is
      // trimmed of leading and trailing characters up to ' '. Branch fields get the same
      // lowercasing and stripping, so matching ignores case.
      val pattern = BranchListPresenter.SPACE_PATTERN
      val stripped = pattern.matcher(query).replaceAll("")
      val locale = Locale.getDefault()
      val search = stripped.lowercase(locale).trim { it <= ' ' }
      val items = presenter.items
      // items is cleared on both paths. After an empty search it stays empty, and the view is
      // given listItems instead.
      items.clear()
      val searchEmpty = search.isNullOrEmpty()
      var view: BaseView? = null
      if (searchEmpty) {
         val ref: Reference<*>? = presenter.viewReference
         if (ref != null) {
            view = ref.get() as BaseView?
         }

         if (view != null) {
            (view as BranchSelectionView).showBranches(presenter.listItems)
         }
         return
      }

      // Fields are checked in the order name, city, street address, and null or empty fields are
      // skipped. A branch matches when any checked field contains the search. For example, with
      // search "os", a branch with a null name and city "Oslo" matches on city, and its street
      // address is never examined.
      for (branch in presenter.branches as ArrayList<Branch>) {
         val nameEmpty = branch.name.isNullOrEmpty()
         var matches = true
         if ((nameEmpty || !pattern.matcher(branch.name!!.lowercase(locale)).replaceAll("").contains(search))
            && (branch.city.isNullOrEmpty() || !pattern.matcher(branch.city!!.lowercase(locale)).replaceAll("").contains(search))) {
            matches = if (!branch.streetAddress.isNullOrEmpty()) pattern.matcher(branch.streetAddress!!.lowercase(locale)).replaceAll("").contains(search) else false
         }

         // A matching branch without a street address becomes a BranchItem, and any other becomes
         // a BranchItemWithAddress. Both are flagged when the branch equals the presenter's
         // selectedBranch.
         if (matches) {
            if (branch.streetAddress.isNullOrEmpty()) {
               items.add(BranchItem(branch, branch == presenter.selectedBranch))
               continue
            }

            items.add(BranchItemWithAddress(branch, branch == presenter.selectedBranch))
         }
      }

      // The view is looked up only after filtering; if it has gone, the filtered list is not
      // shown.
      val ref: Reference<*>? = presenter.viewReference
      if (ref != null) {
         view = ref.get() as BaseView?
      }

      if (view != null) {
         (view as BranchSelectionView).showBranches(items)
      }
   }

   override fun onAttached(view: BaseView) {
      // Renderers are attached before any state is read. Audio counts as on only when the session
      // is connected and the current call has an enabled local audio track. A missing service,
      // client, call or track counts as muted.
      val meetingView = view as MeetingView
      val presenter = this.target as MeetingPresenter
      val remoteRenderer: SurfaceViewRenderer = meetingView.remoteRenderer
      val localRenderer: SurfaceViewRenderer = meetingView.localRenderer
      val connection = presenter.session
      connection.attachRenderers(remoteRenderer, localRenderer)
      var audioEnabled = false
      if (connection.connected) {
         val service = connection.service
         if (service != null) {
            val client = service.client
            if (client != null) {
               val call = client.call_
               val audioMuted: Boolean
               if (call != null) {
                  val track = call.localAudioTrack
                  audioMuted = if (track != null) !track.enabled() else true
               } else {
                  audioMuted = true
               }

               audioEnabled = !audioMuted
            }
         }
      }

      // Video counts as on only when the session is connected with a client whose isMuted is
      // false.
      var videoEnabled = false
      if (connection.connected) {
         val service = connection.service
         if (service != null) {
            val client = service.client
            videoEnabled = client != null && !client.isMuted
         }
      }

      val speakerOn: Boolean = connection.isSpeakerphoneOn()
      // A null conference or pexipHost leaves meetHost false.
      var meetHost = false
      if (connection.connected) {
         val service = connection.service
         if (service != null) {
            val conference = service.conference
            if (conference != null && conference.pexipHost?.contains("meet") == true) {
               meetHost = true
            }
         }
      }

      // Chat is offered only on "meet" hosts.
      meetingView.updateControls(audioEnabled, videoEnabled, speakerOn, meetHost)
      // The title is the display name of the participant matching participantUuid. If the session
      // is disconnected, no participant matches, or the name is null or empty, the title resource
      // is used instead. Either title is set through presenter.view, not meetingView.
      var title = ""
      if (connection.connected) {
         val service = connection.service
         if (service != null) {
            // The conference's own entry: the participant whose uuid the client was given.
            val info = service.client?.let { client ->
               client.myParticipants_?.firstOrNull { it.uuid == client.participantUuid }
            }
            if (info != null) {
               val displayName: String? = info.displayName
               if (displayName != null) {
                  title = displayName
               }
            }
         }
      }

      if (!title.isEmpty()) {
         presenter.view.setTitle(title)
      } else {
         presenter.view.setTitleRes(R.string.Online_Meeting_Title)
      }

      if (connection.connected) {
         val service = connection.service
         if (service != null) {
            val info = service.client?.let { client ->
               client.myParticipants_?.firstOrNull { it.uuid == client.participantUuid }
            }
            if (info != null && !info.audioOnly && info.hasMedia) {
               val muted = info.muted
            }
         }
      }

      // Reset runs last, after the renderers, controls and title have been applied.
      meetingView.resetView()
   }

   override fun onFragmentResult(requestKey: String, bundle: Bundle) {
      // Kind 1 handles a cross-border payment result. Any other kind only hides the
      // NotificationsSettingsFragment's loading state and ignores requestKey and bundle.
      when (this.kind) {
         1 -> {
            val fragment = this.target as CrossborderFormFragment
            // Both parcelables are required. If either is missing, IllegalArgumentException is
            // thrown before the presenter is touched.
            val paymentData = BundleCompat.getParcelable(bundle, "payment_data", Reservation::class.java)
            if (paymentData == null) {
               throw IllegalArgumentException("Required value was null.")
            }
            val reservation = paymentData as Reservation
            val payment = BundleCompat.getParcelable(bundle, "EXTRA_PAYMENT", Transfer::class.java)
            if (payment == null) {
               throw IllegalArgumentException("Required value was null.")
            }
            val transfer = payment as Transfer
            (fragment.presenter as CrossBorderPaymentPresenter3).applyPaymentResult(transfer, reservation)
            // Details are shown from the presenter's own payment and paymentData fields, which are
            // read after applyPaymentResult has run.
            val presenter = fragment.presenter as CrossBorderPaymentPresenter3
            presenter.view.showDetails(presenter.payment, presenter.paymentData)
         }
         else -> (this.target as NotificationsSettingsFragment).hideLoading()
      }
   }
}
