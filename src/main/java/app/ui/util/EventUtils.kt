package app.ui.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics2.Analytics
import app.analytics2.CustomData
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R
import R.CacheTask
import java.util.Objects

object EventUtils {
    /** When the last throttled event ran (ms); events closer than 500 ms to it are skipped by their callers. */
    @JvmField
    var lastEventTime = 0L

    /** Tracks the screen [eventPath] for [fragment] (see [sendEventWithMessage]), under the names its callers use. */
    @JvmName("sendEventOf")
    fun sendEvent(fragment: Fragment, eventPath: String, customData: CustomData? = null) =
        fragment.sendEventWithMessage(eventPath, customData)

    fun trackScreen(fragment: Fragment, eventPath: String) = fragment.sendEventWithMessage(eventPath)

    fun navigateTo(fragment: Fragment, eventPath: String) = fragment.sendEventWithMessage(eventPath)

    /** [showNotSupportedDialog] under the name its callers use. */
    fun showNotAvailableInDemoMode(fragment: Fragment) = fragment.showNotSupportedDialog()

    @Suppress("NOTHING_TO_INLINE")
    inline fun Fragment.sendEvent(eventPath: String) =
        sendEventWithMessage(eventPath)

    fun Fragment.sendEventWithMessage(
        eventPath: String,
        customData: CustomData? = null,
        message: CharSequence? = null,
        title: String? = null,
    ) {
        // With a message the event is tracked at once. Without one it is posted to the main looper
        // as a CacheTask.
        if (message != null)
            Analytics.tracker.trackView(
                eventPath,
                customData,
                message,
                title,
            )
        else {
            Handler(Looper.getMainLooper()).post(CacheTask(eventPath, customData, this, title))
        }
    }

    /** [sendEventWithMessage] for callers that name the fragment as the first argument. */
    fun sendEventWithDefaults(
        fragment: Fragment,
        eventPath: String,
        customData: CustomData? = null,
        message: CharSequence? = null,
        title: String? = null,
    ) = fragment.sendEventWithMessage(eventPath, customData, message, title)

    /**
     * [sendEventWithDefaults] for a product's screen: the product's id, when there is one, goes
     * along as custom data under "product_id".
     */
    fun sendEventWithDefaults(fragment: Fragment, eventPath: String, productId: String?) =
        fragment.sendEventWithMessage(eventPath, productId?.let { id -> CustomData().apply { putString("product_id", id) } })

    /**
     * Always reports under the fixed name "FeedbackFragment", with no custom data.
     */
    fun sendFeedbackEvent(context: Context, eventPath: String) {
        Handler(Looper.getMainLooper()).post(
            ResultNotifierTask(
                eventPath,
                null,
                context,
                "FeedbackFragment"
            )
        )
    }

    fun sendActivityEvent(
        activity: Activity,
        eventPath: String,
        customData: CustomData? = null
    ) {
        // The activity's simple class name identifies the event source.
        val activityName = activity::class.java.simpleName
        Handler(Looper.getMainLooper()).post(
            ResultNotifierTask(
                eventPath,
                customData,
                activity,
                activityName
            )
        )
    }

    /**
     * Popping after state is saved is deferred until the next resume. Does nothing when the
     * fragment has no activity.
     */
    fun Fragment.navigateBack() {
        activity?.supportFragmentManager?.run {
            when (
                isStateSaved
            ) {
                false -> popBackStack()
                else -> runOnResume { popBackStack() }
            }
        }
    }

    /**
     * Uses the action bar title unless it is null or empty. Contexts that are not
     * NbUiToolkitActivity get defaultTitle.
     */
    fun getActionBarTitle(context: Context, defaultTitle: String?) =
        (context as? NbUiToolkitActivity)?.run {
            supportActionBar?.title.let {
                if (it != null && it.isNotEmpty()) it else defaultTitle
            }
        } ?: run {
            Objects.toString(context)
            defaultTitle
        }

    /**
     * With an empty back stack, the host activity is finished instead.
     */
    fun Fragment.popBackOrFinish() {
        parentFragmentManager.run {
            when {
                backStackEntryCount > 0 -> popBackStack()
                else -> activity?.finish()
            }
        }
    }

    /**
     * Runs now if resumed. Otherwise the observer removes itself first, so the action runs only
     * once.
     */
    fun Fragment.runOnResume(actionOnResume: () -> Unit) {
        lifecycle.run {
            when {
                isResumed -> actionOnResume()
                else -> addObserver(object : DefaultLifecycleObserver {
                    override fun onResume(owner: LifecycleOwner) {
                        removeObserver(this)
                        actionOnResume()
                    }
                })
            }
        }
    }

    fun Fragment.showNotSupportedDialog() =
        SnackbarBuilder(
            view,
            0,
        ).run {
            prepare()
            content = getString(R.string.error_demo_not_supported)
            show()
        }

    /** [navigateBack] for callers that name the fragment as the argument. */
    @JvmName("navigateBackOf")
    fun navigateBack(fragment: Fragment) = fragment.navigateBack()

    /** Leaves [fragment]'s flow (as [navigateBack]) and then runs [onClosed]. */
    fun closeFlow(fragment: Fragment, onClosed: () -> Unit) {
        fragment.navigateBack()
        onClosed()
    }

    /** [popBackOrFinish] for callers that name the fragment as the argument. */
    @JvmName("popBackOrFinishOf")
    fun popBackOrFinish(fragment: Fragment) = fragment.popBackOrFinish()

    /** [runOnResume] for callers that name the fragment as the first argument. */
    @JvmName("runOnResumeOf")
    fun runOnResume(fragment: Fragment, actionOnResume: () -> Unit) = fragment.runOnResume(actionOnResume)

    /** [showNotSupportedDialog] for callers that name the fragment as the argument. */
    @JvmName("showNotSupportedDialogOf")
    fun showNotSupportedDialog(fragment: Fragment) = fragment.showNotSupportedDialog()

    /**
     * The legacy card renewal: the card management web app of the card selected in [fragment],
     * opened full screen as CalvaFenLauncher opens it. Nothing opens without a selected card or
     * while the fragment is detached.
     */
    fun openLegacyRenewal(fragment: app.cards3.CardSettingsFragment) {
        val card = fragment.getViewModel().getSelectedCard() ?: return
        val activity = fragment.activity ?: return
        val url = app.card.display.CardProducts.cardManagementUrl(card.id, fragment.environment.baseUrl())
        val intent = android.content.Intent(activity, app.ui6.FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass())
        intent.putExtra("baseurl", url)
        // A String "true", as the web apps activity reads it.
        intent.putExtra("fullscreen", "true")
        activity.startActivity(intent)
    }
}
