/*
 * Builds the ordered list of legal and information menu entries for one app variant. Each entry is
 * chosen from the variant's country, language and environment, the enabled feature flags and
 * biometric availability. External documents become IconMenuItem entries that open a custom-tab
 * intent through IntentLauncher. In-app pages become MenuItem2 entries that start a fragment class
 * through FragmentLauncher. Entries appear in the order they are added, so moving a block changes
 * the menu order.
 */
package app.legal.menu

import android.content.Context
import android.net.Uri
import app.biometric.ui.BiometricTermsFragment
import app.common.features.FeatureFlags
import app.menu2.FragmentLauncher
import app.menu2.IconMenuItem
import app.menu2.MenuItem2
import app.navigation.IntentLauncher
import app.ui6.ResourceStringProvider
import biometrics.BiometricSupport
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.customtab.CustomTabActivity
import faq.model.common.uitoolkit.R
import nb.features.legal.AboutCustodyAccountsFragment
import nb.features.legal.MinHverdagFragment
import nb.features.legal.OpenSourceLicensesFragment
import nb.features.legal.RightToWithdrawalFragment
import nb.features.legal.SafeMobileBankingFragment
import nb.features.legal.SecurityInstructionsFragment
import nb.features.legal.TermsAndConditionsFragment
import permissions.UserAuthorisationPermissions

