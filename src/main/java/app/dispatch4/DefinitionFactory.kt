/*
 * Runs one of several unrelated jobs behind a single two-argument function, picked by the kind
 * given at construction. Kind 0 compares two PaymentGroup values. Kinds 1 to 3 read dependencies
 * from the Koin Scope passed as p1 and build an OfferCtaPresenter, a ConsentCache or a
 * MonthlyPaymentLimitViewModel. Any other kind renders DescriptionText with p1 as the Composer.
 * The meaning of p1 and p2 depends wholly on kind, so a caller must pass the matching types or a
 * cast fails.
 */
package app.dispatch4

import account.MonthlyPaymentLimitViewModel
import org.koin.core.scope.Scope
import app.common.bus.RxBus
import app.catalog.api.CatalogService
import app.mellenix.ui2.DescriptionText
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import compose.util.ComposeUtils
import app.consent7.ConsentCache
import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import app.navigation2.OfferCtaPresenter
import jalnoRex.OfferTracker
import payments.PaymentGroup
import app.remoteconfig.ItemStore
import app.account.AccountRepository
import savings.unsupported.DeeplinkNavigator
import app.session2.UrlBuilder
import app.subjecttoken.ThreadApi

/**
 * Only kind is kept and read by invoke; marker is not stored.
 */
class DefinitionFactory(marker: Byte, val kind: Int) : Function2<Any, Any, Any> {

    // Always builds the composable restart variant.
    constructor(ignored: Int) : this(0, 4)

    override fun invoke(p1: Any, p2: Any): Any {
        when (kind) {
            0 -> {
                // Groups whose product is the pinned one sort first.
                val first = p1 as PaymentGroup
                val second = p2 as PaymentGroup
                val pinned = PaymentGroupSorting.pinnedProduct
                // Matching uses identity, so only the same instance as pinnedProduct counts, not
                // an equal copy. Pinned first and other second gives -1, the reverse gives 1, and
                // both or neither gives 0. pinnedProduct is read on every call, so changing it
                // alters later comparisons.
                return if (first.from === pinned) (if (second.from === pinned) 0 else -1) else if (second.from === pinned) 1 else 0
            }

            1 -> {
                // Each get resolves by class with no qualifier or parameters, and Koin throws if a
                // type has no definition. p2 is not read here.
                val get1: CatalogService = (p1 as Scope).get(
                    CatalogService::class,
                     null,
                     null,
                )
                val get2: ThreadApi = p1.get(
                    ThreadApi::class,
                     null,
                     null,
                )
                val get3: OfferTracker = p1.get(
                    OfferTracker::class,
                     null,
                     null,
                )
                val get4: UrlBuilder = p1.get(
                    UrlBuilder::class,
                     null,
                     null,
                )
                val get5: FeatureFlags = p1.get(
                    FeatureFlags::class,
                     null,
                     null,
                )
                val get6: AppVariant = p1.get(
                    AppVariant::class,
                     null,
                     null,
                )
                val get7: ItemStore = p1.get(
                    ItemStore::class,
                     null,
                     null,
                )
                return OfferCtaPresenter(
                    catalogService = get1,
                    tokenExchangeService = get2,
                    analytics = get3,
                    urlEnhancer = get4,
                    features = get5,
                    variant = get6,
                    configManager = get7,
                    savingsLauncher = p1.get(
                        DeeplinkNavigator::class,
                         null,
                         null,
                    ),
                )
            }

            2 -> {
                val get1: RxBus = (p1 as Scope).get(
                    RxBus::class,
                     null,
                     null,
                )
                // entries is set to an empty map before the cache is handed to the bus, so the
                // registered object never lacks a map.
                val create = ConsentCache()
                create.entries = LinkedHashMap()
                get1.register(create)
                return create
            }

            3 -> {
                // p1 supplies both the repository and the variant.
                return MonthlyPaymentLimitViewModel((p1 as Scope).get(
                    AccountRepository::class,
                     null,
                     null,
                ), p1.get(
                    AppVariant::class,
                     null,
                     null,
                ))
            }

            else -> {
                // Reached for every kind outside 0 to 3, including the 4 set by the secondary
                // constructor.
                val composer = p1 as Composer
                // The cast only checks that p2 is an Int. Its value is not passed on, since the
                // changed flags come from 1.
                p2 as Int
                // The composable runs as a Function2 of the composer and its changed flags.
                val content: @Composable () -> Unit = { DescriptionText() }
                @Suppress("UNCHECKED_CAST")
                ((content as Any) as (Composer, Int) -> Unit).invoke(composer, ComposeUtils.updateChangedFlags(1))
                return Unit
            }
        }
    }
}
