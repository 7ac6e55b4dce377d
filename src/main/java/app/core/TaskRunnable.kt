/*
 * Runs one of two tasks as a Runnable. Kind 3 passes the first GuidanceFragment among the home
 * screen's child fragments to a transaction built on the child fragment manager, and if a savings
 * promo was shown it lowers the stored overview-edit guidance count by one. Every other kind
 * increments an AtomicInteger held by the card settings launcher.
 */
package app.core

import accounts.widget.HomePresenter
import app.card.display.CardSettingsLauncher
import guidance.GuidanceFragment
import app.guidance.GuidanceType
import nb.features.home.view.HomeScreenFragment
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs one of several background tasks chosen by [kind] on [target].
 */
public class TaskRunnable(
    private val kind: Int,
    private val target: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val fragment = target as HomeScreenFragment
                // This guard keeps the transaction from running on a detached fragment or after
                // its state has been saved.
                if (fragment.isAdded && !fragment.isStateSaved) {
                    val fragments = fragment.childFragmentManager.fragments
                    for (f in fragments) {
                        if (f is GuidanceFragment) {
                            val manager = fragment.childFragmentManager
                            val transaction = T2.a_2(manager)
                            transaction.o(f)
                            transaction.k()

                            val homePresenter = fragment.presenter as HomePresenter
                            val homeScreenUtils = homePresenter.homeScreenUtils
                            if (homeScreenUtils.savingsPromoShown) {
                                val type = GuidanceType.OVERVIEW_EDIT_GUIDANCE
                                val guidanceUtil = homeScreenUtils.guidanceUtil
                                val counter = guidanceUtil.guidanceCounter
                                val locale = Locale.ROOT
                                // Lowercasing with Locale.ROOT keeps the key the same on every
                                // device language; a missing key reads as 0.
                                val key = "OVERVIEW_EDIT_GUIDANCE".lowercase(locale)
                                val value = counter.sharedPreferences.getInt(key, 0)
                                // The count never goes below zero: a stored 2 becomes 1, and a
                                // stored 0 is left as it is. The promo flag is cleared in both
                                // cases.
                                if (value > 0) {
                                    counter.saveCounter(type, value - 1)
                                }
                                homeScreenUtils.savingsPromoShown = false
                            }
                            // Only the first GuidanceFragment found is handled, even if there are
                            // more.
                            break
                        }
                    }
                }
            }
            else -> {
                val launcher = target as CardSettingsLauncher
                (launcher.secondary as AtomicInteger).incrementAndGet()
            }
        }
    }
}
