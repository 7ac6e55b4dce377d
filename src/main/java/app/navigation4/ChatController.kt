package app.navigation4

import android.content.Context
import app.navigation7.NavigationParameters
import io.reactivex.rxjava3.core.Completable

/** Opens the payment screen from a navigation link. */
interface ChatController {

    /** Opens a payment prepared from [additionalData]; completes once the screen was started. */
    fun openPayment(context: Context, additionalData: NavigationParameters): Completable
}
