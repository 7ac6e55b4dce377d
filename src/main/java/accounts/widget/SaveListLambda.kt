/*
 * Hands the given list to the view model's view through showCards; the coroutine scope is not
 * used.
 */
package accounts.widget

import kotlinx.coroutines.CoroutineScope

class SaveListLambda(private val presenter: WidgetGroupsViewModel, private val list: ArrayList<*>) {

    suspend operator fun invoke(scope: CoroutineScope) {
        presenter.view.showCards(list)
    }
}
