/*
 * Supplies the legal menu's filter, which keeps only items with a non-null action, and the table
 * that pairs legal title string resources with tag names.
 */
package legal

import I8.h_2
import app.menu2.MenuItem2
import faq.model.common.uitoolkit.R

object ActiveItemFilter : h_2<MenuItem2> {

    override fun test(item: MenuItem2): Boolean {
        return item.action != null
    }
}

/**
 * Keys are string resource IDs. LegalMenuProvider resolves each one to text, so labels are matched
 * by the displayed title, in the order listed here.
 */
val TITLE_TEXT_MAP: Map<Int, String> = mapOf(
    R.string.G_TermsAndConditions to "terms-and-conditions",
    R.string.Menu_PrivacyStatement to "privacy-statement",
    R.string.Menu_Security_Instructions to "security-instructions",
    R.string.Menu_Safe_Mobile_Banking to "safe-mobile-banking",
    R.string.Biometric_TermsTitleFingerprint to "fingerprint-terms-and-conditions",
    R.string.Menu_Open_Source_Licenses to "open-source-licenses",
    R.string.More_MinHverdag to "min-hverdag",
    R.string.More_RightOfWithdrawal to "right-of-withdrawal",
    R.string.More_CustodyAccounts to "custody-accounts",
    R.string.More_NecessaryTools to "necessity-statement"
)
