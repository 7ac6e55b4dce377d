package app.jobs

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

/** Completes a worker's future with the WorkManager result that matches a job's outcome. */
class CompleterConsumer(val completer: CallbackToFutureAdapter.Completer<Any?>) {

    fun accept(outcome: JobOutcome) {
        completer.set(
            when (outcome) {
                JobOutcome.SUCCESS -> ListenableWorker.Result.success()
                JobOutcome.RETRY -> ListenableWorker.Result.retry()
                JobOutcome.FAILURE -> ListenableWorker.Result.failure()
            }
        )
    }
}
