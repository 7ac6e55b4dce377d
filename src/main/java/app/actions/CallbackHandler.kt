/*
 * Receives callbacks from several Android and app interfaces and hands each one to the object in
 * target, which every method casts to the one type it needs. Only onFragmentResult reads kind; the
 * other methods ignore it, so an instance works only through the interface that matches its
 * target. c builds an empty EnumMap from a reflected map type and throws Gson's JsonIOException
 * for types it cannot use. accept wires a messages presenter to its contact-name and unread-count
 * streams.
 */
package app.actions

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import adapter.ItemClickListener
import app.call.ConferenceClient
import app.call.ConferenceResult
import app.call.StatusReporter
import app.auth.AuthenticationController
import app.results.ResultConsumer
import app.filters.ListItem
import app.crossborder.CrossBorderPaymentPresenter3
import jalnevik.validation.MessagesPresenter
import jalnevik.validation.SendMessageCallback
import app.flow2.CalvaFenOption
import app.ui.util.runOnResume
import com.google.gson.JsonIOException
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.login2.LoginFlowController
import app.navigation.DataConsumer
import app.rx.ErrorHandler
import app.search.OptionsBottomSheetFragment
import startchat.AgentMessage
import di.DeferredAction
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.onlinemeeting.OnlineMeetingBackgroundService
import nb.features.onlinemeeting.SendResultCallback
import org.json.JSONObject
import io.reactivex.rxjava3.internal.functions.Functions

class CallbackHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : androidx.fragment.app.FragmentResultListener,
    I8.e_2<Any?>,
    OnlineMeetingBackgroundService.PendingMessageHandler,
    j7.h_2<Any?>,
    ItemClickListener<Any?>,
    AuthenticationController.AuthFlowCallback {
    /**
     * Does nothing when viewReference no longer yields a view.
     */
    override fun onDone() {
        (target as LoginFlowController).viewReference.get()?.onConnectivityChanged(true)
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            0 -> {
                // Both parcelables are required. A bundle missing either one throws
                // IllegalArgumentException before the presenter is touched.
                val paymentData = requireNotNull(BundleCompat.getParcelable(bundle, "payment_data", Reservation::class.java))
                val payment = requireNotNull(BundleCompat.getParcelable(bundle, "EXTRA_PAYMENT", Transfer::class.java))
                val fragment = target as CrossborderFormFragment
                (fragment.presenter as CrossBorderPaymentPresenter3).applyPaymentResult(payment, paymentData)
                // The details are read back from the presenter after applyPaymentResult, so the
                // view shows the presenter's state rather than the raw bundle values.
                val presenter = fragment.presenter as CrossBorderPaymentPresenter3
                presenter.view.showDetails(presenter.payment, presenter.paymentData)
            }
            else -> {
                // An absent or false flag means no switch took place, and the result is ignored.
                if (bundle.getBoolean("agreement_switch_successful_extra")) {
                    val customerName = bundle.getString("agreement_customer_name_extra")
                    val fragment = target as CalvaFenFragment
                    fragment.runOnResume { DeferredAction(4, fragment, customerName).invoke() }
                }
            }
        }
    }

    /**
     * Returns a fresh EnumMap for a reflected map type, keyed by its first type argument. For
     * EnumMap<Color, String> the key type is Color::class.java, which gives
     * EnumMap(Color::class.java). A raw type, or a key that is itself parameterised or a wildcard,
     * throws JsonIOException.
     */
    override fun c(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: $type")
        }
        val keyType = type.actualTypeArguments[0]
        if (keyType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: $type")
        }
        // The unchecked cast is needed because the key class is known only at run time; EnumMap
        // still checks each key against that class.
        @Suppress("UNCHECKED_CAST")
        return EnumMap<Nothing, Any?>(keyType as Class<Nothing>)
    }

    /**
     * The result is set on the parent manager before dismiss, under the request key
     * ProductOptionsBottomSheetFragment with the option in options_result_extra.
     */
    override fun onItemClick(view: View, item: Any?) {
        val option = item as CalvaFenOption
        val fragment = target as OptionsBottomSheetFragment
        val manager = fragment.parentFragmentManager
        val result = Bundle()
        result.putParcelable("options_result_extra", option)
        manager.setFragmentResult("ProductOptionsBottomSheetFragment", result)
        fragment.dismiss()
    }

    /**
     * value must be a List; elements that are not ListItem are dropped from cachedItems. isLoading
     * is set and SendMessageCallback(true, false) is executed before either stream is subscribed.
     */
    override fun accept(value: Any?) {
        val messages = value as List<*>
        val presenter = target as MessagesPresenter
        presenter.isLoading = true
        presenter.execute(SendMessageCallback(true, false))
        presenter.cachedItems = messages.filterIsInstance<ListItem<*>>()
        val api = presenter.searchApi
        val messageUpdates = api.contactNames
        presenter.seenIds = HashSet()
        val onMessages = ResultConsumer(2, presenter)
        val onError = ErrorHandler()
        val onComplete = Functions.EMPTY_ACTION
        messageUpdates.subscribe(P8.b_2(onMessages, onError, onComplete))
        val groupUpdates = api.unreadCounts
        presenter.refreshMessages = LinkedHashMap()
        val onGroups = DataConsumer(3, presenter)
        val onGroupsError = ErrorHandler()
        groupUpdates.subscribe(P8.b_2(onGroups, onGroupsError, onComplete))
    }

    override fun sendPendingMessage() {
        val service = target as OnlineMeetingBackgroundService
        val messages = service.messages
        // Sends nothing unless a message is queued, the service is connected and the client is
        // ready. Each call sends only the first queued message.
        if (messages.isNotEmpty() && service.isConnected() && service.client.isReady) {
            val message = messages[0] as AgentMessage
            val client = service.client
            val text = message.text
            val callback = SendResultCallback(service, message)
            try {
                val json = JSONObject()
                json.put("type", "text/plain")
                json.put("payload", text)
                // The text goes out as JSON, with type text/plain and the text as payload.
                client.sendMessage(json, StatusReporter(client, callback))
            } catch (e: Exception) {
                // Any exception while building the JSON or sending reports
                // ConferenceResult.Unknown to the callback instead of propagating.
                ConferenceClient.notifyCallback(callback, ConferenceResult.Unknown)
            }
        }
    }
}
