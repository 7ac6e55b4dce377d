package sso

/**
 * The savings pages opened through single sign-on. The constant name goes to the SSO API as the
 * link type; [value] is the SSO type that the savings SSO screen and the deep links carry.
 */
enum class SsoLinkType(val value: String) {
    NORA("nora"),
    NORA_PENSION("nora-pension"),
    PORTFOLIO_DESIGNER("portfolio-designer")
}
