package app.phone

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.base.PayNowAction
import app.callbacks2.DispatchTask
import app.prebooking.PreBookedMeetingAdvisor
import app.text.Strings
import app.ui.util.PhoneCallHelper
import nb.common.config.AppVariant

// Country index: 0 Denmark, 1 Finland, 2 Norway, 3 Sweden
fun dialCodeFor(variant: AppVariant): String =
  when (variant.country) {
    0 -> "+45"
    1 -> "+358"
    2 -> "+47"
    3 -> "+46"
    else -> throw IllegalArgumentException("Unsupported country")
  }

fun PreBookedMeetingAdvisor.startVerification(
    context: Context,
    view: View?,
    variant: AppVariant
) {
  // A null phone number throws IllegalArgumentException before anything is dialled.
  requireNotNull(phoneNumber) { "Failed requirement." }.let { phone ->
    val dialCode = dialCodeFor(variant)

    // Finnish and Swedish numbers drop their leading zero after the dial code
    val dial = if (variant.country == 1 || variant.country == 3) {
      Strings.concat(dialCode, phone.removePrefix("0"))
    } else {
      dialCode + phone
    }

    // The context must be a FragmentActivity, otherwise this cast throws.
    PhoneCallHelper.callWithPermission(
      context as FragmentActivity,
      dial,
      DispatchTask(12, view),
      PayNowAction(9, view)
    )
  }
}

/**
 * The phone helpers above for callers that name them through this object.
 */
object PhoneCodes {
  @JvmStatic
  fun startVerification(advisor: PreBookedMeetingAdvisor, context: Context, view: View?, variant: AppVariant) =
    advisor.startVerification(context, view, variant)
}
