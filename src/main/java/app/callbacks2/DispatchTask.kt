/*
 * Runs one of twelve numbered UI, payment and startup actions, picked by an integer kind, on a
 * target object whose type depends on that kind. Callers build a DispatchTask with a kind and
 * target, then hand it to anything that accepts a Runnable; run() casts the target and performs
 * that kind's step. The larger branches prefill a copy of a payment and open an editor, wait on a
 * list section's future, and run splash-screen startup. That startup step clears the downloads
 * folders, migrates preferences once, and then starts the coordinator.
 */
package app.callbacks2

import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import app.accounts.AccountSelector
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.callbacks3.LambdaDispatcher
import app.di.ComponentScope
import app.dispatch4.InsetsErrorHandler
import app.dispatch4.PaymentDetailsPresenter
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.payment.ui.PaymentFormFragment
import app.payment.ui2.PaymentUtils
import app.payment5.PaymentVariant
import app.result10.ListSection
import app.session2.AppInitializer
import app.session2.ServerClock
import app.startup.StartupCoordinator
import app.tasks.ItemAction
import app.ui6.DebouncedClickListener
import com.cydalia.ncc.SnackbarBuilder
import nb.common.config.AppVariant
import nb.common.config.CustomerSharedPreferences
import nb.common.config.FeatureFlag
import nb.common.config.NbApplicationPreferences
import nb.common.networking.TrashDownloadsService
import faq.model.common.uitoolkit.R
import nb.features.launcher.SplashActivity
import nb.features.microwebapps.view.CalvaFenFragment
import nb.features.support.view.SupportCallCustomerService
import org.webrtc.VideoFileRenderer

/**
 * The kind chosen at construction decides how target is cast in run(); a target of the wrong type
 * for its kind fails with a ClassCastException only when run() executes.
 */
