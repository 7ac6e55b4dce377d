/*
 * Builds the provider picker list for PfmProvidersView and caches it between calls. reload fetches
 * the providers the app variant allows and merges providers that share a subtitle into branch
 * groups. It then sorts everything by collated title and splits it into an enabled section and a
 * full section, each headed by a string resource id. The result, prefixed with a label item, is
 * kept in providers next to the saved scroll state, so later reloads reuse it without fetching.
 * showProvider switches between the full list and a single group's items; returning from a group
 * refetches the list.
 */
package app.collections

import adapter.LabelItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BasePresenter
import app.bank.logo.ProductHelpers
import app.credentials.Credential
import app.lambdas.PfmProvidersView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx.schedulers.SchedulerInstance
import app.summary.SummaryItem
import app.summary.TinkBankLoginGroupView
import app.summary.TinkBankLoginItemView
import app.summary.TinkBranchGroupView
import app.tink.TinkRepository
import app.ui.callbacks.ListFactory
import app.ui.util.DiacriticUtils
import func.throwing.ThrowingBiConsumer
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import func.throwing.ThrowingSupplier
import io.reactivex.rxjava3.functions.BiConsumer as RxBiConsumer
import io.reactivex.rxjava3.functions.Function as RxFunction
import io.reactivex.rxjava3.functions.Supplier as RxSupplier
import java.text.RuleBasedCollator
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import provider.ProviderDetails

class ProviderListPresenter(private val providerService: TinkRepository, private val variant: AppVariant) : BasePresenter<PfmProvidersView>() {
    val disposables = CompositeDisposable()

    /**
     * Cached list exactly as passed to the view: a LabelItem, then Int resource ids as section
     * headers mixed with SummaryItem entries. Null means the next reload fetches again.
     */
    var providers: List<Any?>? = null
    /**
     * Scroll state handed back to the view with the cached or refetched list; only reload(true)
     * clears it.
     */
    var listState: LinearLayoutManager.SavedState? = null

    /** The branch group whose providers are shown, or null while the full list is shown. */
    var selectedProvider: TinkBranchGroupView? = null

    /**
     * Shows the providers of the given branch group, or with null the full list again (fetched
     * anew and restored to the saved scroll state).
     */
    fun showProvider(group: TinkBranchGroupView?) {
        selectedProvider = group
        if (group == null) {
            providers = null
            reload(false)
        } else {
            // This replaces the cache with the group's items, which is why showProvider(null) has
            // to clear it and refetch the full list.
            val items = listOf(LabelItem(R.string.PFM_Household_SelectProvider_InfoText), *group.groupItems.toTypedArray())
            providers = items
            view.showProviders(items, null, true)
        }
    }

    /**
     * clear true drops both the cache and the scroll state; false or null keeps them and, when a
     * cache exists, shows it without fetching.
     */
    fun reload(clear: Boolean?) {
        if(clear == true) {
            providers = null
            listState = null
        }

        if (providers != null) {
            view.showProviders(providers!!, listState, false)
        } else {
            view.setLoading(true)
            view.showProviders(emptyList(), null, false)

            // No condition beyond the variant's own checks: every provider it allows is listed.
            val errorConsumer: ((ProviderDetails) -> Boolean)? = null
            val filter = ListFactory.forList(variant, errorConsumer)

            val collator = DiacriticUtils.createCollator(variant)

            val providerSelectProvidersClassifiedSearchinfotext = R.string.PFM_Household_SelectProvider_InfoText

            // Providers are grouped by display name, then flattened into single items or branch groups
            disposables.add(ProductHelpers.fetchFilteredProviders(providerService, filter, true)
                    .map(SingleOrGroupMapper())
                    .toMultimap(GroupDisplayNameMapper(), RxFunction<SummaryItem, SummaryItem> { it })
                    .flattenAsObservable(EntrySetMapper())
                    .flatMapIterable(GroupEntryMapper())
                    .sorted(CollatedNameComparator(collator))
                    .collect(
                        RxSupplier { Pair(mutableListOf<SummaryItem>(), mutableListOf<SummaryItem>()) },
                        ViewBinder())
                    .map(GroupListBuilder())
                    .doFinally { view.setLoading(false) }
                    .subscribe({ providerList: List<Any?> ->
                        val items = listOf(LabelItem(providerSelectProvidersClassifiedSearchinfotext), *providerList.toTypedArray())
                        // The cache is set only on success. On error, loading is hidden and
                        // providers stays null, so the next reload fetches again.
                        providers = items
                        view.showProviders(items, listState, false)
                    }, ThrowingConsumer { throwable: Throwable? -> view.hideLoading() })
            )
        }
    }


