package app.assistant

import app.flow2.BaseSearchOption
import app.ui6.ResourceStringProvider
import io.reactivex.rxjava3.core.Single

/** Offers the payment tabs (upcoming, rejected, unconfirmed, stopped ...) as search options. */
interface AccountListError {

    /** The enabled tabs whose destinations this app variant has, texts through [stringProvider]. */
    fun observePaymentTabs(stringProvider: ResourceStringProvider): Single<List<BaseSearchOption>>
}
