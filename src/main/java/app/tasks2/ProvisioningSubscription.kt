package app.tasks2

import app.card2.Card
import app.cards.CardType
import app.cache.task.NoOpAction
import app.handlers.MultiStepConsumer
import app.payment.tokens.ActiveWallet
import app.rx.core.DialogAction
import app.rx.maybe.ExecutingObservable
import app.rx.maybe.PeekingLoad
import app.rx.operators2.ChainedLoad
import app.rx.operators2.ChainedMaybeLoad
import app.rx.operators2.KeyPairObservable
import app.scheduler.WorkSchedulers
import app.scheduler.main.MainSchedulers
import app.ui.layout.WalletProductMapper
import app.wallet.PrerequisitesFetcher

class ProvisioningSubscription(
    val context: ProvisioningContext,
    val walletData: Card,
    val credentials: CardType,
    val walletId: String,
    val hardwareId: String
) : DialogAction {

    /**
     * The failure listener is registered and the wallet status reset to NA before the chain
     * starts, so a connection failure while loading reaches this emitter.
     */
    override fun subscribe(emitter: KeyPairObservable.Emitter) {
        val activeWallet = context.activeWallet
        context.walletProductMapper = WalletProductMapper(emitter, activeWallet)
        val failedListener = ConnectionFailureListener(emitter)
        context.googleApiClient.listenerRegistry.register(failedListener)
        activeWallet.refresh()
        activeWallet.status = ActiveWallet.Status.NA
        // The wallet id feeds the prerequisites fetch, which feeds the token request. The
        // enrolment response becomes a push-tokenize load. Work runs in the background and results
        // arrive on the main thread.
        val disposable = PrerequisitesFetcher(10, context).let {
            ChainedLoad(activeWallet.walletIdSource, it)
        }.let {
            ChainedLoad(it, ProvisioningRequestMapper(context, walletData, credentials, walletId, hardwareId))
        }.let {
            ChainedMaybeLoad(it, ProductDetailsMapper(context, walletData))
        }.let {
            PeekingLoad(it, ErrorNotifier(0, context, failedListener))
        }.let {
            PeekingLoad(it, SelectorHelper(context, walletData))
        }.let {
            it.runOn(WorkSchedulers.background)
        }.let {
            ExecutingObservable(it, MainSchedulers.mainThread())
        }.subscribe(NoOpAction(), MultiStepConsumer(4, emitter))
        // Kept on the context so the running chain can be disposed outside this call.
        context.disposable = disposable
    }
}