class MenuItemBuilder(
    val variant: AppVariant,
    val features: FeatureFlags,
    val context: Context,
    val permissions: UserAuthorisationPermissions
) {
    /**
     * Titles come from the supplied stringProvider, while URLs, intents and fragment choices come
     * from the constructor's variant, features and context. The list holds a mix of IconMenuItem
     * and MenuItem2 objects, hence the Any element type.
     */
    fun buildMenuItems(stringProvider: ResourceStringProvider): ArrayList<Any> {
        // Country codes: 0 = DK, 1 = FI, 2 = NO, 3 = SE.
        // Language codes: 0 = Danish, 1 = English, 2 = Finnish, 3 = Norwegian, 4 = Swedish.
        val termsPageUrl = when (variant.country()) {
            0 -> "https://www.bank-dk.example/privat/vilkaar.html"

            // For country 1 the terms page is chosen by languageCode: codes 2 and 4 have their own
            // pages, and every other code gets the third page. For example, languageCode 3 on
            // country 1 lands in the else branch.
            1 -> when (variant.languageCode) {
                2 -> "https://www.bank-fi.example/Images/146-480869/"
                4 -> "https://www.bank-fi.example/Images/151-480869/"
                else -> "https://www.bank-fi.example/Images/147-480869/"
            }

            // Countries 2 and 3 each have two pages: languageCode 3 (for country 2) or 4 (for
            // country 3) gets the first page, and any other code gets the second.
            2 ->
                if (variant.languageCode == 3)
                    "https://www.bank-no.example/Images/152-82389/"
                else "https://www.bank-no.example/Images/152-82396/"
            3 ->
                if (variant.languageCode == 4)
                    "https://www.bank-se.example/Images/154-14434/"
                else "https://www.bank-se.example/Images/154-16488/"
            else -> null
        }

        val startWithTitle: ArrayList<Any> = ArrayList()

        // A null URL happens only for a country code outside 0 to 3, and then the entry opens the
        // in-app terms fragment instead of a web page.
        val termsMenuItem = if (termsPageUrl != null) {
            // The second IntentLauncher argument is the string "Terms_NO_WebPage" only for country
            // 2 and null otherwise; the privacy entry below uses the same rule.
            IconMenuItem(
                stringProvider.getString(R.string.G_TermsAndConditions),
                IntentLauncher(
                    CustomTabActivity.createIntent(context, Uri.parse(termsPageUrl), null),
                    if (variant.country() == 2) "Terms_NO_WebPage" else null
                ),
                R.drawable.ic_open_app
            )
        } else {
            MenuItem2(
                stringProvider.getString(R.string.G_TermsAndConditions),
                FragmentLauncher(TermsAndConditionsFragment::class.java)
            )
        }
        startWithTitle.add(termsMenuItem)

        // The privacy entry needs both a country code from 0 to 3 and the environment whose enum
        // ordinal is 0; in any other environment no privacy entry is added.
        if (listOf(1, 3, 0, 2).contains(variant.country()) && variant.environment().ordinal == 0) {
            // This switch keys on variant.language(), not languageCode, and treats codes 5 and 6
            // the same as 1. A null result leaves the privacy entry out. For example, language 4
            // with country 0 or 2 matches no inner branch, and any language code above 6 matches
            // nothing.
            val privacyPolicyUrl = when (variant.language()) {
                0 -> "https://www.bank-dk.example/mb/pod"
                1, 5, 6 -> when (variant.country()) {
                    0 -> "https://www.bank-dk.example/mb/pod"
                    1, 2, 3 -> "https://www.bank.example/privacypolicy"
                    else -> null
                }
                2 -> "https://www.bank-fi.example/Tietosuojaseloste"
                3 -> "https://www.bank-no.example/personvernpolicy"
                4 -> when (variant.country()) {
                    1 -> "https://www.bank-fi.example/Dataskyddspolicy"
                    3 -> "https://www.bank-se.example/dataskyddspolicy"
                    else -> null
                }

                else -> null
            }
            if (privacyPolicyUrl != null) {
                val privacyMenuItem = IconMenuItem(
                    stringProvider.getString(R.string.Menu_PrivacyStatement),
                    IntentLauncher(
                        CustomTabActivity.createIntent(context, Uri.parse(privacyPolicyUrl), null),
                        if (variant.country() == 2) "Terms_NO_WebPage" else null
                    ),
                    R.drawable.ic_open_app
                )
                startWithTitle.add(privacyMenuItem)
            }
        }

        // Security instructions are listed only for country 1 in the ordinal-0 environment; the
        // same two checks with country 0 control the MinHverdag entry further down.
        if (variant.country() == 1 && variant.environment().ordinal == 0) {
            val securityInstructionsMenuItem = MenuItem2(
                stringProvider.getString(R.string.Menu_Security_Instructions),
                FragmentLauncher(SecurityInstructionsFragment::class.java)
            )
            startWithTitle.add(securityInstructionsMenuItem)
        }

        if (features.isEnabled(FeatureFlag.SAFE_MOBILE_BANKING)) {
            val safeMobileBankingMenuItem = MenuItem2(
                stringProvider.getString(R.string.Menu_Safe_Mobile_Banking),
                FragmentLauncher(SafeMobileBankingFragment::class.java)
            )
            startWithTitle.add(safeMobileBankingMenuItem)
        }

        // The biometric terms entry depends on BiometricSupport for this context and variant, not
        // on a feature flag.
        if (BiometricSupport.isBiometricAvailable(context, variant)) {
            startWithTitle.add(
                MenuItem2(
                    stringProvider.getString(R.string.Biometric_TermsTitleFingerprint),
                    FragmentLauncher(BiometricTermsFragment::class.java)
                )
            )
        }

        if (variant.country() == 0 && variant.environment().ordinal == 0) {
            startWithTitle.add(
                MenuItem2(
                    stringProvider.getString(R.string.More_MinHverdag),
                    FragmentLauncher(MinHverdagFragment::class.java)
                )
            )
        }

        // One flag controls two entries, right of withdrawal followed by custody accounts, so both
        // appear or neither does.
        if (features.isEnabled(FeatureFlag.DK_LEGAL_DOCUMENTS)) {
            startWithTitle.add(
                MenuItem2(
                    stringProvider.getString(R.string.More_RightOfWithdrawal),
                    FragmentLauncher(RightToWithdrawalFragment::class.java)
                )
            )
            startWithTitle.add(
                MenuItem2(
                    stringProvider.getString(R.string.More_CustodyAccounts),
                    FragmentLauncher(AboutCustodyAccountsFragment::class.java)
                )
            )
        }

        // The licenses entry has no condition, so together with the terms entry the list always
        // holds at least two items.
        startWithTitle.add(
            MenuItem2(
                stringProvider.getString(R.string.Menu_Open_Source_Licenses),
                FragmentLauncher(OpenSourceLicensesFragment::class.java)
            )
        )

        // Unlike the other blocks, this lookup throws instead of skipping the entry. With the flag
        // on, a country outside 0 to 3 raises IllegalArgumentException, and a language() code with
        // no page for that country raises Exception. In either case buildMenuItems returns no menu
        // at all; for example, country 2 with language 4 throws.
        if (features.isEnabled(FeatureFlag.LEGAL_ITEM_NECESSARY_TOOLS)) {
            val url = when(variant.country()) {
                0 ->
                    when (variant.language()) {
                        0 ->
                            "https://www.bank-dk.example/privat/necessity-statement.html"
                        1 ->
                            "https://www.bank-dk.example/privat/necessity-statement-en.html"
                        else -> throw Exception("Unknown language")
                    }
                1 -> when (variant.language()) {
                    2 ->
                        "https://www.bank-fi.example/henkiloasiakkaat/necessity-statement.html"
                    1 ->
                        "https://www.bank-fi.example/en/personal/necessity-statement.html"
                    4 ->
                        "https://www.bank-fi.example/sv/privat/necessity-statement.html"
                    else -> throw Exception("Unknown language")
                }
                2 -> when (variant.language()) {
                    3 ->
                        "https://www.bank-no.example/privat/necessity-statement.html"
                    1 ->
                        "https://www.bank-no.example/privat/necessity-statement-en.html"
                    else -> throw Exception("Unknown language")
                }
                3 -> when (variant.language()) {
                    4 ->
                        "https://www.bank-se.example/privat/necessity-statement.html"
                    1 ->
                        "https://www.bank-se.example/privat/necessity-statement-en.html"
                    else -> throw Exception("Unknown language")
                }
                else -> throw IllegalArgumentException("Unknown country")
            }

            // IntentLauncher receives the fixed string "necessity-statement" here for every
            // country.
            val necessityToolsMenuItem = IconMenuItem(
                stringProvider.getString(R.string.More_NecessaryTools),
                IntentLauncher(
                    CustomTabActivity.createIntent(context, Uri.parse(url), null),
                    "necessity-statement"
                ),
                R.drawable.ic_open_app
            )

            startWithTitle.add(necessityToolsMenuItem)
        }

        return startWithTitle
    }
}
