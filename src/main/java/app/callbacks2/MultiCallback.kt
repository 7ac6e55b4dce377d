/*
 * Adapter class implementing several unrelated callback interfaces; each method casts data to the
 * one type it expects, so an instance works only for the interface matching the object it was
 * built with, and other calls fail the cast. attachCompleter also switches on _data to choose
 * between closing a surface, running a background job, checking on a camera executor and handing
 * off a flash completion. The other methods toggle list selection, report splash readiness, track
 * window insets, return a chosen product and forward results.
 */
package app.callbacks2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.WorkerParameters
import app.callback.SimilarTransactionsState
import app.callback.SimilarTransactionsViewModel
import app.camera.CloseableSurface
import app.capture.CheckedCallback
import app.capture.FlashCompletion
import app.consumers.SurfaceConsumer
import app.dialogs.DialogAction
import app.emit.EmitterCallback
import app.jobs.CompleterConsumer
import app.jobs.DispatchTask
import app.jobs.ErrorNotifier
import app.jobs.JobLauncher
import app.jobs.JobOutcome
import app.jobs.JobRunTask
import app.jobs.JobSpec
import app.jobs.JobSpecParser
import app.json.JsonFormatException
import app.os.BundleReader
import app.owner.EventListener
import app.payments.accounts.Product
import app.pending.PendingTask
import androidx.activity.result.ActivityResult
import adapter.ItemClickListener
import app.runnables.CallbackRunnable
import app.rx.operators2.KeyPairObservable
import app.sources.SubscribeSource
import app.splash.ScreenCondition
import app.steps.ContinueStep
import app.support.AppLog
import app.support.InsightsRouter
import app.tasks.AccountListSuccess
import app.tasks.AccountSelector
import app.transactions2.TransactionWithState
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.urbanairship.job.AirshipWorker
import nb.features.contact.view.TelraRixCalendar
import nb.features.launcher.SplashActivity
import nb.features.pfm.transactions.view.SimilarTransactionsFragment
import nb.features.products_common.view.ProductsActivity
import java.util.HashSet
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicReference

