/*
 * Drops duplicate banks, sorts them by name with the variant's collator and splits them into
 * sections, each led by a KeyedSingleDetail header. The '#' section goes last. Grouping also marks
 * each bank as grouped and, when a selection is given, flags only the equal bank as selected. The
 * flat list goes to the update step on the main dispatcher.
 */
package app.payment.form

import adapter.KeyedSingleDetail
import app.loan.invoice.Bank
import app.ui.util.DiacriticUtils
import java.text.Normalizer
import java.text.RuleBasedCollator
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SortAndGroupBeneficiariesCoroutine(
    private val items: List<Bank>,
    private val owner: BeneficiaryPresenter,
    private val selected: Bank?
) {
    class CollatorComparator(private val collator: RuleBasedCollator) : Comparator<Bank> {
        override fun compare(
            o1: Bank,
            o2: Bank
        ) = collator.compare(o1.name, o2.name)
    }

    suspend fun run() {
        val collator = DiacriticUtils.createCollator(owner.variant)
        // Names not starting with a letter are grouped under '#'
        val grouped = items.distinct()
            .sortedWith(CollatorComparator(collator))
            .groupBy { payment ->
                val normalized = Normalizer.normalize(
                    payment.name.uppercase(Locale.getDefault()),
                    Normalizer.Form.NFC
                )
                // An empty name, or one starting with a non-letter such as "1st", falls back to
                // '#'. Letters are mapped through sectionLetter.
                val key = (if (normalized.isNotEmpty()) normalized[0] else ' ')
                    .takeIf { Character.isAlphabetic(it.code) }
                    ?.let { char -> DiacriticUtils.sectionLetter(owner.variant, char) } ?: '#'
                payment.isGrouped = true
                if (selected != null) {
                    payment.isSelected = payment == selected
                }
                key
            }.toMutableMap()

        // groupBy keeps the sorted first-seen order, and toMutableMap keeps a LinkedHashMap, so
        // removing and re-adding '#' moves it to the end.
        require(grouped is LinkedHashMap)
        // Move the '#' section to the end
        grouped.remove('#')
            ?.let { remainder -> grouped['#'] = remainder }
        val sections = grouped.entries.map { group ->
            listOf<Any>(KeyedSingleDetail(group.key.toString())).plus(group.value)
        }.flatten()

        withContext(Dispatchers.Main) {
            UpdateBeneficiariesCoroutine(owner, sections).run()
        }
    }
}
