package app.navigation7

import android.content.Context
import androidx.fragment.app.Fragment
import app.flow2.BaseSearchOption
import io.reactivex.rxjava3.core.Completable

/**
 * Opens the screens that chat options, search results and deep links point at.
 */
interface ExchangeFormatter {

    /**
     * Opens the destination of [navigationParameters]; [forceUserLogin] asks for a login first
     * and [allowUserLogin] lets the screen ask for one.
     */
    fun navigate(
        fragment: Fragment?,
        context: Context,
        navigationParameters: NavigationParameters,
        forceUserLogin: Boolean,
        allowUserLogin: Boolean,
    ): Completable

    /** Opens the meeting options for [choice] from [fragment]. */
    fun openFromFragment(fragment: Fragment, choice: String?, choiceReason: String?): Completable

    /** The navigation option last shown under [viewId], or null. */
    fun findItemByViewId(viewId: String): BaseSearchOption?
}