class DispatchTask(val kind: Int, val target: Any?) : Runnable {
    /**
     * The extra argument is accepted but not stored, so this constructor behaves the same as the
     * primary one.
     */
    constructor(kind: Int, target: Any, extra: Any?) : this(kind, target)
    /**
     * Wraps a plain lambda as kind 7, the branch that casts target back to a function and invokes
     * it.
     */
    constructor(t: () -> Unit) : this(7, t)
    override fun run() {
        when (kind) {
            0 -> {
                // Detaches the screen's view from its parent; a view with no parent, or a parent
                // that is not a ViewGroup, is left alone.
                val targetView = (target as BeneficiaryScreen).view
                val parent = targetView.parent
                if (parent is ViewGroup) {
                    parent.removeView(targetView)
                }
            }
            1 -> {
                val store = target as PaymentDetailsPresenter
                Analytics.trackInteraction("Copy-payment-from-details", InteractionEvent.ComponentType.BUTTON)
                val targetPayment = store.payment
                // Throws a NullPointerException when the presenter has no payment data loaded.
                val dataRef = store.paymentData!!
                val builder = Reservation.Builder(targetPayment)
                builder.markComplete()
                builder.pinned = true
                builder.addTags(dataRef.tags)
                // This later assignment decides the final pinned value, so the copy ends up pinned
                // only when the source data is not locked.
                builder.pinned = !dataRef.locked
                builder.priority = targetPayment.toAccountNumberType
                builder.city = targetPayment.transferCurrency
                builder.region = targetPayment.fromCurrency
                builder.street = targetPayment.toCurrency
                builder.level = targetPayment.speed
                builder.approved = targetPayment.crossBorder?.isTransferToOwnAccount() == true
                    // Only loan repayments get a message filled in, and only when their own
                    // message is null or empty; a repayment that already has a message keeps it.
                    if (targetPayment.type === PaymentType.LOAN_REPAYMENT) {
                        val m = targetPayment.message
                        if (m == null || m.isEmpty()) {
                            builder.message = store.stringProvider.getString(R.string.G_DefaultRepaymentMessage)
                        }
                    }
                builder.photo =
                            PaymentUtils.buildBeneficiary(
                                store.variant,
                                targetPayment
                            )
                // The due date is compared with today's date from the server clock for this
                // variant, not the device clock; a due date of yesterday stores the "due date
                // changed" string resource id in count.
                val dueDate2 = targetPayment.dueDate
                val now = ServerClock.timeForVariant(store.variant).toLocalDate()
                if (dueDate2 != null) {
                            if (dueDate2.isBefore(now)) {
                                builder.count = R.string.Duedate_Automatically_Changed
                            }
                        }
                // Cross-border payments, and own-account transfers with details, open the
                // cross-border editor only when its feature flag is on and then return. With the
                // flag off, they fall through to the regular payment editor like every other type.
                if (targetPayment.type === PaymentType.CROSSBORDER || PaymentVariant.isOwnTransferWithDetails(
                                store.variant,
                                targetPayment
                            )
                        ) {
                    if (store.features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM)) {
                        store.view().openCrossBorderEdit(Reservation(builder))
                        return
                    }
                }
                store.view().openPaymentEdit(Reservation(builder))
            }
            2 -> {
                val section = target as ListSection
                try {
                    // Blocks the running thread until the section's future completes; the instance
                    // count goes down only after a normal completion.
                    section.future.get()
                    ListSection.instanceCount.decrementAndGet()
                    ListSection.closeCount.get()
                    section.toString()
                } catch (e: Exception) {
                    section.toString()
                    // The section's state is read under its lock so the closed flag and use count
                    // in the message are consistent. The original exception is kept as the cause.
                    synchronized(section.lock) {
                    throw IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", section, section.closed, section.useCount), e)
                    }
                }
            }
            3 -> {
                val supportCallCustomerService = target as SupportCallCustomerService
                val snackbarBuilder2 = SnackbarBuilder(supportCallCustomerService, 0)
                snackbarBuilder2.prepare()
                snackbarBuilder2.setText(R.string.MeetingAdmin_NoPhoneApp)
                snackbarBuilder2.show()
            }
            4 -> {
                val builder = target as ItemAction.Builder
                val shared = builder.task
                // A pending task is cancelled whether or not a result exists, while the pool is
                // released only when the builder has no result.
                if (shared != null) {
                            shared.cancel()
                        }
                if (builder.result == null) {
                            builder.pool.release()
                        }
            }
            5 -> {
                val paymentFormFragment = target as PaymentFormFragment
                paymentFormFragment.openScanner()
            }
            6 -> {
                val validation = target as AccountSelector
                // Selects an account using an error handler created with kind 5.
                validation.select(InsetsErrorHandler(5))
            }
            7 -> {
                val action = target as () -> Unit
                action.invoke()
            }
            8 -> {
                val listener = target as DebouncedClickListener
                listener.clicked = false
            }
            9 -> {
                val calvaFenFragment = target as CalvaFenFragment
                // The back-navigation check receives a callback that forwards its argument to a
                // kind-7 LambdaDispatcher bound to the same fragment.
                calvaFenFragment.webViewUtil.checkBackNavigation(calvaFenFragment.webView) { LambdaDispatcher(7, calvaFenFragment)(it) }
            }
            10 -> {
                val renderer = target as VideoFileRenderer
                // The renderer's own file-thread step of release() (closes the output file, quits
                // the file thread); private in WebRTC, so reached by reflection.
                VideoFileRenderer::class.java.getDeclaredMethod("lambda\$release\$3").apply { isAccessible = true }.invoke(renderer)
            }
            11 -> {
                val splashActivity = target as SplashActivity
                val applicationContext = splashActivity.applicationContext
                // Each external downloads directory is deleted recursively before initialisation;
                // null entries, which stand for storage that is unavailable, are skipped.
                val externalFilesDirs = applicationContext.getExternalFilesDirs("downloads")
                for (file in externalFilesDirs) {
                    if (file != null) {
                        file.absolutePath
                        TrashDownloadsService.deleteRecursively(file)
                    }
                }
                AppInitializer.init(applicationContext)
                // The unqualified preferences are the customer store, and the qualified ones are
                // the application store that entries migrate out of.
                val preferences = ComponentScope.of(splashActivity).get(SharedPreferences::class, null, null) as SharedPreferences
                val qualifier = NbApplicationPreferences.applicationQualifier()
                val applicationPreferences = ComponentScope.of(splashActivity).get(SharedPreferences::class, qualifier, null) as SharedPreferences
                // Migration runs only when the unqualified store is customer-backed and the
                // completion flag is still false, so later launches skip it.
                if (preferences is CustomerSharedPreferences) {
                    // Moves the entries that do not belong to the application preferences over, only once
                    if (!applicationPreferences.getBoolean("pref_migrate_complete", false)) {
                        val editor = preferences.edit()
                        val applicationEditor = applicationPreferences.edit()
                        for (entry in applicationPreferences.all.entries) {
                            val key = entry.key
                            var moved = false
                            // A key moves unless it is an application key, starts with "feature_",
                            // or starts with "test". The one exception is "testLanguage", which
                            // moves; for example, "testMode" stays put.
                            if (!NbApplicationPreferences.applicationKeys.contains(key) && !key.startsWith("feature_")
                                && (!key.startsWith("test") || key == "testLanguage")) {
                                // Only the six types that SharedPreferences can store are copied;
                                // any other value leaves moved false and stays in the application
                                // store.
                                moved = when (val value = entry.value) {
                                    is Boolean -> {
                                        editor.putBoolean(key, value)
                                        true
                                    }
                                    is Int -> {
                                        editor.putInt(key, value)
                                        true
                                    }
                                    is Long -> {
                                        editor.putLong(key, value)
                                        true
                                    }
                                    is Float -> {
                                        editor.putFloat(key, value)
                                        true
                                    }
                                    is String -> {
                                        editor.putString(key, value)
                                        true
                                    }
                                    is Set<*> -> {
                                        @Suppress("UNCHECKED_CAST")
                                        editor.putStringSet(key, value as Set<String>)
                                        true
                                    }
                                    else -> false
                                }
                            }
                            // Removals go through the editor rather than the map from all, so the
                            // map being iterated is not changed during the loop.
                            if (moved) {
                                applicationEditor.remove(key)
                            }
                        }
                        // Customer data is committed before the completion flag. If the process
                        // stops between the two commits, migration runs again on the next launch.
                        editor.commit()
                        applicationEditor.putBoolean("pref_migrate_complete", true).commit()
                        (ComponentScope.of(splashActivity).get(AppVariant::class, null, null) as AppVariant).reload()
                    }
                }
                (ComponentScope.of(splashActivity).get(StartupCoordinator::class, null, null) as StartupCoordinator).start()
            }
            else -> {
                // Every kind outside 0 to 11 lands here and expects a View to anchor the
                // no-call-permission snackbar.
                val chatNotInitializedView = target as View
                val snackbar = SnackbarBuilder(chatNotInitializedView, 0)
                snackbar.prepare()
                snackbar.setText(R.string.MySupport_CallCustomerService_Widget_NoCallPermission)
                snackbar.show()
            }
        }
    }
}
