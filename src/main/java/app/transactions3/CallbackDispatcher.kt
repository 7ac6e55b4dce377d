package app.transactions3

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import jalnevik.validation.AttachmentPresenter
import app.dispute.ui.TransactionListPresenter
import app.filters.MessageListView
import app.messages2.Message2
import app.personalization.PersonalizationSettings
import app.personalization.ProductDisplayGroups
import app.personalization2.PersonalizationSettingsCache
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A single class serves several callback interfaces. Each callback casts first and second to its
 * own expected types, so a mismatched pairing fails with ClassCastException when invoked.
 */
class CallbackDispatcher : SwipeRefreshLayout.OnRefreshListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    I8.e_2<Any>,
    I8.g_2<Any, Any>,
    F8.p_2<Any> {
    val kind: Int
    val first: Any
    val second: Any

    constructor(kind: Int, first: Any, second: Any) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    // Coroutine variant: runs the block in the given context for each subscriber.
    constructor(context: CoroutineContext, block: Function2<Any?, Any?, Any?>) {
        // Kind 5 marks this form. The subscribe callback reads first as the context and second as
        // the block.
        this.kind = 5
        this.first = context
        this.second = block
    }

    /**
     * first must be a SingleAccountTransactionsFragment and second its SwipeRefreshLayout. While a
     * load is running, a pull starts nothing new, so repeated pulls never overlap.
     */
    override fun onRefresh() {
        val fragment = first as SingleAccountTransactionsFragment
        val presenter = fragment.presenter as TransactionListPresenter
        val productId = fragment.productId
        if (!presenter.isLoading) {
            presenter.isLoading = true
            // The credential is deleted before the reload is requested.
            presenter.tinkService.deleteCredential(productId)
            presenter.loadTransactions(productId, true)
        }
        (second as SwipeRefreshLayout).isRefreshing = false
        // This is tracked on every pull, including ignored ones.
        Analytics.trackInteraction("pull-to-refresh", InteractionEvent.ComponentType.OTHER, null)
    }


    /**
     * Kind 1 sets up the camera chain, and any other kind treats second as a stream. The returned
     * string serves as the future's description.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val ab: AtomicBoolean
        when (kind) {
            1 -> {
                val cameraProvider = first as V.f_2
                val cameraX = second as E.y_2

                // The chain is built under the lock on cameraProvider.a. The completer is handed
                // to the listener rather than completed here.
                synchronized(cameraProvider.a) {
                    val shutdownChain = L.d_2.a(cameraProvider.c)
                    val initialize = B0.f0_2(3, cameraX)
                    val initFunction = A8.f_2(4, initialize)
                    val transformExecutor = I3.b_2.e()
                    val initFuture = L.i_2.i(shutdownChain, initFunction, transformExecutor)
                    val callback = V.e_2(completer, cameraX)
                    val callbackExecutor = I3.b_2.e()
                    initFuture.addListener(L.i_2.b_2(initFuture, callback), callbackExecutor)
                }
                return "ProcessCameraProvider-initializeCameraX"
            }

            else -> {
                // ab is shared by the update callback and the cancellation listener, which may run
                // on different threads.
                ab = AtomicBoolean(false)
                // The completer's identity hash is stored under the tag key and repeated in the
                // description, so the two can be matched.
                val errors = completer.hashCode()
                val stream = second as H.M0_2.b_2
                // Tags the capture so the matching frame can complete the future.
                stream.b.g.a.put("androidx.camera.video.VideoCapture.streamUpdate", errors)
                val cl = X.C_2(ab, completer, stream)
                // The cancellation listener is in place before cl is attached to the stream.
                completer.addCancellationListener(
                    X.z_2(ab, stream, cl),
                    I3.b_2.e(),
                )
                stream.b.b(cl)
                // For example, a hash of 0x1a2b gives
                // "androidx.camera.video.VideoCapture.streamUpdate[0x1a2b]".
                return String.format(
                    "%s[0x%x]",
                    "androidx.camera.video.VideoCapture.streamUpdate",
                    completer.hashCode(),
                )
            }
        }

    }

    override fun a(bo: S8.b_2.a_2<Any>) {
        val cxt = first as CoroutineContext
        val block = second as Function2<Any, Any, Any>
        val ce: p9.c_2 = app.coroutine.X_2.a
        val ele = g9.z_2.a(
            EmptyCoroutineContext,
            cxt,
            true,
        )
        // A merged context that is ce itself or already has an interceptor is kept; otherwise ce
        // is added.
        var newContext = if ((ele === ce) || (ele[ContinuationInterceptor.Key] != null)) ele else ele.plus(
            ce,
        )
        val coroutine = o9.k<Any>(newContext, bo)
        val handle = o9.d_2(coroutine)
        // Cancelling the subscription cancels the coroutine.
        J8.a_2.g(bo, G8.d_2(1, handle))
        // The coroutine starts only after the cancellation link is installed.
        coroutine.r0(app.coroutine.G_2.DEFAULT, coroutine, block)
    }

    /**
     * The argument is ignored because the removed item is always the one held in second. The send
     * button is refreshed last so it sees hasChanges set to true.
     */
    override fun accept(remove: Any) {
        val attachmentPresenter: AttachmentPresenter = this.first as AttachmentPresenter
        val item: Message2.Item = this.second as Message2.Item
        attachmentPresenter.attachments.remove(item)
        attachmentPresenter.draftStore.save(attachmentPresenter.attachments)
        (attachmentPresenter.getView() as MessageListView)
            .showAttachments(attachmentPresenter.attachments, attachmentPresenter.attachmentConfig)
        attachmentPresenter.hasChanges = true
        attachmentPresenter.getView().updateSendButton(
            attachmentPresenter.canSend,
            attachmentPresenter.hasChanges,
            attachmentPresenter.isSending,
        )
    }

    /**
     * Copies the non-empty display groups onto the supplied settings and publishes them to the cache.
     *
     * @param inputValue Personalization settings.
     * @return The same personalization settings.
     */
    override fun apply(inputValue: Any): Any {
        val input = inputValue as PersonalizationSettings
        val displayGroups = input.products.displayGroups
        val settings = first as ProductDisplayGroups
        // An empty group in first leaves the input's group unchanged.
        if (settings.accounts.size > 0) {
            displayGroups.accounts = settings.accounts
        }
        if (settings.cards.size > 0) {
            displayGroups.cards = settings.cards
        }
        if (settings.loans.size > 0) {
            displayGroups.loans = settings.loans
        }
        if (settings.investments.size > 0) {
            displayGroups.investments = settings.investments
        }

        val personalizationSettingsCache: PersonalizationSettingsCache =
            second as PersonalizationSettingsCache
        // Each call installs a fresh subject, so holders of the previous subject never receive
        // this value.
        val subject = d9.f_2<PersonalizationSettings>()
        personalizationSettingsCache.settingsSubject = subject
        subject.onSuccess(input)

        // The input object is mutated in place and returned.
        return input
    }


}
