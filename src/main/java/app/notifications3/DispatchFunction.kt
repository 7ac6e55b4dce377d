package app.notifications3

import android.content.ComponentCallbacks
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import app.consent.ui.MotivationalBullet
import com.cydalia.nb.NbApplication
import runtime.ComposeUtils

/**
 * Two-argument callback shared by the notification center result listener,
 * the motivational bullet recomposition and the application definition.
 * [number] picks the case that [result] belongs to.
 */
class DispatchFunction : Function2<Any, Any, Any> {
    private val number: Int
    val result: Any

    constructor(callbacks: ComponentCallbacks, number: Int) {
        this.number = number
        result = callbacks
    }

    // A text always belongs to the motivational bullet case, whatever number is passed
    constructor(result: String, number: Int) {
        this.number = 1
        this.result = result
    }

    /**
     * p2 is never used. With number 0, result must be a NotificationCenterFragment, even though
     * the first constructor accepts any ComponentCallbacks. Any number other than 0 or 1 returns
     * result cast to NbApplication. A wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        return when (number) {
            0 -> {
                (result as NotificationCenterFragment).openPaymentOverview()
                Unit
            }
            1 -> {
                val bullet: @Composable () -> Unit = { MotivationalBullet(result as String) }
                ((bullet as Any) as (Composer, Int) -> Unit).invoke(p1 as Composer, ComposeUtils.updateChangedFlags(1))
                Unit
            }
            else -> result as NbApplication
        }
    }
}
