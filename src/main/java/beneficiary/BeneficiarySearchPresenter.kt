/*
 * Loads the saved beneficiaries and shows them alphabetically under initial-letter header rows,
 * filtering them by a typed query. loadBeneficiaries turns the loaded list into rows with
 * toListItems, then onBeneficiariesLoaded stores them in `allItems` and marks `loaded`. Until then
 * search only records the query; onBeneficiariesLoaded replays it afterwards. A search matches
 * every query word against the name, the resolved account label and, for some variants, a category
 * text. Its results come from the flat `beneficiaries` list, so they carry no header rows.
 */
package beneficiary

import address.Beneficiary
import address.BeneficiaryType
import address.EmptyStatus
import app.beneficiary.BeneficiaryListView
import app.chatrepo.ChatRepository
import app.share.LabelResolver
import app.share.ShareHandler
import app.ui6.ResourceStringProvider
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import presenter.BasePresenter
import adapter.KeyedSingleDetail
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.text.Collator
import java.util.Locale

class BeneficiarySearchPresenter(
    internal val variant                         : AppVariant,
    private val service                         : ChatRepository,
    private val stringProvider                  : ResourceStringProvider,
    val paymentBeneficiaryCallback      : ShareHandler,
    private val productsCommonBeneficiaryCallback:LabelResolver
) : BasePresenter<BeneficiaryListView>() {

    /** The loaded list as shown: beneficiaries under their initials' header items, or the not-found placeholder. */
    val allItems = arrayListOf<Any>()
    /**
     * Sorted flat list written by toListItems; search filters this list rather than `allItems`.
     */
    val beneficiaries = arrayListOf<Beneficiary>()
    /**
     * False until rows arrive; reload resets it so that searches typed meanwhile are held back.
     */
    var loaded = false
    /**
     * Holds the raw text typed before loading finishes, and the normalized text after that.
     */
    var query = ""
    val disposables = G8.a_2()

    companion object {
        // Removing spaces and no-break spaces from account and category text lets a typed "1234"
        // match an account shown as "12 34".
        private val whitespaceRegex = "[ \u00A0]".toRegex()
    }

    override fun destroy() {
        disposables.e()
    }

    /**
     * Loads the saved beneficiaries (from the server when [forceRefresh], else the cached list)
     * and shows them under their initials; a failure shows the error.
     */
    fun loadBeneficiaries(forceRefresh: Boolean) {
        // The map runs toListItems before observeOn, so only the loaded and failed handlers are
        // moved to the main thread.
        disposables.b(
            service.load(forceRefresh)
                .map { toListItems(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onBeneficiariesLoaded(it) }, { onBeneficiariesFailed(it) })
        )
    }

    /** Loads the list again from the server, e.g. after a recipient was added or changed. */
    fun reload() {
        loaded = false
        getView().showLoading()
        getView().clearItems()
        loadBeneficiaries(true)
    }

    /**
     * Keeps [list] in [beneficiaries], sorted by name in the market's collation, and returns the
     * rows to show: each initial's header followed by its beneficiaries.
     */
    fun toListItems(list: List<Beneficiary>): List<Any> {
        // Sorts by the market locale's collation rather than by raw character codes.
        val collator = Collator.getInstance(variant.locale)
        val sorted = list.sortedWith { a, b -> collator.compare(a.name, b.name) }
        beneficiaries.clear()
        beneficiaries.addAll(sorted)
        val items = arrayListOf<Any>()
        var initial: String? = null
        for (beneficiary in sorted) {
            // A header is added only when the trimmed, uppercased first letter changes: "Anna",
            // "Ben", "bob" give A, Anna, B, Ben, bob.
            val first = beneficiary.name.trim().take(1).uppercase(variant.locale)
            if (first != initial) {
                initial = first
                items.add(KeyedSingleDetail(first))
            }
            items.add(beneficiary)
        }
        return items
    }

    /** The rows are in: they become [allItems] and are shown, filtered by a query typed meanwhile. */
    fun onBeneficiariesLoaded(items: List<Any>) {
        allItems.clear()
        allItems.addAll(items)
        loaded = true
        val view = getView()
        view.hideLoading()
        view.showEmptyState()
        // A query typed while loading is applied now, and search proceeds because `loaded` is
        // already true.
        if (query.isEmpty()) {
            view.showRecipients(allItems)
        } else {
            search(query)
        }
    }

    /**
     * A null message is shown as empty text; `loaded` stays false, so later searches are only
     * stored.
     */
    fun onBeneficiariesFailed(error: Throwable) {
        val view = getView()
        view.hideLoading()
        view.showError(error.message.orEmpty())
    }

    fun search(s: String) {
        if (!loaded) {
            query = s
            return
        }

        val locale = Locale.getDefault()

        query = s.replace('\u00A0', ' ').lowercase(locale).trim { it <= ' ' }

        // An empty input restores the full list with its header rows.
        if (s.isEmpty()) {
            getView().showRecipients(allItems)
            return
        }

        val words = query.split(" ")

        val found = arrayListOf<Beneficiary>()

        items@ for (item in beneficiaries) {

            val accountText = whitespaceRegex.replace(
                productsCommonBeneficiaryCallback.resolveLabel(item.paymentType,item.getAccountNumberText()), "")

            // Category text exists only for variant codes 3 and 0. Under 3, a third-party
            // beneficiary with a bank name uses that name; otherwise the payment type's label is
            // used when its resource is non-zero.
            val categoryText = if (variant.code() == 3 || variant.code() == 0)
                whitespaceRegex.replace(
                    when {
                        variant.code() == 3 &&
                                item.paymentType === BeneficiaryType.THIRD_PARTY &&
                                item.bankName.isNullOrEmpty().not() -> item.bankName!!

                        else -> item.paymentType?.labelRes?.takeIf { it != 0 }
                            ?.let { stringProvider.getString(it)!! }
                            .orEmpty()
                    }, "") else ""

            // Joining the fields with NUL keeps a typed word from matching across two fields.
            val fullText = "${item.name}\u0000$accountText\u0000$categoryText"
                .lowercase(locale)

            // Every word must occur somewhere: "an 12" matches "Anna" with account "1234", and the
            // first missing word skips to the next beneficiary.
            for (s in words) {
                if (s !in fullText) continue@items
            }

            found.add(item)
        }

        // When nothing matches, a single not-found placeholder is shown instead of an empty list.
        getView().showRecipients(found.ifEmpty {
            listOf(
                EmptyStatus(
                    R.string.Beneficiary_Search_No_Results,
                    com.cydalia.ncc.R.raw.ncc_not_found
                )
            )
        })
    }

}
