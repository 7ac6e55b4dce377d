package cardstyle

import app.payments.accounts.AccountSwitchState

/**
 * The style a card product's screens are themed with; its value is the theme resource. A card
 * without a style of its own takes [DEFAULT], which has no theme, so the app's theme is used.
 */
enum class CardStyle(private val themeResId: Int?) : AccountSwitchState {
    DEFAULT(null);

    override fun isEnabled(): Boolean = true

    /** A style has no title of its own. */
    override fun getTitleResId(): Int = 0

    override fun getValue(): Int? = themeResId

    override fun getOrder(): Int = ordinal
}
