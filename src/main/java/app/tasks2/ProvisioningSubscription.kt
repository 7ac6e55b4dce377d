/*
 * Starts the Google Pay provisioning chain when subscribed. It fetches prerequisites from the
 * active wallet, requests settings, builds the push-tokenize step, and then runs two peek steps.
 * Work runs on the background scheduler and results arrive on the main thread. Only errors reach
 * the emitter, through MultiStepConsumer with step 4. The disposable is stored on the context, and
 * each new subscribe overwrites the previous one.
 */
package app.tasks2

import app.card2.Card
import app.cards.CardType
import app.cache.task.NoOpAction
import app.handlers.MultiStepConsumer
import app.payment.tokens.ActiveWallet
import app.rx.core.DialogAction
import io.reactivex.rxjava3.internal.operators.maybe.MaybeObserveOn
import app.rx.maybe.PeekingLoad
import app.rx.operators2.ChainedLoad
import app.rx.operators2.ChainedMaybeLoad
import app.rx.operators2.KeyPairObservable
import app.scheduler.WorkSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui.layout.WalletProductMapper
import app.wallet.PrerequisitesFetcher

class ProvisioningSubscription(
    val context: ProvisioningContext,
    val walletData: Card,
    val credentials: CardType,
    val walletId: String,
    val hardwareId: String
) : DialogAction {

    override fun subscribe(emitter: KeyPairObservable.Emitter) {
        val activeWallet = context.activeWallet
        context.walletProductMapper = WalletProductMapper(emitter, activeWallet)
        val failedListener = ConnectionFailureListener(emitter)
        // Registered before the wallet refresh, so that a connection failure without a resolution
        // can error the emitter while the chain is still being set up.
        context.googleApiClient.registerConnectionFailedListener(failedListener)
        activeWallet.refresh()
        // The status is set to NA after refresh() is called, not before.
        activeWallet.status = ActiveWallet.Status.NA
        val prerequisites = activeWallet.walletIdSource.flatMap(PrerequisitesFetcher(context))
        val enrolment: ChainedLoad<Any?> = ChainedLoad(prerequisites, ProvisioningRequestMapper(context, walletData, credentials, walletId, hardwareId))
        val pushTokenize = ChainedMaybeLoad(enrolment, ProductDetailsMapper(context, walletData))
        val listenerReleased = PeekingLoad(pushTokenize, ErrorNotifier(context, failedListener))
        val cardNoted = PeekingLoad(listenerReleased, IdUpdateRunnable(context, walletData))
        // ignoreElement drops the success value, so NoOpAction runs on completion and only a
        // failure from any step is passed to the consumer.
        val disposable = MaybeObserveOn<Any>(cardNoted.subscribeOn(WorkSchedulers.background), AndroidSchedulers.mainThread())
            .ignoreElement()
            .subscribe(NoOpAction(), MultiStepConsumer(4, emitter))
        context.disposable = disposable
    }
}
