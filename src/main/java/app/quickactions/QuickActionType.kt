package app.quickactions

/**
 * The kinds of quick action, in the order the analytics names of QuickActionsSearch count on. The
 * names are the ones the country menus (MenuItems) and the saved order hold.
 * [analyticsAction] is the name sent to analytics where no fixed name is given for the position.
 */
enum class QuickActionType(val analyticsAction: String) {
    PAYMENT("pay"),
    SCANNER("scan"),
    EMBEDDED_SCANNER("scan"),
    TRANSFERS("own-transfer"),
    SWISH("swish"),
    NOVA_CHAT("nova-chat"),
    CROSSBORDER("crossborder-pay"),
    SIIRTO("siirto"),
    MOBILEPAY("mobilepay"),
    MY_MESSAGES("my-messages"),
    FIND_INVESTMENTS("find-investments"),
    LOGOUT("logout"),
    ESALARY("esalary"),
    INSURANCE_SAVINGS("insurance-savings"),
    CYDALIA_BOOST("boost-pensions"),
    CURRENCY_CALCULATOR("currency-calculator"),
    CYDALIA_INVESTOR("samplebank-investing"),
    PERSONDIALOGEN("life-and-pension"),
    SEARCH("search"),
    MARKET_OVERVIEW("market-overview"),
    MONTHLY_SAVINGS("monthly-savings");

    /** The other names callers use for the same entries. */
    companion object {
        @JvmField val PAY = PAYMENT
        @JvmField val PFM = EMBEDDED_SCANNER
        @JvmField val TRANSFER = TRANSFERS
        @JvmField val OWN_TRANSFER = TRANSFERS
        @JvmField val CHAT = NOVA_CHAT
        @JvmField val GENERATE_NOVA = NOVA_CHAT
        @JvmField val CROSS_BORDER = CROSSBORDER
        @JvmField val INTERNATIONAL_PAYMENT = CROSSBORDER
        @JvmField val MOBILE_PAY = MOBILEPAY
        @JvmField val MESSAGES = MY_MESSAGES
        @JvmField val E_SALARY = ESALARY
        @JvmField val BOOST_PENSION_MANAGEMENT = CYDALIA_BOOST
        @JvmField val INVESTOR_LINK = CYDALIA_INVESTOR
        @JvmField val PERSON_DIALOGEN = PERSONDIALOGEN
        @JvmField val SUPER_SEARCH = SEARCH
    }
}