class MultiCallback(val _data: Int, val data: Any) : CallbackToFutureAdapter.Resolver<Any?>,
    ItemClickListener<Any>, OnApplyWindowInsetsListener,
    EventListener, AccountSelector, DialogAction, InsightsRouter, ScreenCondition {

    override fun subscribe(emitter: KeyPairObservable.Emitter) {
        val source = data as SubscribeSource
        val task = source.task as PendingTask
        task.chain(ContinueStep(task)).chain(EmitterCallback(emitter))
    }

    override fun isReady(): Boolean {
        return (data as SplashActivity).proceedAfterCheck
    }

    /**
     * Toggles the clicked transaction with a compare-and-set loop: if another writer changes the
     * state between read and write, compareAndSet fails and the copy is rebuilt from the new
     * value. require throws IllegalArgumentException when the state is not the SimilarTransactions
     * case.
     */
    override fun onItemClick(v: View, data: Any) {
        val t = data as TransactionWithState
        val viewModel = (this.data as SimilarTransactionsFragment).getSimilarViewModel()
        while (true) {
            val stateFlow = viewModel.state
            val currentState = stateFlow.value
            require(currentState is SimilarTransactionsState.SimilarTransactions)
            val index = currentState.transactions.indexOfFirst {
                it.transaction.transactionId == t.transaction.transactionId
            }
            // The new flag is the negation of the clicked item's checked value, not the stored
            // one; an id that is not found gives index -1, so nothing is toggled.
            val newTransactions = currentState.transactions.mapIndexed { i, item ->
                if (i == index) TransactionWithState.withChecked(item, !t.checked) else item
            }
            val originalSelectAll = currentState.selectAll
            // The index is offset by 1, or by 2 when selectAll is non-null, e.g. index 3 gives 4
            // or 5.
            val changedIndex = if (originalSelectAll == null) 1 + index else 2 + index
            // The copy is enabled when at least one transaction stays checked; checkedCount and
            // the list size feed the section info.
            val shouldDisable = newTransactions.none { it.checked }
            val checkedCount = newTransactions.count { it.checked }
            if (stateFlow.compareAndSet(currentState, SimilarTransactionsState.SimilarTransactions.copyOf(
                    currentState,
                    newTransactions,
                    changedIndex,
                    !shouldDisable,
                    SimilarTransactionsViewModel.buildSectionInfo(originalSelectAll, newTransactions.size, checkedCount)
                ))) {
                break
            }
        }
    }

    /**
     * Each branch returns a label for the future, not its value; the value arrives later through
     * completer.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (_data) {
            1 -> {
                val closeableFuture = data as CloseableSurface
                val futureCompleter = completer
                // The completer is stored under the surface's lock so that other code holding the
                // same lock reads it consistently.
                synchronized(closeableFuture.lock) {
                    closeableFuture.closeCompleter = futureCompleter
                }
                return "DeferrableSurface-close($closeableFuture)"
            }
            7 -> {
                val worker: androidx.work.ListenableWorker = data as AirshipWorker
                // A JsonFormatException while parsing the input data ends the work as a failure at
                // once and returns what completer.set returns.
                val jobInfo: JobSpec? = try {
                    JobSpecParser.parse(worker.inputData)
                } catch (e: JsonFormatException) {
                    AppLog.error(e, "Failed to parse jobInfo.")
                    null
                }
                if (jobInfo == null) {
                    return completer.set(androidx.work.ListenableWorker.Result.failure())
                }
                val params = worker
                val runAttemptCount = params.runAttemptCount
                AppLog.info("Running job: %s, work Id: %s run attempt: %s", jobInfo, params.id, runAttemptCount)
                val jobRunner = JobLauncher.getInstance(worker.applicationContext)
                val runAttempt = runAttemptCount.toLong()
                val resultConsumer = CompleterConsumer(completer)
                AppLog.info("Running job: %s, run attempt: %s", jobInfo, runAttempt)
                val delay = jobRunner.getDelay(jobInfo)
                // With a positive delay the job is not run now: the consumer gets FAILURE and the
                // job is rescheduled with that delay.
                if (delay > 0L) {
                    resultConsumer.accept(JobOutcome.FAILURE)
                    jobRunner.reschedule(jobInfo, delay)
                } else {
                    // For each throttle key that has both a timestamp list and a config, the
                    // current time is appended and the list is trimmed against the config under
                    // the throttle lock; keys missing either are skipped.
                    for (key in jobInfo.throttleKeys as HashSet<String>) {
                        val throttleManager = jobRunner.throttle
                        synchronized(throttleManager.lock) {
                            val timestamps = throttleManager.timestamps[key] as MutableList<Long>?
                            val config = throttleManager.configs[key] as ErrorNotifier.Config?
                            val currentTime = System.currentTimeMillis()
                            if (timestamps != null && config != null) {
                                timestamps.add(currentTime)
                                ErrorNotifier.trim(timestamps, config, currentTime)
                            }
                        }
                    }
                    // The run is wrapped in a DispatchTask and handed to the dispatcher's
                    // executor, so completer is completed later through resultConsumer.
                    val executor = jobRunner.dispatcher
                    val task = JobRunTask(jobRunner, jobInfo, runAttempt, resultConsumer)
                    executor.executor.execute(DispatchTask(executor, jobInfo, task))
                }
                return jobInfo
            }
            10 -> {
                val callback = data as CheckedCallback
                val resolverCompleter = completer
                // If the camera executor has shut down, execute throws and the future completes
                // with an exception instead of never completing.
                try {
                    callback.executor.execute(CallbackRunnable(2, callback, resolverCompleter))
                } catch (e: RejectedExecutionException) {
                    resolverCompleter.setException(RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down."))
                }
                return "isMeteringRepeatingAttached"
            }
            else -> {
                // Taken for every other _data value: the completer is wrapped in FlashCompletion
                // and published through the atomic reference.
                val callback = data as AtomicReference<Any?>
                callback.set(FlashCompletion(completer))
                return "OnScreenFlashUiApplied"
            }
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val compat = this.data as BeneficiaryScreen
        val impl = insets
        // Current and stable insets each take the per-edge maximum over the two inset type masks;
        // stable insets ignore visibility.
        val currentInsets = Insets.max(impl.getInsets(519), impl.getInsets(64))
        val currentStableInsets = Insets.max(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64))
        // Listeners are notified only when a value changed, last entry first, and the insets are
        // returned unconsumed.
        if (currentInsets != compat.insets ||
            currentStableInsets != compat.stableInsets) {
            compat.insets = currentInsets
            compat.stableInsets = currentStableInsets
            val layouts = compat.listeners
            run {
                var i = layouts.size - 1
                while (i >= 0) {
                    val layout = layouts[i]
                    layout.onInsetsChanged(currentInsets, currentStableInsets)
                    i--
                }
            }
        }
        return insets
    }

    override fun onFragmentResult(v: Bundle, data: String) {
        // A selected product wins over the other-bank flag; both set result -1,
        // Activity.RESULT_OK, and when neither is present no result is set, but the activity
        // finishes in every case.
        val product = BundleReader.getParcelable(v, "result_product_selected", Product::class.java) as Product?
        val activity = this.data as ProductsActivity
        if (product != null) {
            val intent = Intent()
            intent.putExtra("selected_product", product)
            activity.setResult(-1, intent)
        } else if (v.getBoolean("result_other_bank_transfer_selected")) {
            val intent = Intent()
            intent.putExtra("other_bank_transfer", true)
            activity.setResult(-1, intent)
        }
        activity.finish()
    }

    override fun onResult(result: Any?) {
        (data as SurfaceConsumer).accept(result as ActivityResult?)
    }

    override fun then(task: Any?): AccountListSuccess {
        return ConfigFetchHandler.b(data as ConfigFetchHandler.FetchResponse, task as ConfigContainer?)
    }
}