    /**
     * Turns the (enabled, all) pair into one flat list, with each non-empty section preceded by
     * its header resource id: no enabled items and all = [a, b] gives [G_All, a, b]. An enabled
     * item appears in both sections.
     */
    class GroupListBuilder : RxFunction<Pair<List<Any?>, List<Any?>>, List<Any?>> {
        override fun apply(popularAllPair: Pair<List<Any?>, List<Any?>>): List<Any?> {
            val popular = popularAllPair.first
            val all = popularAllPair.second
            val providers = mutableListOf<Any?>()
            if (popular.isNotEmpty()) {
                providers.add(R.string.G_Popular)
                providers.addAll(popular)
            }
            if (all.isNotEmpty()) {
                providers.add(R.string.G_All)
                providers.addAll(all)
            }
            return providers
        }
    }

    /**
     * Each emitted list becomes one item: a single pair becomes a TinkBankLoginItemView, and
     * several pairs become a TinkBankLoginGroupView. An empty list would make items[0] throw.
     */
    class SingleOrGroupMapper : RxFunction<List<Any?>, SummaryItem> {
        override fun apply(providerDetailList: List<Any?>): SummaryItem {
            @Suppress("UNCHECKED_CAST")
            val items = (providerDetailList as List<Pair<ProviderDetails, Credential?>>).map { (first, second) -> TinkBankLoginItemView(first, second) }
            return when(items.size > 1) {
                true -> TinkBankLoginGroupView(ArrayList(items))
                else -> items[0]
            }
        }
    }

    class GroupDisplayNameMapper : RxFunction<SummaryItem, String> {
        /**
         * Null or empty subtitles fall back to a shared sentinel key, which GroupEntryMapper never
         * turns into a branch group.
         */
        override fun apply(provider: SummaryItem): String = provider.subtitle?.ifEmpty { null } ?: "ndm_empty_group_display_name_key"
    }

    /**
     * Key "X" with items A and B yields one TinkBranchGroupView titled "X". A key with one item,
     * or the sentinel key with any number of items, passes its items through individually.
     */
    class GroupEntryMapper : RxFunction<Map.Entry<String, Collection<SummaryItem>>, Iterable<SummaryItem>> {
        public override fun apply(entry: Map.Entry<String, Collection<SummaryItem>>): Iterable<SummaryItem> {
            val groupTitle = entry.key
            val bankProviders = entry.value
            return if (groupTitle != "ndm_empty_group_display_name_key" && bankProviders.size > 1) {
                mutableListOf<SummaryItem>().apply { add(TinkBranchGroupView(groupTitle, bankProviders.toList())) }
            } else {
                bankProviders
            }
        }
    }

    /**
     * Exposes the multimap's entries so that each title/items pair flows on as its own emission.
     */
    class EntrySetMapper : RxFunction<Map<String, Collection<SummaryItem>>, Iterable<Map.Entry<String, Collection<SummaryItem>>>> {
        public override fun apply(stringListMap: Map<String, Collection<SummaryItem>>): Iterable<Map.Entry<String, Collection<SummaryItem>>> = stringListMap.entries

    }

    /**
     * Every item goes into the second list, and only items whose isEnabled is true are also added
     * to the first, which GroupListBuilder heads with G_Popular. Items arrive already sorted, so
     * both lists keep collated order.
     */
    class ViewBinder : RxBiConsumer<Pair<MutableList<SummaryItem>, MutableList<SummaryItem>>, SummaryItem> {
        public override fun accept(listPair: Pair<MutableList<SummaryItem>, MutableList<SummaryItem>>, providerView: SummaryItem) {
            val popular = listPair.first
            val all = listPair.second
            all.add(providerView)
            if (providerView.isEnabled) {
                popular.add(providerView)
            }
        }
    }

    /**
     * Compares titles with the variant's collator from DiacriticUtils, so the order follows the
     * collator's rules rather than plain string comparison.
     */
    class CollatedNameComparator(private val collator: RuleBasedCollator) : Comparator<SummaryItem> {
        override fun compare(o1: SummaryItem, o2: SummaryItem): Int = collator.compare(o1.title, o2.title)
    }
}
