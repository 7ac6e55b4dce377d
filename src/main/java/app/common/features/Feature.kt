package app.common.features

/**
 * The parts of the app that a disturbance message can be tagged with. [id] is the tag as the
 * backend names it; toFeatures matches it without regard to case.
 */
enum class Feature(val id: String) {
    ACCOUNTS("accounts"),
    BENEFICIARIES("beneficiaries"),
    CARDS("cards"),
    CHAT("chat"),
    CONTACT_US_TAB("contact_us_tab"),
    INVESTMENTS("investments"),
    LOANS("loans"),
    MEETINGS("meetings"),
    MESSAGES("messages"),
    MONEY_TAB("money_tab"),
    PAYMENTS("payments"),
    PRODUCT_STORE("product_store"),
    PROFILE_TAB("profile_tab"),
    SERVICES_TAB("services_tab");

    companion object {
        @JvmField
        val all: List<Feature> = entries.toList()

        /** Messages are asked for with every tag unless a screen names its own. */
        @JvmField
        val DEFAULT_TAGS: List<Feature> = all
    }
}
