/*
 * Routes an ActivityResult to one of four handlers chosen by kind, and each handler casts target
 * to the screen that launched the activity. Kind 0 handles provider selection results on
 * TinkProvidersFragment. Kind 1 forwards to PersonalCodeSetupFragment, and kind 2 closes
 * TinkAuthenticationActivity. Any other kind passes the wearables signing result on to
 * DeferredAction kind 6 for WearablesFragment. A target of the wrong type for its kind throws
 * ClassCastException.
 */
package app.lambdas

import android.app.Activity
import android.content.Intent
import app.cache.NullOperator
import app.collections.ProviderListPresenter
import app.focus.PersonalCodeSetupFragment
import app.tink.CachingTransactionRepository
import app.wearables3.WearablesFragment
import app.ui.util.EventUtils
import androidx.activity.result.ActivityResult
import h.ActivityResultCallback
import nb.features.tink_common.authentication.view.TinkAuthenticationActivity
import nb.features.tink_common.provider.view.TinkProvidersFragment

class ActivityResultDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : ActivityResultCallback {
    override fun onActivityResult(result: Any?) {
        // The cast fails unless the caller delivers an ActivityResult.
        val activityResult = result as ActivityResult
        when (kind) {
            0 -> {
                val resultCode = activityResult.resultCode
                val view = target as TinkProvidersFragment
                when(resultCode) {
                    -1 -> view.onProvidersDoneListener.onProvidersDone(null, -1)
                    0 -> {
                        val repository: CachingTransactionRepository =
                            B0.q0_2.b(view).b(CachingTransactionRepository::class, null, null)
                        // Clear the pending job and cancel it if one was running
                        @Suppress("UNCHECKED_CAST")
                        val job: kotlinx.coroutines.Job? = repository.transactionsJobs.job.getAndUpdate(NullOperator() as java.util.function.UnaryOperator<kotlinx.coroutines.Deferred<Any?>?>)
                        job?.cancel(null)
                        (view.presenter as ProviderListPresenter).reload(activityResult.resultCode == 3)
                    }
                    else -> {
                        when(resultCode) {
                            4 -> {
                                // Only the display name extra is copied into a fresh Intent, so no
                                // other extras of the returned data are passed on. Missing data or
                                // a missing extra puts a null value.
                                val resultp = Intent().apply {
                                    putExtra(
                                        "extra_tink_display_name",
                                        activityResult.data?.getStringExtra("extra_tink_display_name")
                                    )
                                }
                                view.onProvidersDoneListener.onProvidersDone(resultp, 4)
                            }
                            5 -> view.onProvidersDoneListener.onProvidersDone(null, 5)
                            else -> (view.presenter as ProviderListPresenter).reload(resultCode == 3)
                        }
                    }
                }
            }
            1 -> {
                val view = target as PersonalCodeSetupFragment
                // The result code and data pass through unchanged, with the fixed first argument
                // 2631.
                view.handleSigningResult(2631, activityResult.resultCode, activityResult.data)
            }
            2 -> {
                // Only a cancelled result acts here. The activity then reports RESULT_OK with the
                // returned data and finishes. Any other code leaves the activity open.
                if (activityResult.resultCode == Activity.RESULT_CANCELED) {
                    val data = activityResult.data
                    val view = target as TinkAuthenticationActivity
                    view.setResult(Activity.RESULT_OK, data)
                    view.finish()
                }
            }
            else -> {
                val fragment = target as WearablesFragment
                // Every kind other than 0, 1 and 2 lands here. The result is wrapped in
                // DeferredAction kind 6, which falls into that class's last branch. The call is
                // handed to EventUtils.runOnResume instead of running at once.
                EventUtils.runOnResume(fragment) { DeferredAction(6, fragment, activityResult)() }
            }
        }
    }
}
