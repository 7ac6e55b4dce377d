package app.quickactions

/**
 * The kinds of quick action, in the order the analytics names of QuickActionsSearch count on.
 * [analyticsAction] is the name sent to analytics where no fixed name is given for the position.
 */
enum class QuickActionType(val analyticsAction: String) {
    PAYMENT("pay"),
    SCANNER("scan"),
    EMBEDDED_SCANNER("scan"),
    OWN_TRANSFER("own-transfer"),
    SWISH("swish"),
    GENERATE_NOVA("nova-chat"),
    INTERNATIONAL_PAYMENT("crossborder-pay"),
    SIIRTO("siirto"),
    MOBILE_PAY("mobilepay"),
    MESSAGES("my-messages"),
    FIND_INVESTMENTS("find-investments"),
    LOGOUT("logout"),
    E_SALARY("esalary"),
    INSURANCE_SAVINGS("insurance-savings"),
    BOOST_PENSION_MANAGEMENT("boost-pensions"),
    CURRENCY_CALCULATOR("currency-calculator"),
    INVESTOR_LINK("samplebank-investing"),
    PERSON_DIALOGEN("life-and-pension"),
    SUPER_SEARCH("search"),
    MARKET_OVERVIEW("market-overview"),
    MONTHLY_SAVINGS("monthly-savings");

    /** The other names callers use for the same entries. */
    companion object {
        @JvmField val PAY = PAYMENT
        @JvmField val PFM = EMBEDDED_SCANNER
        @JvmField val TRANSFER = OWN_TRANSFER
        @JvmField val TRANSFERS = OWN_TRANSFER
        @JvmField val CHAT = GENERATE_NOVA
        @JvmField val NOVA_CHAT = GENERATE_NOVA
        @JvmField val CROSS_BORDER = INTERNATIONAL_PAYMENT
        @JvmField val CROSSBORDER = INTERNATIONAL_PAYMENT
        @JvmField val MOBILEPAY = MOBILE_PAY
        @JvmField val MY_MESSAGES = MESSAGES
        @JvmField val ESALARY = E_SALARY
        @JvmField val CYDALIA_BOOST = BOOST_PENSION_MANAGEMENT
        @JvmField val CYDALIA_INVESTOR = INVESTOR_LINK
        @JvmField val PERSONDIALOGEN = PERSON_DIALOGEN
        @JvmField val SEARCH = SUPER_SEARCH
    }
}
