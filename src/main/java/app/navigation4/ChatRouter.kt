package app.navigation4

import android.content.Context
import app.navigation7.NavigationParameters
import io.reactivex.rxjava3.core.Completable

/** Opens the add-direct-debit flow from a navigation link. */
interface ChatRouter {

    /** Opens the flow for the account in [additionalData]; completes once the screen was started. */
    fun openDirectDebitAdd(context: Context, additionalData: NavigationParameters): Completable
}
