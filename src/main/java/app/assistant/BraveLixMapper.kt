/*
 * Turns the account list into the agreement-switch option. Two or more accounts give one option
 * holding all of them; zero or one account gives an empty list.
 */
package app.assistant

import app.ui6.ResourceStringProvider
import faq.model.common.uitoolkit.R
import search2.BraveLixOption

class BraveLixMapper(
    private val mainActivity: AgreementOptionsSource,
    private val presenter: ResourceStringProvider,
) : I8.g_2<List<AccountInfo>, List<BraveLixOption>> {
    override fun apply_2(value: List<AccountInfo>): List<BraveLixOption> {
        return if (value.size > 1) {
            val title = presenter.getString(
                if (mainActivity.variant.mode() == 0) R.string.Navigation_SwitchProfile
                else R.string.Navigation_UserMenu_SwitchAgreement
            )
            // The cast requires the incoming list to be an ArrayList; any other List
            // implementation throws ClassCastException.
            listOf(BraveLixOption(title = title, agreements = value as ArrayList<AccountInfo>))
        } else {
            emptyList()
        }
    }
}
