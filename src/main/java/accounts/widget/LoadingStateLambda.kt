/*
 * Builds a pair: first, whether loading is already set or the status is LOADING; second, whether
 * the status is past LOADING. Example: false with LOADING gives (true, false).
 */
package accounts.widget

import app.home.content.WidgetGroupsState

class LoadingStateLambda(private val loading: Boolean, private val status: WidgetGroupsState.Status) {

    suspend operator fun invoke(): Pair<Boolean, Boolean> {
        return Pair(
            loading || status == WidgetGroupsState.Status.LOADING,
            status != WidgetGroupsState.Status.LOADING
        )
    }
}
