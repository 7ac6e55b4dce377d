/*
 * Starts the savings SSO activity, passing the link type's value and an instrument id extra.
 */
package savings

import android.content.Context
import android.content.Intent
import app.ui6.FragmentType
import sso.SsoLinkType

object SavingsSsoLauncher {

    @JvmStatic
    fun launchSavingsSso(context: Context, linkType: SsoLinkType) {
        val intent = Intent(context, FragmentType.SAVINGS_SSO_ACTIVITY.targetClass())
        intent.putExtra("SAVINGS_SSO_TYPE_EXTRA", linkType.value)
        // The key is stored with an explicit null, so it is present in the extras but carries no
        // value.
        intent.putExtra("SAVINGS_SSO_INSTRUMENT_ID_EXTRA", null as String?)

        context.startActivity(intent)
    }
}
