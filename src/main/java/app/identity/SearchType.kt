package app.identity

import faq.model.common.uitoolkit.R

/**
 * How the e-invoice issuer search looks issuers up. Its [name] is the search type the invoicer
 * endpoint takes; [labelRes] names it on the search-type row, [hintRes] and [emptyRes] are the
 * input hint and the no-result text (0 where the type has none). NONE leaves the input disabled
 * until one is picked, UNDEFINED stands for "not chosen yet" before the variant default applies.
 */
enum class SearchType(val labelRes: Int, val hintRes: Int, val emptyRes: Int) {
    UNDEFINED(R.string.Einvoice_Search_Type_Header, 0, 0),
    NONE(R.string.Einvoice_Search_Type_Header, 0, 0),
    NAME(R.string.G_Name, R.string.Einvoice_subscription_search_company, R.string.Einvoice_subscriptions_empty),
    CATEGORY(R.string.G_Category, R.string.Einvoice_subscription_search_company, R.string.Einvoice_subscriptions_empty),
    BG(R.string.G_BGAccountNumber, R.string.G_BGAccountNumber, R.string.Einvoice_subscriptions_empty),
    PG(R.string.G_PGAccountNumber, R.string.G_PGAccountNumber, R.string.Einvoice_subscriptions_empty),
    BANK(R.string.G_BankName, R.string.G_BankName, R.string.Einvoice_subscriptions_empty)
}
