package app.payment.beneficiaries

import android.content.Context
import android.content.Intent
import app.ui6.FragmentType

/**
 * Opens the beneficiary screens from places that hold only a [Context]: the screen's fragment is
 * shown in the shared fragment-hosting activity.
 */
object Navigator {
    /** Opens the list of saved beneficiaries (the contact list screen) without a preselected one. */
    fun openBeneficiaries(context: Context) {
        val intent = Intent(context, FragmentType.MAIN_FRAGMENT_ACTIVITY.activityClass())
        intent.putExtra("EXTRA_MAIN_FRAGMENT_CLASS_NAME", FragmentType.CONTACT_LIST_FRAGMENT.className)
        context.startActivity(intent)
    }
}
