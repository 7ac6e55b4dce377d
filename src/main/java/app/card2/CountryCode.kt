package app.card2

import i7.b_2

/**
 * The country whose bank issued a card ("country_code"). Callers branch on [ordinal], so the
 * order of the constants is part of the contract.
 */
enum class CountryCode {
    @b_2("DK")
    DK,

    @b_2("FI")
    FI,

    @b_2("NO")
    NO,

    @b_2("SE")
    SE
}
