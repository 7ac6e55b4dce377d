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
import java.util.Locale

/**
 * Filters the loaded beneficiaries by a free-text query over name, account label and category.
 */
class BeneficiarySearchPresenter(
    internal val variant                         : AppVariant,
    private val service                         : ChatRepository,
    private val stringProvider                  : ResourceStringProvider,
    val paymentBeneficiaryCallback      : ShareHandler,
    private val productsCommonBeneficiaryCallback:LabelResolver
) : BasePresenter<BeneficiaryListView>() {

    val allItems = arrayListOf<Beneficiary>()
    val beneficiaries = arrayListOf<Beneficiary>()
    var loaded = false
    var query = ""
    val disposables = G8.a_2()

    companion object {
        // Matches a plain space or a non-breaking space.
        private val whitespaceRegex = "[ \u00A0]".toRegex()
    }

    override fun destroy() {
        disposables.e()
    }

    fun search(s: String) {
        // The query is only stored until the list is loaded. Nothing is filtered or shown yet.
        if (!loaded) {
            query = s
            return
        }

        val locale = Locale.getDefault()

        query = s.replace('\u00A0', ' ').lowercase(locale).trim { it <= ' ' }

        // This tests the raw input, not the trimmed query. Input of only spaces leaves query as
        // "", which splits to [""], and "" is contained in every text, so every beneficiary
        // matches.
        if (s.isEmpty()) {
            getView().showRecipients(allItems)
            return
        }

        // Runs of spaces give empty words, and an empty word matches everything.
        val words = query.split(" ")

        val found = arrayListOf<Beneficiary>()

        items@ for (item in beneficiaries) {

            val accountText = whitespaceRegex.replace(
                productsCommonBeneficiaryCallback.resolveLabel(item.paymentType,item.getAccountNumberText()), "")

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

            // The NUL separators stop a query word from matching across two fields. For example,
            // name "ann" and account "123" do not match "n1".
            val fullText = "${item.name}\u0000$accountText\u0000$categoryText"
                .lowercase(locale)

            // Every word must appear somewhere, in any order.
            for (s in words) {
                if (s !in fullText) continue@items
            }

            found.add(item)
        }

        // When nothing matches, a single no-results entry replaces the list.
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
