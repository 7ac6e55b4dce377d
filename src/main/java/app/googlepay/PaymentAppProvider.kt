package app.googlepay

import com.cydalia.nb.R

/**
 * A payment app (wallet) a card can be verified in. An in-app verification payload names its app
 * by token requestor ID, or else by app provider ID; [name] is the app's display name.
 */
class PaymentAppProvider private constructor(
    val name: String,
    val iconResId: Int?,
    val tokenRequestorIds: List<String>,
    val appProviderId: String?,
) {
    override fun toString(): String = name

    companion object {
        /** Google Pay, by its Visa token requestor IDs (HCE and SE wallets). */
        @JvmField
        val GOOGLE_PAY = PaymentAppProvider("Google Pay", R.drawable.googlepay_logo,
            listOf("40010075001", "40010077056"), null)

        /** Samsung Pay, by its Visa token requestor ID. */
        @JvmField
        val SAMSUNG_PAY = PaymentAppProvider("Samsung Pay", R.drawable.samsungpay_logo,
            listOf("40010043095"), null)

        /** Every provider, in matching order. */
        @JvmStatic
        fun values(): Array<PaymentAppProvider> = arrayOf(GOOGLE_PAY, SAMSUNG_PAY)
    }
}
