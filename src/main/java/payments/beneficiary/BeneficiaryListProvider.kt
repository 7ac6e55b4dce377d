/*
 * Turns the beneficiaries from the chat repository into search options, and picking one opens a
 * details screen for that beneficiary. loadProducts takes the lists emitted by loadAll and
 * flattens them into single beneficiaries. It maps each one through beneficiaryToItem, gathers the
 * results back into one list on the io scheduler, and delivers that list on the main scheduler as
 * a Flow. For tier 1 it returns a single empty list and never calls the repository.
 */
package payments.beneficiary

import address.Beneficiary
import android.os.Bundle
import app.chatrepo.ChatRepository
import app.common.features.FeatureFlags
import app.flow2.ProductSource
import app.flow2.SearchOptionWithAction
import app.payments.beneficiary.BeneficiaryDetailsFragment
import app.rx.FlatMapIterableObservable
import app.rx.operators2.MaybeObserveOn
import kotlinx.coroutines.flow.Flow
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import io.reactivex.rxjava3.functions.Function as RxFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.reactive.asFlow
import func.throwing.ThrowingFunction
import mainthread.MainThreadSchedulers

class BeneficiaryListProvider(
    features: FeatureFlags,
    variant: AppVariant,
    private val beneficiaryService: ChatRepository
) : ProductSource {
    private val variant: AppVariant

    init {
        this.variant = variant
    }

    /**
     * The label joins the name and the account number text with one space. The navigation map and
     * the "beneficiary" string are passed as fixed values.
     */
    private fun beneficiaryToItem(): RxFunction<Beneficiary, SearchOptionWithAction> {
        return object : RxFunction<Beneficiary, SearchOptionWithAction> {
            override fun apply(beneficiary: Beneficiary): SearchOptionWithAction {
                return SearchOptionWithAction(
                    "${beneficiary.name} ${beneficiary.getAccountNumberText()}",
                    R.drawable.bottomnavi_icon_profile,
                    false,
                    beneficiary.id,
                    mapOf(
                        "navigation_icon" to "person",
                        "navigation_link" to "/payments/financial-contacts"
                    ),
                    "beneficiary",
                    action = { fragmentActivity, _, _, _ ->
                        val supportFragmentManager = fragmentActivity.getSupportFragmentManager()
                        val beneficiaryDetailsFragment = BeneficiaryDetailsFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("EXTRA_BENEFICIARY", beneficiary)
                        beneficiaryDetailsFragment.setArguments(bundle)
                        FragmentTransactions.replaceFragmentAndCommit(
                            supportFragmentManager,
                            beneficiaryDetailsFragment
                        )
                    }
                )
            }
        }
    }

    override fun loadProducts(): Flow<List<SearchOptionWithAction>> {
        return if (variant.tier() != 1) {
            // The identity function passes each emitted list through as its own Iterable, so every
            // element becomes a separate item.
            val items = FlatMapIterableObservable(
                beneficiaryService.loadAll(),
                ThrowingFunction<List<Beneficiary>, Iterable<Beneficiary>> { cached -> cached }
            )
                .map(beneficiaryToItem())
                .toList()
                .subscribeOn(Schedulers.io())
            // defaultIfEmpty makes an empty Maybe still emit an empty list, so collectors of the
            // Flow always receive a value.
            MaybeObserveOn(items, MainThreadSchedulers.mainScheduler())
                .toMaybe()
                .defaultIfEmpty(emptyList())
                .toFlowable()
                .asFlow()
        } else flowOf(emptyList())
    }
}
