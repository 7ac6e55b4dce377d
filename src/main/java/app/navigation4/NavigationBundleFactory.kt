/*
 * Builds the argument Bundle for a navigation target selected by CallType. createBundle switches
 * on the call type's ordinal, and each matched position packs its own keyed extras through
 * BundleBuilder. Depending on the case, those extras hold the extra string as an id, a string
 * resource, a flag derived from the app variant, or a payment Reservation. Ordinals that match no
 * case get an empty Bundle. transactionListBundle is shared by the card and loan transaction list
 * cases, which differ only in the product category.
 */
package app.navigation4

import android.os.Bundle
import app.common.features.MicroWebAppsUrlFactory
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.navigation7.CallType
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.ui6.FragmentType
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import v2.BundleBuilder

class NavigationBundleFactory(
    private val microWebAppsUrlFactory: MicroWebAppsUrlFactory,
    private val variant: AppVariant
) : ChatStore {

    /**
     * Restricts the list to one category with a null filter value, preselects accountId (null
     * preselects nothing specific), and forces a full-screen list under the shared Transactions
     * title.
     */
    private fun transactionListBundle(accountId: String?, productCategory: ProductCategory): Bundle {
        val productFilterMap = ProductFilterMap().apply { putFilter(productCategory, null) }
        return BundleBuilder.build(
            "product_filter" to productFilterMap,
            "product_category" to productCategory,
            "preselected_product_id" to accountId,
            "fullscreen_transaction_list" to true,
            "transactions_title" to R.string.G_Transactions
        )
    }

    /**
     * extra is passed through as whichever id a case needs (card, loan or account); cases that
     * ignore it still return a non-null Bundle.
     */
    override fun createBundle(navigationType: CallType, extra: String?): Bundle {
        // Call types are matched by their position in CallType
        val bundle: Bundle = when (navigationType.ordinal) {
            // These three positions share a single card_id entry; a null extra is stored as given.
            2, 8, 11 -> BundleBuilder.build(
                "card_id" to extra
            )

            9 -> BundleBuilder.build(
                "card_id" to extra,
                "EXTRA_SHOW_BACK_BUTTON" to true
            )

            10 -> transactionListBundle(extra, ProductCategory.CARD)

            20 -> BundleBuilder.build(
                "extra_settings_or_profile" to true
            )

            21 -> BundleBuilder.build(
                "SAVINGS_SSO_TYPE_EXTRA" to "nora"
            )

            23 -> {
                // Loads FragmentType; the value is not used
                FragmentType.IN_APP_DEV_FRAGMENT
                BundleBuilder.build(
                    "EXTRA_MAIN_FRAGMENT_CLASS_NAME" to "nb.features.documentsigning.view.DocumentSigningFragment",
                    "EXTRA_IS_BOTTOM_NAVIGATION_SHOWN" to false
                )
            }

            24 -> BundleBuilder.build(
                "settings_navigation_extra_view_name" to "settings_biometrics"
            )

            25 -> {
                // The bottom bar is shown only when the variant type is 0. For type 1 it is
                // hidden, and the support screen's back button is turned on instead, so the two
                // flags are always opposite.
                val isBottomNavigationShown = variant.type() == 0
                // Loads FragmentType; the value is not used
                FragmentType.IN_APP_DEV_FRAGMENT
                BundleBuilder.build(
                    "EXTRA_MAIN_FRAGMENT_CLASS_NAME" to "nb.features.support.view.SupportFragment",
                    "EXTRA_IS_BOTTOM_NAVIGATION_SHOWN" to isBottomNavigationShown,
                    "EXTRA_MAIN_FRAGMENT_ARGUMENTS" to BundleBuilder.build(
                        "support-scroll-to-meetings" to true,
                        "show-back-button" to !isBottomNavigationShown,
                        "support_notify_bottom_bar" to isBottomNavigationShown
                    )
                )
            }

            28, 105, 113 -> BundleBuilder.build(
                "EXTRA_IS_MESSAGE_TO_ADVISER" to true,
                "EXTRA_STARTED_FROM_CHAT_BOT" to true
            )

            29 -> {
                // Only the payment kind differs from case 30, which builds its Reservation from an
                // untouched Builder and so keeps the builder's default kind.
                BundleBuilder.build(
                    "EXTRA_PAYMENT_DATA" to Reservation(Reservation.Builder().apply { kind = PaymentType.OWN_TRANSFER })
                )
            }

            30 -> {
                BundleBuilder.build(
                    "EXTRA_PAYMENT_DATA" to Reservation(Reservation.Builder())
                )
            }

            65 -> transactionListBundle(extra, ProductCategory.LOAN)

            70 -> BundleBuilder.build(
                "EXTRA_SHOW_BACK_BUTTON" to true,
                "loan_id" to extra
            )

            // Returns an explicit empty Bundle, the same result the else branch gives.
            72 -> Bundle()

            74, 75 -> {
                BundleBuilder.build(
                    "extra_product_filter" to arrayListOf(
                        ProductCategory.ACCOUNT,
                        ProductCategory.CARD
                    ),
                    "extra_back_navigation" to true
                ).apply {
                    // The title resource id is written with putInt on the already built bundle,
                    // next to the product filter list and the back navigation flag.
                    putInt("extra_title_string_res_id", R.string.MoneyTab_AccountsCards_Widget_Header)
                }
            }

            76 -> {
                BundleBuilder.build(
                    "account_id" to extra,
                    "extra_title_string_res_id" to R.string.G_AccountDetails
                )
            }

            77, 78, 112 -> BundleBuilder.build(
                "account_id" to extra
            )

            82, 84 -> {
                BundleBuilder.build(
                    "baseurl" to microWebAppsUrlFactory.baseUrl(),
                    "webapp" to "ndw-app-documents",
                    "title_visible" to true
                )
            }

            // The key here is lower-case payment_data, unlike EXTRA_PAYMENT_DATA in the
            // own-transfer and default payment cases.
            87 -> BundleBuilder.build(
                "payment_data" to Reservation(Reservation.Builder().apply { kind = PaymentType.CROSSBORDER })
            )

            103 -> {
                BundleBuilder.build(
                    "SEARCH_EXTRA_TEXT" to "bankid"
                )
            }

            else -> Bundle()
        }
        return bundle
    }
}
